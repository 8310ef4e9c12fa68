package com.talvato.android.quinoa.lib.visit;

/**
 * Whether a visit was reported on arrival or on departure.
 */
public enum VisitType {
    ARRIVAL,
    DEPARTURE
}
