/*
 * Discovers ConfigCenterDriver implementations once through ServiceLoader when the class is loaded
 * and keeps them in a static map keyed by fully qualified class name. Each request gets the class
 * named by the driver property of the environment, or the default class when it is registered, or
 * otherwise whichever registered driver the map iteration reaches last.
 */
package com.calvatro.swift.occ.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class DriverManager {
    private static final Logger logger = LoggerFactory.getLogger(DriverManager.class);
    /**
     * Filled only by the static block; a second provider with the same class name replaces the
     * first.
     */
    private static Map<String, ConfigCenterDriver> configCenterDriverMap = new HashMap<>();
    private static String DEFAULT_DRIVER = "com.calvatro.swift.occ.client.OccConfigCenterDriver";

    static {
        ServiceLoader<ConfigCenterDriver> serviceLoaders = ServiceLoader.load(ConfigCenterDriver.class);
        for (ConfigCenterDriver configCenterDriver : serviceLoaders) {
            configCenterDriverMap.put(configCenterDriver.getClass().getName(), configCenterDriver);
        }
    }

    /**
     * 获取配置中心驱动.
     * 若未指定driver, 优先使用默认驱动 OccConfigCenterDriver, 不存在时使用最后遍历到的驱动.
     * @param envProperties 当前环境的配置信息
     * @return 配置中心驱动
     */
    public static ConfigCenterDriver getConfigCenterDriver(Properties envProperties) {
        ConfigCenterDriver result = null;
        String driver = envProperties.getProperty("driver");
        // 若无指定driver, 则获取一个有效的Driver.
        // 优先使用默认 OccConfigCenterDriver
        if (StringUtils.isEmpty(driver)) {
            // HashMap iteration order is unspecified, so without the default driver the fallback
            // is whichever value comes last, not a fixed choice.
            for (Iterator<ConfigCenterDriver> itr = configCenterDriverMap.values().iterator(); itr.hasNext(); ) {
                result = itr.next();
                if (ObjectUtils.nullSafeEquals(result.getClass().getName(), DEFAULT_DRIVER)) {
                    break;
                }
            }

        }
        //若指定了driver, 则获取指定的驱动
        else{
            result = getConfigCenterDriver(driver);
        }

        // Only reachable on the unnamed path when no driver was discovered, because the named path
        // already throws for unknown class names.
        if (result == null) {
            throw new RuntimeException("找不到配置中心驱动, driver:" + driver);
        }
        logger.info(String.format("使用配置中心驱动: %s", result.getClass().getName()));
        return result;
    }

    /**
     * 根据驱动类名获取对应的配置中心驱动，如:
     * com.calvatro.swift.occ.client.OccConfigCenterDriver
     *
     * @param driverClass 驱动类名
     * @return 配置中心驱动
     */
    public static ConfigCenterDriver getConfigCenterDriver(String driverClass) {
        if (!configCenterDriverMap.containsKey(driverClass)) {
            throw new RuntimeException(String.format("找不到指定的配置中心驱动：%s", driverClass));
        }
        return configCenterDriverMap.get(driverClass);
    }


}
