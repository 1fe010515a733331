/*
 * Fetches a required property, failing fast when it is missing or empty.
 */
package com.calvatro.swift.occ.client.util;

import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

public class MiscUtil {

    public static String getMandatoryEnvProperty(String propertyName, Properties envProp) {
        String result = envProp.getProperty(propertyName);
        // Treats null and empty as missing, but lets a whitespace-only value through.
        if (StringUtils.isEmpty(result)) {
            throw new IllegalArgumentException("env.ini里必须配置参数:" + propertyName);
        }
        return result;
    }
}
