/*
 * Stand-in for Google Play services' BitmapDescriptorFactory, which can't be had here.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_YELLOW = 60.0f;

    /**
     * Ignores the hue, unlike the real factory.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
