/*
 * Turns Android Wi-Fi scan broadcasts into WifiEventItem events for registered callbacks. start
 * registers this receiver for scan-results broadcasts and stop unregisters it, with mStarted
 * keeping the two paired. trigger asks WifiManager for a new scan, whose results reach onReceive
 * only while the receiver is registered. onReceive converts each ScanResult into a WifiResult and
 * tracks the strongest one. createWifiEventItem then adds connection state and the AppContext ids,
 * and notifyCallbacks hands the event to every callback in the order they were added.
 */
package com.talvato.android.quinoa.lib.components.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.common.base.Strings;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.ISensorComponentTrigger;
import com.talvato.android.quinoa.lib.components.ISensorEventCallback;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.helpers.PrivacyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens for wifi scan result broadcasts to get an up to date list of
 * wifi access points around the device.
 */
public class WifiComponent extends BroadcastReceiver implements ISensorComponentTrigger, ISensorEventProducer {

    private static final Tracer TRACER = new Tracer("WifiComponent");

    private final AppContext mAppContext;
    /**
     * Bucket count passed to WifiManager.calculateSignalLevel, so every stored level lies in 0 to
     * 99.
     */
    private final int NUM_WIFI_LEVELS = 100;
    /**
     * Callbacks are only ever appended, and duplicates are kept, so a callback added twice is
     * notified twice per scan.
     */
    private final List<ISensorEventCallback> mCallbacks = new ArrayList<>();

    /**
     * Keeps start and stop paired so the receiver is registered at most once and never
     * unregistered twice, which would make unregisterReceiver throw IllegalArgumentException.
     */
    private Boolean mStarted = false;


    /**
     * Construct a WifiComponent
     *
     * @param appContext The application context
     */
    public WifiComponent(AppContext appContext) {
        mAppContext = appContext;
    }

    @Override
    public AppContext getAppContext() {
        return mAppContext;
    }

    @Override
    public String getName() {
        return "Wifi";
    }

    @Override
    public void start(QuinoaContext context) {
        if (!mStarted) {
            mStarted = true;
            TRACER.trace("Starting wifi scanning.");
            context.registerReceiver(this,
                                     new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    @Override
    public void stop(QuinoaContext context) {
        if (mStarted) {
            TRACER.trace("Stopping wifi scanning.");
            context.unregisterReceiver(this);
            mStarted = false;
        }
    }

    @Override
    public void addCallback(ISensorEventCallback consumer) {
        mCallbacks.add(consumer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is caught and traced so a bad broadcast does not crash the app, including
        // one thrown by a callback. A callback that throws stops the callbacks after it from being
        // notified for that scan.
        try {
            TRACER.trace("Received a wifi scan result.");
            final QuinoaContext quinoaContext = new QuinoaContext(context);
            final WifiManager wifiManager = quinoaContext.getWifiManager();

            // Scan the list of wifi access points returned.
            final List<ScanResult> scanResults = wifiManager.getScanResults();

            // A null list produces no event at all. An empty list still produces an event with no
            // access points, a null strongest entry and a count of zero.
            if (scanResults != null) {
                final List<WifiResult> accessPointList = new ArrayList<>(scanResults.size());
                WifiResult strongestAP = null;
                // Starts below the lowest possible level of 0, so the first result always becomes
                // the strongest. The strict comparison keeps the earlier result on ties, so levels
                // 40, 70, 70 select the second entry.
                int strongestAPSignalLevel = -1;

                for (final ScanResult scanResult : scanResults) {
                    int absoluteSignal = WifiManager.calculateSignalLevel(
                            scanResult.level, NUM_WIFI_LEVELS);

                    // BSSID and SSID both pass through the same PrivacyUtil helper before being
                    // stored, while capabilities and frequency are copied as reported.
                    WifiResult accessPoint = new WifiResult(PrivacyUtil.obfuscateWifiSSID(scanResult.BSSID),
                            PrivacyUtil.obfuscateWifiSSID(scanResult.SSID), scanResult.capabilities,
                            scanResult.frequency, absoluteSignal);

                    if (absoluteSignal > strongestAPSignalLevel) {
                        strongestAP = accessPoint;
                        strongestAPSignalLevel = absoluteSignal;
                    }

                    // Add the access point to the list
                    accessPointList.add(accessPoint);
                }

                WifiEventItem eventItem = createWifiEventItem(accessPointList, quinoaContext, strongestAP);
                notifyCallbacks(eventItem);
            }
        } catch (Exception ex) {
            TRACER.traceError(ex);
        }
    }

    private WifiEventItem createWifiEventItem(List<WifiResult> accessPointList,
                                              QuinoaContext quinoaContext,
                                              WifiResult strongestAP) {
        // Check whether Wi-Fi is connected to an access point
        boolean isWifiConnected = new DeviceServices(quinoaContext).isWifiConnected();

        WifiManager wifiManager = quinoaContext.getWifiManager();
        String connectedSSID = getConnectedSSID(isWifiConnected, wifiManager);

        return new WifiEventItem(new Date(),
                isWifiConnected,
                accessPointList,
                strongestAP,
                accessPointList.size(),
                PrivacyUtil.obfuscateWifiSSID(connectedSSID),
                mAppContext.getCorrelationId(),
                mAppContext.getParentCorrelationId(),
                mAppContext.getVisitId());
    }

    /**
     * Returns the connected network name with double quotes removed, since Android reports SSIDs
     * wrapped in quotes, so "Home" in quotes becomes Home. Returns an empty string when Wi-Fi is
     * not connected, the connection info is null, or the SSID is null or empty.
     */
    private String getConnectedSSID(boolean isWifiConnected, WifiManager wifiManager) {
        String connectedSSID = "";
        if (isWifiConnected && wifiManager.getConnectionInfo() != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (!Strings.isNullOrEmpty(connectionInfo.getSSID())) {
                connectedSSID = connectionInfo.getSSID().replace("\"", "");
            }
        }
        return connectedSSID;
    }

    private void notifyCallbacks(WifiEventItem wifiEvent) {
        for (ISensorEventCallback callback : mCallbacks) {
            callback.onEventOccured(this, wifiEvent);
        }
    }

    /**
     * Only requests a scan. The results come back through the scan-results broadcast and reach
     * callbacks only if start has registered this receiver.
     */
    @Override
    public void trigger(QuinoaContext context) {
        TRACER.trace("Triggering a wifi scan.");
        final WifiManager wifiManager = context.getWifiManager();
        wifiManager.startScan();
    }

    @Override
    public String toString() {
        return "WifiComponent{" +
                "mAppContext=" + mAppContext +
                ", mStarted=" + mStarted +
                "} ";
    }
}
