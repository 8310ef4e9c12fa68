/*
 * Defines named latitude/longitude rectangles, each kept as four public bounds that a caller
 * compares a coordinate against, inclusive at both ends of each range.
 */
package com.talvato.android.quinoa.lib.region;

public enum RegionLimitations {
    /**
     * Arguments follow the constructor order of bottom latitude, left longitude, top latitude,
     * right longitude, not lat/lon pairs; e.g. NORTH_AMERICA spans latitudes 23.296927 to
     * 83.275618 and longitudes -178.255405 to -45.999129.
     */
    NORTH_AMERICA (23.296927, -178.255405, 83.275618, -45.999129),
    HAWAII (17.920643, -161.472134, 23.144825, -153.331265);

    public final double bottomLat;
    public final double leftLon;
    public final double topLat;
    public final double rightLon;

    RegionLimitations(final double bottomLat, final double leftLon, final double topLat, final double rightLon) {
        this.bottomLat = bottomLat;
        this.leftLon = leftLon;
        this.topLat = topLat;
        this.rightLon = rightLon;
    }
}
