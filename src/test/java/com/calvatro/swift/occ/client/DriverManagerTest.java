/*
 * Checks how DriverManager chooses a driver: by the driver setting in env properties, by class
 * name, or with no setting at all. Unknown names must fail.
 */
package com.calvatro.swift.occ.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class DriverManagerTest {

    @Test
    void picksTheNamedDriverOrARegisteredOneFromEnvSettings() {
        Properties env = new Properties();
        // With no driver setting a MapDriver is still returned; the test checks only that it is
        // some MapDriver.
        assertInstanceOf(MapDriver.class, DriverManager.getConfigCenterDriver(env));

        env.setProperty("driver", MapDriver.Delimiter.class.getName());
        assertInstanceOf(MapDriver.Delimiter.class, DriverManager.getConfigCenterDriver(env));
    }

    @Test
    void looksUpADriverByClassName() {
        ConfigCenterDriver driver = DriverManager.getConfigCenterDriver(MapDriver.Slash.class.getName());
        assertInstanceOf(MapDriver.Slash.class, driver);
        // A second lookup by the same name returns the very same instance, so drivers are shared
        // and any state they hold carries over between lookups.
        assertSame(driver, DriverManager.getConfigCenterDriver(MapDriver.Slash.class.getName()));
    }

    @Test
    void unknownDriverNameThrows() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> DriverManager.getConfigCenterDriver("no.such.Driver"));
        // The error message must name the class that could not be found.
        assertTrue(e.getMessage().contains("no.such.Driver"));

        Properties env = new Properties();
        env.setProperty("driver", "no.such.Driver");
        assertThrows(RuntimeException.class, () -> DriverManager.getConfigCenterDriver(env));
    }
}
