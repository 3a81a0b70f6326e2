/*
 * Stand-in for Google Play services' GoogleMap, which can't be had here: it keeps the camera's target,
 * its markers' info window and the listeners, and draws no map.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final FrameLayout view;
    private final TextView infoWindow;
    private LatLng target = new LatLng(0, 0);
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(FrameLayout view) {
        this.view = view;
        infoWindow = new TextView(view.getContext());
        infoWindow.setVisibility(View.GONE);
        view.addView(infoWindow);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) {
                    // A tap passes the camera's target, not the tapped point that Google's map
                    // passes.
                    mapClickListener.onMapClick(target);
                }
            }
        });
    }

    /**
     * The flag is ignored here, whereas Google's GoogleMap turns its my-location layer on or off.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(this, options.getPosition());
    }

    public void showInfoWindow(final Marker marker) {
        infoWindow.setText(marker.getTitle() + "\n" + marker.getSnippet());
        infoWindow.setVisibility(View.VISIBLE);
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        target = update.target;
    }
}
