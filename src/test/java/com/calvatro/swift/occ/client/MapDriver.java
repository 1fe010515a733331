/*
 * In-memory key-value driver for tests. Its two variants differ only in whether keys may contain
 * slashes and whether empty values can be stored.
 */
package com.calvatro.swift.occ.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 测试用驱动: 以内存中的 Map 作为键值存储
 */
public abstract class MapDriver extends KeyValueConfigCenterDriver {
    /**
     * Public and mutable so that tests can seed entries directly; because DriverManager reuses
     * driver instances, tests clear it first.
     */
    public final Map<String, String> store = new HashMap<>();

    /**
     * Returns null for an absent key; the module argument is ignored.
     */
    @Override
    public String getRawValueFromServer(Properties envProperties, String key, String module) {
        return store.get(key);
    }

    /**
     * Key 支持 /, 不支持空值
     */
    public static class Slash extends MapDriver {
        @Override
        public boolean ifSupportSlashInKey() {
            return true;
        }

        @Override
        public boolean ifSupportEmptyValue() {
            return false;
        }
    }

    /**
     * Key 不支持 /, 支持空值
     */
    public static class Delimiter extends MapDriver {
        @Override
        public boolean ifSupportSlashInKey() {
            return false;
        }

        @Override
        public boolean ifSupportEmptyValue() {
            return true;
        }
    }
}
