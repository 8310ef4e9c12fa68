// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {
    private final String mServiceName;
    private final String mTag;
    private final boolean mUpdateCurrent;
    private final Bundle mExtras;

    protected Task(Builder<?> builder) {
        mServiceName = builder.mService.getName();
        mTag = builder.mTag;
        mUpdateCurrent = builder.mUpdateCurrent;
        mExtras = builder.mExtras;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getTag() {
        return mTag;
    }

    public boolean isUpdateCurrent() {
        return mUpdateCurrent;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    /** The settings both kinds of task share; persistence, charging and network only matter to a real scheduler. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        private Class<? extends GcmTaskService> mService;
        private String mTag;
        private boolean mUpdateCurrent;
        private Bundle mExtras;

        public B setService(Class<? extends GcmTaskService> service) {
            mService = service;
            return (B) this;
        }

        public B setTag(String tag) {
            mTag = tag;
            return (B) this;
        }

        public B setPersisted(boolean persisted) {
            return (B) this;
        }

        public B setRequiresCharging(boolean requiresCharging) {
            return (B) this;
        }

        public B setRequiredNetwork(int requiredNetworkState) {
            return (B) this;
        }

        public B setUpdateCurrent(boolean updateCurrent) {
            mUpdateCurrent = updateCurrent;
            return (B) this;
        }

        public B setExtras(Bundle extras) {
            mExtras = extras;
            return (B) this;
        }
    }
}
