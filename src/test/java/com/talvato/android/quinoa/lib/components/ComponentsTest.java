package com.talvato.android.quinoa.lib.components;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static com.talvato.android.quinoa.lib.TestSupport.idleMain;
import static com.talvato.android.quinoa.lib.TestSupport.idleThreads;
import static com.talvato.android.quinoa.lib.components.ComponentRig.details;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.playservices.activity.ActivityIntentService;
import com.talvato.android.quinoa.lib.playservices.location.LocationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    private static final String QUERIER = "FixedIntervalComponentQuerier";

    private final ComponentRig mRig = new ComponentRig();

    private static Location location(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(1700000000000L);
        return location;
    }

    private static LocationManager locationManager() {
        shadowOf((Application) context()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void runActivityService(Intent intent) {
        Robolectric.buildIntentService(ActivityIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void activityResultIsRecordedWhileUpdatesAreRequested() throws Exception {
        ISensorEventProducer activity = mRig.start(SensorComponentType.ACTIVITY, "interval", 45000.0);
        idleThreads("ActivityClientHandlerV2", 0);
        assertTrue(ActivityRecognition.ActivityRecognitionApi.getRequestedUpdates().containsValue(45000L));

        Intent intent = new Intent().putExtra(ActivityRecognitionResult.EXTRA_ACTIVITY_RESULT, new ActivityRecognitionResult(
                Arrays.asList(new DetectedActivity(DetectedActivity.WALKING, 70), new DetectedActivity(DetectedActivity.STILL, 20)),
                1700000000000L, 5L));
        runActivityService(intent);

        JsonObject details = mRig.onlyEvent(SensorEventType.ACTIVITY);
        assertEquals(70, details.get("walk").getAsInt());
        assertEquals(20, details.get("still").getAsInt());
        assertEquals(0, details.get("car").getAsInt());
        assertEquals("walk", details.get("mp_name").getAsString());
        assertEquals(70, details.get("mp_confidence").getAsInt());

        activity.stop(mRig.quinoa);
        idleThreads("ActivityClientHandlerV2", 0);
        assertFalse(ActivityRecognition.ActivityRecognitionApi.getRequestedUpdates().containsValue(45000L));
        runActivityService(intent);
        assertEquals(1, mRig.events().size());
    }

    @Test
    public void barometerPressureIsRecordedWhileListening() throws Exception {
        SensorManager sensorManager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensorManager).addSensor(pressure);
        ISensorEventProducer barometer = mRig.start(SensorComponentType.BAROMETER, "interval", 200.0);
        assertTrue(barometer.toString().contains("mRateUs=200000000,"));
        assertTrue(ComponentRig.build(SensorComponentType.BAROMETER, "interval", 3600.0).get().toString().contains("mRateUs=2147483647,"));

        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[] {1013.25f})
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());

        JsonObject details = mRig.onlyEvent(SensorEventType.BAROMETER);
        assertEquals(1013.25, details.get("pressure").getAsDouble(), 1e-4);
        assertEquals(SensorManager.SENSOR_STATUS_ACCURACY_HIGH, details.get("accuracy").getAsInt());

        barometer.stop(mRig.quinoa);
        assertFalse(shadowOf(sensorManager).hasListener((BarometerEventProducer) barometer));
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[] {990f}).build());
        assertEquals(1, mRig.events().size());
    }

    @Test
    public void batteryLevelIsQueriedAtStartAndEachInterval() throws Exception {
        context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        ISensorEventProducer battery = mRig.start(SensorComponentType.BATTERY, "interval", 60000.0);
        idleThreads(QUERIER, 0);

        JsonObject details = mRig.onlyEvent(SensorEventType.BATTERY);
        assertEquals(40, details.get("level").getAsInt());
        assertTrue(details.get("charging").getAsBoolean());
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, details.get("plugged").getAsInt());

        idleThreads(QUERIER, 59000);
        assertEquals(1, mRig.events().size());
        idleThreads(QUERIER, 1000);
        assertEquals(2, mRig.events().size());

        battery.stop(mRig.quinoa);
        idleThreads(QUERIER, 60000);
        assertEquals(2, mRig.events().size());
    }

    @Test
    public void powerConnectedIsRecordedWhileRegistered() throws Exception {
        ISensorEventProducer batteryEvents = mRig.start(SensorComponentType.BATTERY_EVENT);

        context().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idleMain();

        assertEquals("power_connected", mRig.onlyEvent(SensorEventType.BATTERY_EVENT).get("battery_event").getAsString());

        batteryEvents.stop(mRig.quinoa);
        context().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idleMain();
        assertEquals(1, mRig.events().size());
    }

    @Test
    public void deviceInfoIsQueriedAtStart() throws Exception {
        ISensorEventProducer deviceInfo = mRig.start(SensorComponentType.DEVICE_INFO, "interval", 3600000.0);
        idleThreads(QUERIER, 0);

        JsonObject details = mRig.onlyEvent(SensorEventType.DEVICE_INFO);
        assertEquals(Build.MANUFACTURER, details.get("manufacturer").getAsString());
        assertEquals(Build.MODEL, details.get("model").getAsString());
        assertEquals(Build.VERSION.RELEASE, details.get("os_version").getAsString());
        assertEquals(Build.VERSION.SDK_INT, details.get("api_level").getAsInt());

        deviceInfo.stop(mRig.quinoa);
        idleThreads(QUERIER, 3600000);
        assertEquals(1, mRig.events().size());
    }

    @Test
    public void gnssStatusCountsSatellitesAndThoseUsedInFix() throws Exception {
        LocationManager locationManager = locationManager();
        ISensorEventProducer gpsStatus = mRig.start(SensorComponentType.GPS_STATUS);
        // Robolectric's GnssStatusBuilder calls a constructor that SDK 35 no longer has: the platform builder does it.
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int svid = 1; svid <= 3; svid++) {
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30f, 45f, 90f, true, true, svid != 3, false, 0f, false, 0f);
        }
        GnssStatus status = builder.build();

        shadowOf(locationManager).simulateGnssStatus(status);
        idleThreads("GpsStatus", 0);

        JsonObject details = mRig.onlyEvent(SensorEventType.GPS_STATUS);
        assertEquals(3, details.get("satellites").getAsInt());
        assertEquals(2, details.get("used_in_fix").getAsInt());

        gpsStatus.stop(mRig.quinoa);
        shadowOf(locationManager).simulateGnssStatus(status);
        idleThreads("GpsStatus", 0);
        assertEquals(1, mRig.events().size());
    }

    @Test
    public void providerLocationIsRecordedAndRoundedNearHome() throws Exception {
        LocationManager locationManager = locationManager();
        ISensorEventProducer gps = mRig.start(SensorComponentType.LOCATION_GPS_PROVIDER,
                "minTimeInterval", 0.0, "minDistanceInterval", 0.0);

        shadowOf(locationManager).simulateLocation(location("gps", 52.123456, 4.654321));
        idleThreads("Location gps", 0);
        context().getSharedPreferences("QuinoaPersonalizedPlaces", Context.MODE_PRIVATE).edit()
                .putString("home", "{\"latitude\":52.1236,\"longitude\":4.6545}").commit();
        shadowOf(locationManager).simulateLocation(location("gps", 52.123456, 4.654321));
        idleThreads("Location gps", 0);

        List<JsonObject> events = mRig.events();
        assertEquals(2, events.size());
        JsonObject asGiven = details(events.get(0), SensorEventType.LOCATION);
        JsonObject rounded = details(events.get(1), SensorEventType.LOCATION);
        assertEquals(52.123456, asGiven.get("latitude").getAsDouble(), 0);
        assertEquals(4.654321, asGiven.get("longitude").getAsDouble(), 0);
        assertFalse(asGiven.get("obfuscated").getAsBoolean());
        assertEquals("gps", asGiven.get("provider").getAsString());
        assertEquals(52.12, rounded.get("latitude").getAsDouble(), 0);
        assertEquals(4.65, rounded.get("longitude").getAsDouble(), 0);
        assertTrue(rounded.get("obfuscated").getAsBoolean());

        gps.stop(mRig.quinoa);
        shadowOf(locationManager).simulateLocation(location("gps", 52.2, 4.7));
        idleThreads("Location gps", 0);
        assertEquals(2, mRig.events().size());

        for (SensorComponentType type : Arrays.asList(SensorComponentType.LOCATION_NETWORK_PROVIDER, SensorComponentType.LOCATION_PASSIVE_PROVIDER)) {
            LocationProviderEventProducer other = (LocationProviderEventProducer) mRig.start(type,
                    "minTimeInterval", 0.0, "minDistanceInterval", 0.0);
            assertEquals(type == SensorComponentType.LOCATION_NETWORK_PROVIDER ? "network" : "passive", other.getProvider());
            assertTrue(shadowOf(locationManager).getLocationUpdateListeners(other.getProvider()).contains(other));
            other.stop(mRig.quinoa);
        }
    }

    private static LocationRequest requested(long interval) {
        for (LocationRequest request : LocationServices.FusedLocationApi.getRequestedUpdates().values()) {
            if (request.getInterval() == interval) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void fusedLocationIsRecordedWhileRequested() throws Exception {
        ISensorEventProducer fused = mRig.start(SensorComponentType.FUSED_LOCATION, "priority", "PRIORITY_HIGH_ACCURACY",
                "fastestInterval", 5000.0, "interval", 20000.0, "smallestDisplacement", 25.0);
        idleThreads("SenseLocationClientV2", 0);
        LocationRequest request = requested(20000L);
        assertNotNull(request);
        assertEquals(LocationRequest.PRIORITY_HIGH_ACCURACY, request.getPriority());
        assertEquals(5000L, request.getFastestInterval());
        assertEquals(25f, request.getSmallestDisplacement(), 0);

        Intent intent = new Intent(context(), LocationIntentService.class)
                .putExtra("com.google.android.location.LOCATION", location("fused", 48.8566, 2.3522));
        Robolectric.buildIntentService(LocationIntentService.class, intent).create().handleIntent();

        JsonObject details = mRig.onlyEvent(SensorEventType.LOCATION);
        assertEquals(48.8566, details.get("latitude").getAsDouble(), 0);
        assertEquals(2.3522, details.get("longitude").getAsDouble(), 0);
        assertEquals("fused", details.get("provider").getAsString());

        fused.stop(mRig.quinoa);
        idleThreads("SenseLocationClientV2", 0);
        assertFalse(LocationServices.FusedLocationApi.getRequestedUpdates().containsValue(request));
        Robolectric.buildIntentService(LocationIntentService.class, intent).create().handleIntent();
        assertEquals(1, mRig.events().size());
    }

    @Test
    public void wifiScanResultsAreRecordedWithHashedNames() throws Exception {
        ISensorEventProducer wifi = mRig.start(SensorComponentType.WIFI);
        WifiManager wifiManager = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        // Robolectric's WifiManager.calculateSignalLevel ignores the RSSI: every AP gets the same level,
        // so the first one counts as the strongest.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "aa:bb:cc:dd:ee:01", "[WPA2-PSK]", -40, 2412),
                ShadowScanResult.newInstance("Cafe", "aa:bb:cc:dd:ee:02", "[ESS]", -85, 5180)));

        context().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idleMain();

        JsonObject details = mRig.onlyEvent(SensorEventType.WIFI_CHANGED);
        assertEquals(new TreeSet<>(Arrays.asList("conn", "ap", "strongest", "num_ap", "connected",
                "correlation_id", "parent_correlation_id", "visit_id")), new TreeSet<>(details.keySet()));
        assertEquals(2, details.get("num_ap").getAsInt());
        JsonArray aps = details.getAsJsonArray("ap");
        assertEquals(Integer.toString("HomeNet".hashCode()), aps.get(0).getAsJsonObject().get("ssid").getAsString());
        assertEquals(Integer.toString("aa:bb:cc:dd:ee:02".hashCode()), aps.get(1).getAsJsonObject().get("bssid").getAsString());
        assertEquals(5180, aps.get(1).getAsJsonObject().get("freq").getAsInt());
        assertEquals(Integer.toString("HomeNet".hashCode()), details.getAsJsonObject("strongest").get("ssid").getAsString());

        wifi.stop(mRig.quinoa);
        context().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idleMain();
        assertEquals(1, mRig.events().size());
    }

    private static final Place CAFE = new Place() {
        @Override
        public String getId() {
            return "place-1";
        }

        @Override
        public CharSequence getName() {
            return "Cafe";
        }
    };

    @Test
    public void placesAreAskedByTheTriggerAndRecorded() throws Exception {
        ISensorEventProducer places = mRig.start(SensorComponentType.PLACES, "interval", 120000.0);
        idleThreads("FixedIntervalComponentTrigger", 0);
        assertEquals(1, Places.PlaceDetectionApi.getWaitingRequestCount());

        PlaceLikelihoodBuffer buffer = new PlaceLikelihoodBuffer(Collections.singletonList(new PlaceLikelihood(CAFE, 0.8f)));
        Places.PlaceDetectionApi.answer(buffer);

        JsonObject place = mRig.onlyEvent(SensorEventType.PLACES).getAsJsonArray("places").get(0).getAsJsonObject();
        assertEquals("place-1", place.get("id").getAsString());
        assertEquals("Cafe", place.get("name").getAsString());
        assertEquals(0.8, place.get("likelihood").getAsDouble(), 1e-6);
        assertTrue(buffer.isReleased());

        places.stop(mRig.quinoa);
        idleThreads("FixedIntervalComponentTrigger", 120000);
        assertEquals(0, Places.PlaceDetectionApi.getWaitingRequestCount());
        assertEquals(1, mRig.events().size());
    }
}
