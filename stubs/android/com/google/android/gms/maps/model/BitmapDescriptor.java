/*
 * Stand-in for Google Play services' BitmapDescriptor, which can't be had here: a marker's icon, never drawn.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
