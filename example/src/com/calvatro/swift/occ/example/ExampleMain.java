/*
 * Command-line demo that loads an env properties file, asks the driver it selects for the files of
 * one module, prints each file's uri, group path, name and version, then fetches and prints each
 * file's content. The arguments after the module are an optional search type and the store keys of
 * extra files to request. Any RuntimeException is printed and ends the run with status 1.
 */
package com.calvatro.swift.occ.example;

import com.calvatro.swift.occ.client.ConfigCenterDriver;
import com.calvatro.swift.occ.client.DriverManager;
import com.calvatro.swift.occ.client.KeyValueFileDTO;
import com.calvatro.swift.occ.client.constant.OccClientConstant;
import com.calvatro.swift.occ.client.model.dto.FileAttributesDTO;
import com.calvatro.swift.occ.client.model.dto.OccConfigCriteriaClientDTO;
import com.calvatro.swift.occ.client.model.dto.OccPublishVersionDTO;
import com.calvatro.swift.occ.client.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 用法: ExampleMain &lt;env file&gt; &lt;module&gt; [searchType] [uri ...]
 */
public class ExampleMain {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: ExampleMain <env file> <module> [searchType] [uri ...]");
            System.exit(2);
        }
        System.out.println("client version: " + OccClientConstant.CLIENT_VERSION);
        try {
            // A missing or empty namespace or env setting throws IllegalArgumentException, which
            // is caught below along with the UncheckedIOException from an unreadable file.
            Properties envProperties = PropertiesFileDriver.load(args[0]);
            String namespace = MiscUtil.getMandatoryEnvProperty("namespace", envProperties);
            String env = MiscUtil.getMandatoryEnvProperty("env", envProperties);
            String module = args[1];
            ConfigCenterDriver driver = DriverManager.getConfigCenterDriver(envProperties);

            List<FileAttributesDTO> requested = new ArrayList<>();
            // Arguments from index 3 on are store keys. setKey splits each key into a group path
            // and a file name, so a key with no group, such as c.yml, throws here.
            for (int i = 3; i < args.length; i++) {
                KeyValueFileDTO file = new KeyValueFileDTO();
                file.setKey(args[i]);
                requested.add(file.convert2FileAttributesDTO(namespace, env, module));
            }
            OccPublishVersionDTO query = new OccPublishVersionDTO();
            query.setNsCode(namespace);
            query.setEnvCode(env);
            query.setModule(module);
            // Without a third argument the search defaults to OR, which returns the module listing
            // plus any requested files it lacks. A non-numeric value throws NumberFormatException.
            query.setSearchType(args.length > 2 ? Integer.parseInt(args[2]) : OccClientConstant.SEARCH_TYPE_OR);
            query.setDefaultUri(requested);
            List<FileAttributesDTO> files = driver.getVersion(envProperties, query, null).getDefaultUri();

            System.out.println(files.size() + " file(s) in module " + module + ":");
            for (FileAttributesDTO file : files) {
                System.out.printf("  uri=%s groupPath=%s fileName=%s fileVersion=%s%n",
                        file.getUri(), file.getGroupPath(), file.getFileName(), file.getFileVersion());
            }
            // The second pass fetches content by module, group path and file name only; the
            // criteria carry no namespace or env, so the driver reads those from envProperties.
            for (FileAttributesDTO file : files) {
                OccConfigCriteriaClientDTO criteria = new OccConfigCriteriaClientDTO();
                criteria.setModule(module);
                criteria.setGroupPath(file.getGroupPath());
                criteria.setFileName(file.getFileName());
                System.out.println("--- " + file.getUri());
                System.out.println(driver.getConfig(envProperties, criteria, null).getFileContent());
            }
        } catch (RuntimeException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
