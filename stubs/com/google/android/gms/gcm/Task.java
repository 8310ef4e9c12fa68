// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String mServiceName;
    private final String mTag;
    private final boolean mPersisted;
    private final boolean mRequiresCharging;
    private final int mRequiredNetwork;
    private final boolean mUpdateCurrent;
    private final Bundle mExtras;

    protected Task(Class<? extends GcmTaskService> service, String tag, boolean persisted, boolean requiresCharging,
            int requiredNetwork, boolean updateCurrent, Bundle extras) {
        mServiceName = service.getName();
        mTag = tag;
        mPersisted = persisted;
        mRequiresCharging = requiresCharging;
        mRequiredNetwork = requiredNetwork;
        mUpdateCurrent = updateCurrent;
        mExtras = extras;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getTag() {
        return mTag;
    }

    public int getRequiredNetwork() {
        return mRequiredNetwork;
    }

    public boolean isUpdateCurrent() {
        return mUpdateCurrent;
    }

    public Bundle getExtras() {
        return mExtras;
    }
}
