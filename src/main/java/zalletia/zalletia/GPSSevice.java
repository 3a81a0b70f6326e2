/*
 * Reads the device's last known location once, at construction, preferring the GPS provider and
 * falling back to the network provider when GPS has no fix.
 */
package zalletia.zalletia;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GPSSevice {

    boolean canGetLocation = false;
    Location location;

    public GPSSevice(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either provider is enabled, even if neither holds a last location, so a true
        // result can still come with zero coordinates.
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        if (isGPSEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null && isNetworkEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // Returns 0 when no location was found; the same holds for getLongitude.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
