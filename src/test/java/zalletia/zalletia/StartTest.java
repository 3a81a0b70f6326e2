/*
 * Robolectric walk from Splash through next2 to FormOrder, checking its title, its five-item
 * drawer, that the settings item opens tos with the bundled tos.html asset, and that search opens
 * about with a typeface set on about1.
 */
package zalletia.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashOpensFormOrderWithItsDrawerAndMenu() {
        Splash splash = start(Splash.class);
        click(splash, R.id.next2);
        FormOrder home = follow(FormOrder.class);
        assertEquals("ORDER", home.getActionBar().getTitle());

        View drawer = home.findViewById(R.id.fragment_navigation_drawer);
        // The stub DrawerLayout hides a child with a gravity as it is added, so the drawer starts
        // GONE.
        assertEquals(View.GONE, drawer.getVisibility());
        openDrawer(home);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        ListView items = (ListView) home.findViewById(R.id.drawerList);
        assertEquals(5, items.getAdapter().getCount());

        shadowOf(home).clickMenuItem(R.id.action_settings);
        tos terms = follow(tos.class);
        assertEquals("file:///android_asset/tos.html", shadowOf((WebView) terms.findViewById(R.id.web1)).getLastLoadedUrl());

        shadowOf(home).clickMenuItem(R.id.action_search);
        about about = follow(about.class);
        assertNotNull(((TextView) about.findViewById(R.id.about1)).getTypeface());
    }
}
