// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {
    private final long mWindowStart;
    private final long mWindowEnd;

    private OneoffTask(Builder builder) {
        super(builder.mService, builder.mTag, builder.mPersisted, builder.mRequiresCharging,
                builder.mRequiredNetwork, builder.mUpdateCurrent, builder.mExtras);
        mWindowStart = builder.mWindowStart;
        mWindowEnd = builder.mWindowEnd;
    }

    /** Earliest run, in seconds from scheduling. */
    public long getWindowStart() {
        return mWindowStart;
    }

    /** Latest run, in seconds from scheduling. */
    public long getWindowEnd() {
        return mWindowEnd;
    }

    @Override
    public String toString() {
        return "OneoffTask{tag=" + getTag() + ", service=" + getServiceName() + ", window=[" + mWindowStart + ", "
                + mWindowEnd + "]s}";
    }

    public static class Builder {
        private Class<? extends GcmTaskService> mService;
        private String mTag;
        private boolean mPersisted;
        private boolean mRequiresCharging;
        private int mRequiredNetwork = NETWORK_STATE_CONNECTED;
        private boolean mUpdateCurrent;
        private Bundle mExtras;
        private long mWindowStart = -1;
        private long mWindowEnd = -1;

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

        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            mWindowStart = windowStartDelaySeconds;
            mWindowEnd = windowEndDelaySeconds;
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

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
