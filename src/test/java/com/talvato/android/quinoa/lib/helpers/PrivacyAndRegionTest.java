package com.talvato.android.quinoa.lib.helpers;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.obfuscation.ObfuscatedLocation;
import com.talvato.android.quinoa.lib.region.RegionChecker;
import com.talvato.android.quinoa.lib.region.RegionLimitations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAndRegionTest {

    private final QuinoaContext mQuinoaContext = new QuinoaContext(context());

    @Test
    public void locationsNearHomeAreRoundedAndOthersKept() {
        // With no home saved, coordinates come back unchanged and the flag is false.
        ObfuscatedLocation noHome = PrivacyUtil.obfuscateLocation(mQuinoaContext, 40.712776, -74.005974);
        assertEquals(new ObfuscatedLocation(40.712776, -74.005974, false), noHome);

        // Home is read as JSON from the "home" key of the "QuinoaPersonalizedPlaces" preferences.
        context().getSharedPreferences("QuinoaPersonalizedPlaces", 0).edit()
                .putString("home", "{\"latitude\":40.7128,\"longitude\":-74.0060}").commit();

        // Near home, both values are rounded to two decimals: 40.712776 → 40.71 and -74.005974 →
        // -74.01. The flag is true.
        ObfuscatedLocation nearHome = PrivacyUtil.obfuscateLocation(mQuinoaContext, 40.712776, -74.005974);
        assertEquals(new ObfuscatedLocation(40.71, -74.01, true), nearHome);
        // A point 0.0072° of latitude north of home counts as far, so it is kept as given and the
        // flag is false.
        ObfuscatedLocation farFromHome = PrivacyUtil.obfuscateLocation(mQuinoaContext, 40.7200, -74.0060);
        assertEquals(new ObfuscatedLocation(40.72, -74.006, false), farFromHome);
    }

    @Test
    public void wifiSsidIsHashed() {
        // The SSID is replaced by the decimal form of String.hashCode.
        assertEquals(Integer.toString("HomeNet".hashCode()), PrivacyUtil.obfuscateWifiSSID("HomeNet"));
    }

    @Test
    public void northAmericaAndHawaiiAreInsideTheRegion() {
        RegionChecker checker = new RegionChecker();
        RegionLimitations region = RegionLimitations.NORTH_AMERICA;
        assertTrue(checker.isCoordInRegion(40.71, -74.0, region));
        assertTrue(checker.isCoordInRegion(21.3, -157.8, region));
        // Far corners such as western Hawaii and Greenland must still count as inside.
        assertTrue(checker.isCoordInRegion(23.296927, -178.255405, region));
        assertTrue(checker.isCoordInRegion(83.275618, -45.999129, region));
        // Points near those values but at other coordinates must count as outside.
        assertFalse(checker.isCoordInRegion(23.2969, -100.0, region));
        assertFalse(checker.isCoordInRegion(50.0, -45.9991, region));
        assertFalse(checker.isCoordInRegion(51.5, -0.12, region));
    }
}
