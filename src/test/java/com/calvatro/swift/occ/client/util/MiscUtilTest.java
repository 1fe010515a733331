/*
 * Checks that a mandatory env setting is returned when it is present and non-empty.
 */
package com.calvatro.swift.occ.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class MiscUtilTest {

    @Test
    void mandatorySettingIsReturnedOrMissingAndEmptyThrow() {
        Properties env = new Properties();
        env.setProperty("namespace", "ns");
        env.setProperty("env", "");
        assertEquals("ns", MiscUtil.getMandatoryEnvProperty("namespace", env));
        // An empty value counts as missing: both it and an absent key throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> MiscUtil.getMandatoryEnvProperty("env", env));
        assertThrows(IllegalArgumentException.class, () -> MiscUtil.getMandatoryEnvProperty("appKey", env));
    }
}
