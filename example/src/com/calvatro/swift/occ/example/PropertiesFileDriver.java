/*
 * 示例用的键值存储替身: 以 properties 文件代替配置中心服务端, 文件路径为 env 配置中的 store.
 * 存储的 key = 存储的值; 空文件存为 KeyValueConfigCenterDriver.EMPTY_CONTENT_SYMBOL.
 */
package com.calvatro.swift.occ.example;

import com.calvatro.swift.occ.client.KeyValueConfigCenterDriver;
import com.calvatro.swift.occ.client.util.MiscUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class PropertiesFileDriver extends KeyValueConfigCenterDriver {

    /**
     * Reads the file as UTF-8 and wraps any IOException in UncheckedIOException; ExampleMain also
     * uses this method for the env file.
     */
    public static Properties load(String path) {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }

    /**
     * Reloads the store file on every call, so edits show up on the next lookup. The module
     * argument is ignored, and an absent key yields null.
     */
    @Override
    public String getRawValueFromServer(Properties envProperties, String key, String module) {
        return load(MiscUtil.getMandatoryEnvProperty("store", envProperties)).getProperty(key);
    }

    /**
     * Keys keep their slashes, so a file is stored under a key like m/app/a.yml and the module
     * listing under m/FILES.
     */
    @Override
    public boolean ifSupportSlashInKey() {
        return true;
    }

    /**
     * Returning false makes the stored empty-content symbol read back as an empty string.
     */
    @Override
    public boolean ifSupportEmptyValue() {
        return false;
    }
}
