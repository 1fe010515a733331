/*
 * Holds client-wide constants, several of them read once from JVM system properties when the class
 * first loads. The File fields are built from the config path property, so that property must be
 * set before first use. Field order matters because later static fields read earlier ones.
 */
package com.calvatro.swift.occ.client.constant;

import java.io.File;

public class OccClientConstant {

    /**
     * Tries the manifest implementation version, then the specification version, then a fixed
     * placeholder, so the result is never null.
     */
    private static String getClientVersion() {
        String version = null;
        Package classPackage = OccClientConstant.class.getPackage();
        if (classPackage != null) {
            version = classPackage.getImplementationVersion();
            if (version == null) {
                version = classPackage.getSpecificationVersion();
            }
        }
        return version != null ? version : "project version";
    }

    public static final String CLIENT_VERSION = getClientVersion();
    public static final String GLOBAL_CONFIG_PATH = System.getProperty("global.config.path");
    public static final String GLOBAL_CONFIG_CONTENT = System.getProperty("global.config.content");
    public static final String GLOBAL_CONFIG_CONTENT_DELIMITER = ",";
    public static final String GLOBAL_WATCHDOG_TURN = System.getProperty("global.watchdog.turn");
    public static final String LOCAL_DIR = "local";
    public static final String SNAPSHOT_DIR = "snapshot";
    public static final String TEMP_DIR = "temp";
    /**
     * If global.config.path is unset, the parent is null and each of these Files resolves its
     * child name against the working directory.
     */
    public static final File LOCAL_FILE = new File(GLOBAL_CONFIG_PATH, LOCAL_DIR);
    public static final File SNAPSHOT_FILE = new File(GLOBAL_CONFIG_PATH, SNAPSHOT_DIR);
    /**
     * Points at the JVM temporary directory rather than under the config path.
     */
    public static final File DECODE_FILE = new File(System.getProperty("java.io.tmpdir"));
    public static final File TEMP_FILE = new File(GLOBAL_CONFIG_PATH, TEMP_DIR);
    public static final int SEARCH_TYPE_OR = 0;
    public static final int SEARCH_TYPE_AND = 1;

    //自动刷新程序
    public static final int UNINIT_HOT_UPDATE = 0;
    public static final int INIT_HOT_UPDATE = 1;
    public static final int HOT_UPDATE_AND_WIRED = 2;

    //自动注入依赖
    public static final int UN_AUTO_WAIRED = 0;
    public static final int AUTO_WAIRED = 1;


    public static final String COMM_NS_CODE = "COMM_NS";
    public static final String COMM_ENV_CODE = "COMM_ENV";

	public class CallMode{
		//xml模式或非接口调用模式 
		public static final String XML = "";
		//API模式
		public static final String API = ".api";
	}
}
