package com.talvato.android.quinoa.lib.region;

/**
 * A class to check against the region limitations for determining whether a coordinate is in the set
 * region or not.
 */
public class RegionChecker {
    /**
     * Coordinates in NORTH_AMERICA match either box. Hawaii needs its own box because its top
     * latitude of 23.144825 is below the mainland's bottom latitude of 23.296927.
     */
    public boolean isCoordInRegion(final double lat, final double lon, final RegionLimitations region) {
        switch (region) {
            case NORTH_AMERICA:
                return validateRegion(lat, lon, RegionLimitations.NORTH_AMERICA)
                        || validateRegion(lat, lon, RegionLimitations.HAWAII);
            // Every other region throws, including HAWAII passed directly.
            default:
                throw new RuntimeException("Unknown Region");
        }
    }

    /**
     * All four bounds are inclusive. Because it assumes leftLon <= rightLon, a box can't cross the
     * ±180° meridian.
     */
    private boolean validateRegion(final double lat, final double lon, final RegionLimitations region) {
        return (lon >= region.leftLon)
                && (lon <= region.rightLon)
                && (lat >= region.bottomLat)
                && (lat <= region.topLat);
    }
}
