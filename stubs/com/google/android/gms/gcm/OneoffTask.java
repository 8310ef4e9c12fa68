// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.gcm;

public class OneoffTask extends Task {

    private OneoffTask(Builder builder) {
        super(builder);
    }

    @Override
    public String toString() {
        return "OneoffTask{tag=" + getTag() + ", service=" + getServiceName() + "}";
    }

    public static class Builder extends Task.Builder<Builder> {

        /** The window (seconds from scheduling) only matters to a real scheduler; tests run tasks themselves. */
        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            return this;
        }

        /**
         * Unlike Play services, builds without any window.
         */
        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
