/*
 * Base for the Robolectric UI tests: each test gets its own Backend, started before and stopped
 * after the test, plus helpers that act as a user would. AsyncTasks run inline on the calling
 * thread, and every click idles the main looper afterwards, so a network call and its result toast
 * finish before the click helper returns. Screen changes are checked with opened, which reads the
 * next Intent the app started, and follow, which starts that screen from the same Intent so its
 * extras arrive.
 */
package zalletia.zalletia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Runs the app's screens against the backend stand-in, as a user steps through them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Backend backend = new Backend();

    @Before
    public void startBackend() throws Exception {
        backend.start();
        // Runs each AsyncTask inline, so doInBackground talks to the backend synchronously during
        // the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The server can't be reached: requests meet a closed port. */
    protected void serverDown() {
        // Besides stopping the backend, plain HTTP is routed through a proxy on port 1 of the
        // local host, where connections are refused, so each request fails at connect time.
        backend.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** The next screen that the app opened, checked to be the given one. */
    protected static Intent opened(Class<? extends Activity> activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when a different screen opened; when nothing was started, intent is null and the
        // call throws instead.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next screen that the app opened. */
    protected static <T extends Activity> T follow(Class<T> activity) {
        return start(activity, opened(activity));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        // Idling runs posted work such as onPostExecute and toasts before the test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the toolbar's navigation button, which opens the drawer. */
    protected static void openDrawer(Activity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child; the navigation button that FragmentDrawer.setUp
            // configures is one of them.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
    }

    /** Opens the drawer and taps its item at position. */
    protected static void drawerItem(Activity activity, int position) {
        openDrawer(activity);
        ListView list = (ListView) activity.findViewById(R.id.drawerList);
        // The row view is built from the adapter, and position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
