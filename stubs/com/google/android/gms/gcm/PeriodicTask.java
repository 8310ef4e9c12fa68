// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    private final long mPeriod;

    private PeriodicTask(Builder builder) {
        super(builder);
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

    public static class Builder extends Task.Builder<Builder> {
        private long mPeriod;

        public Builder setPeriod(long seconds) {
            mPeriod = seconds;
            return this;
        }

        /**
         * Unset period builds as 0; Play services throws.
         */
        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
