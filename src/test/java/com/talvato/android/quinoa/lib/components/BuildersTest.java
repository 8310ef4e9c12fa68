package com.talvato.android.quinoa.lib.components;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static com.talvato.android.quinoa.lib.TestSupport.idleMain;
import static com.talvato.android.quinoa.lib.TestSupport.idleThreads;
import static com.talvato.android.quinoa.lib.components.ComponentRig.build;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.wifi.WifiComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuildersTest {

    private static final List<Object> FUSED = Arrays.asList("priority", "PRIORITY_LOW_POWER",
            "fastestInterval", 1000.0, "interval", 5000.0, "smallestDisplacement", 10.0);

    private static Object[] fusedWithout(int pair) {
        List<Object> keyValues = new ArrayList<>(FUSED);
        keyValues.subList(2 * pair, 2 * pair + 2).clear();
        return keyValues.toArray();
    }

    @Test
    public void missingOrUnknownSettingsGiveAbsentOrThrow() {
        assertFalse(build(SensorComponentType.ACTIVITY).isPresent());
        assertFalse(build(SensorComponentType.PLACES).isPresent());
        for (SensorComponentType type : Arrays.asList(SensorComponentType.BAROMETER, SensorComponentType.BATTERY,
                SensorComponentType.DEVICE_INFO)) {
            assertThrows(RuntimeException.class, () -> build(type));
        }
        for (SensorComponentType type : Arrays.asList(SensorComponentType.LOCATION_GPS_PROVIDER,
                SensorComponentType.LOCATION_NETWORK_PROVIDER, SensorComponentType.LOCATION_PASSIVE_PROVIDER)) {
            assertFalse(build(type, "minTimeInterval", 1000.0).isPresent());
            assertFalse(build(type, "minDistanceInterval", 10.0).isPresent());
        }
        assertTrue(build(SensorComponentType.FUSED_LOCATION, FUSED.toArray()).isPresent());
        for (int pair = 0; pair < 4; pair++) {
            assertFalse(build(SensorComponentType.FUSED_LOCATION, fusedWithout(pair)).isPresent());
        }
        assertFalse(build(SensorComponentType.FUSED_LOCATION, "priority", "PRIORITY_SOMETIMES",
                "fastestInterval", 1000.0, "interval", 5000.0, "smallestDisplacement", 10.0).isPresent());
    }

    /** Robolectric's startScan answers with a scan-results broadcast on the main looper: one per scan. */
    private static long scans() {
        idleMain();
        return shadowOf((Application) context()).getBroadcastIntents().stream()
                .filter(intent -> WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())).count();
    }

    @Test
    public void wifiIsPlainUnlessStrictWhichScansEachInterval() {
        assertTrue(build(SensorComponentType.WIFI).get() instanceof WifiComponent);
        assertFalse(build(SensorComponentType.WIFI, "strict", true).isPresent());

        WifiManager wifiManager = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "aa:bb:cc:dd:ee:01", "[ESS]", -50, 2412)));
        ISensorEventProducer strict = build(SensorComponentType.WIFI, "strict", true, "interval", 30000.0).get();
        assertTrue(strict instanceof FixedIntervalComponentTrigger);
        QuinoaContext quinoa = new QuinoaContext(context());
        strict.start(quinoa);

        idleThreads("FixedIntervalComponentTrigger", 0);
        assertEquals(1, scans());
        idleThreads("FixedIntervalComponentTrigger", 30000);
        assertEquals(2, scans());

        strict.stop(quinoa);
        idleThreads("FixedIntervalComponentTrigger", 30000);
        assertEquals(2, scans());
    }
}
