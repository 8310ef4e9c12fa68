// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class PeriodicTask extends Task {
    private final long mPeriod;

    private PeriodicTask(Builder builder) {
        super(builder.mService, builder.mTag, builder.mPersisted, builder.mRequiresCharging,
                builder.mRequiredNetwork, builder.mUpdateCurrent, builder.mExtras);
        mPeriod = builder.mPeriod;
    }

    /** Time between runs, in seconds. */
    public long getPeriod() {
        return mPeriod;
    }

    @Override
    public String toString() {
        return "PeriodicTask{tag=" + getTag() + ", service=" + getServiceName() + ", period=" + mPeriod + "s}";
    }

    public static class Builder {
        private Class<? extends GcmTaskService> mService;
        private String mTag;
        private boolean mPersisted;
        private boolean mRequiresCharging;
        private int mRequiredNetwork = NETWORK_STATE_CONNECTED;
        private boolean mUpdateCurrent;
        private Bundle mExtras;
        private long mPeriod = -1;

        public Builder() {
        }

        public Builder setService(Class<? extends GcmTaskService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            mPersisted = persisted;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            mRequiresCharging = requiresCharging;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetworkState) {
            mRequiredNetwork = requiredNetworkState;
            return this;
        }

        public Builder setPeriod(long seconds) {
            mPeriod = seconds;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            mUpdateCurrent = updateCurrent;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            mExtras = extras;
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
