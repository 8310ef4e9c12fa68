// Stand-in for Google Play services, written for this project; not Google's code.
package com.google.android.gms.location.places;

public interface Place {
    String getId();

    CharSequence getName();
}
