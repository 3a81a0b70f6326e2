/*
 * Robolectric tests of the map screen: a GPS fix is planted in the shadow LocationManager, the
 * shadow geocoder is given the addresses to return, and taps on the stub map view stand for map
 * clicks. One test reaches the map from FormOrder's drawer and follows a tapped address into
 * DataMobil. The other covers empty and failed lookups, the menu and the drawer.
 */
package zalletia.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Config(shadows = QuickOrderTest.ViewToast.class)
public class QuickOrderTest extends AppTest {

    static final String ADDRESS = "Jl. Jenderal Sudirman 5, Wonosobo";

    /** Gives a toast its view, as a device does for apps that target SDK below 30. */
    @Implements(Toast.class)
    public static class ViewToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Robolectric's own shadow builds the toast first, so only the view is added on top.
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView view = new TextView(context);
            view.setText(text);
            toast.setView(view);
            return toast;
        }
    }

    /** The device's GPS fix. */
    private static void device() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-7.36);
        fix.setLongitude(109.9);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** What the geocoder finds at a tapped place. */
    private static List<Address> found() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, ADDRESS);
        return Collections.singletonList(address);
    }

    /** The map's own view, inside the frame that the fragment manager puts around it. */
    private static View mapView(MapsActivity maps) {
        // Clicking this view is what the stub GoogleMap reports as a map click.
        return ((ViewGroup) maps.findViewById(R.id.map)).getChildAt(0);
    }

    /**
     * Finds the stub map's info window by a text it should carry; ViewGroup searches skip children
     * that are not visible, so the list stays empty until a marker's window is shown.
     */
    private static List<View> infoWindow(MapsActivity maps) {
        ArrayList<View> found = new ArrayList<View>();
        mapView(maps).findViewsWithText(found, "Get This Location", View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void mapTapAtTheFixPicksItsAddressForDataMobil() {
        device();
        drawerItem(start(FormOrder.class), 3);
        MapsActivity maps = follow(MapsActivity.class);
        // Geocoder answers can only be set once the activity exists, since the test reaches the
        // geocoder as its field.
        shadowOf(maps.geocoder).setFromLocation(found());

        // The stub map reports a tap at the camera's target, so these checks pass only if the
        // activity has moved the camera to the fix.
        click(mapView(maps));
        assertEquals(-7.36, maps.lat, 1e-9);
        assertEquals(109.9, maps.longt, 1e-9);
        assertEquals(ADDRESS, toast());
        click(infoWindow(maps).get(0));
        DataMobil form = follow(DataMobil.class);
        assertEquals(ADDRESS, ((TextView) form.findViewById(R.id.alamat)).getText().toString());
    }

    @Test
    public void placeWithoutAddressOrGeocoderDoesNothingAndTheDrawerAndMenuWork() {
        device();
        MapsActivity maps = start(MapsActivity.class);
        shadowOf(maps.geocoder).setFromLocation(Collections.<Address>emptyList());
        click(mapView(maps));
        // An empty result must leave the info window hidden.
        assertTrue(infoWindow(maps).isEmpty());
        shadowOf(maps.geocoder).setFromLocation(found());
        click(mapView(maps));
        // The count is taken after a tap that did find an address, so the next check sees only
        // what the failing tap adds.
        int shown = ShadowToast.shownToastCount();
        shadowOf(maps.geocoder).setFromLocation(null); // the geocoder fails on the next tap
        click(mapView(maps));
        assertEquals(shown, ShadowToast.shownToastCount());

        shadowOf(maps).clickMenuItem(R.id.action_settings);
        assertEquals("Ketika Klik Setting", toast());
        drawerItem(maps, 1);
        opened(DetailActivity.class);
    }
}
