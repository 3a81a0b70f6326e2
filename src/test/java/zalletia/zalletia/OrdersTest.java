/*
 * Exercises ordering and order status: placing orders through DataMobil, listing them in
 * DetailActivity, cancelling one, and the home and terms links on a row. Tests log in by writing
 * the session directly and place orders by driving DataMobil through fillOrder. They then check
 * both the screens and backend.orders, the list of order maps the backend received in submission
 * order.
 */
package zalletia.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalletia.zalletia.AccountsTest.MAIL;
import static zalletia.zalletia.AccountsTest.NAME;
import static zalletia.zalletia.AccountsTest.PHONE;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class OrdersTest extends AppTest {

    /**
     * Skips the login screens; the app reads this session as a signed-in user.
     */
    private static void logIn() {
        new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession(MAIL, NAME, PHONE);
    }

    /**
     * Fills the required fields, ticks the one checkbox given by item, and submits; the address
     * embeds the date so that orders can be told apart.
     */
    private static void fillOrder(DataMobil form, String tanggal, int item) {
        type(form, R.id.tipe_mobil, "Avanza");
        type(form, R.id.tanggal, tanggal);
        type(form, R.id.waktu, "09:00");
        type(form, R.id.alamat, "Jl. Merdeka " + tanggal);
        click(form, item);
        type(form, R.id.merkoli, "Shell");
        click(form, R.id.order);
    }

    /**
     * Starts a fresh DataMobil each time, so no extras pre-fill the form.
     */
    private static void placeOrder(String tanggal, int item) {
        fillOrder(start(DataMobil.class), tanggal, item);
    }

    /**
     * Builds the row view straight from the adapter instead of relying on list layout.
     */
    private static View row(DetailActivity detail, int position) {
        return detail.getListAdapter().getView(position, null, detail.getListView());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void formOrderPlacesOrdersThroughDataMobil() {
        logIn();
        FormOrder home = start(FormOrder.class);
        // With a session, the home form's next button leads straight to DataMobil.
        click(home, R.id.next);
        fillOrder(follow(DataMobil.class), "2026-12-20", R.id.radioli);
        assertEquals("Order berhasil dikirim", toast());
        opened(DetailActivity.class);
        placeOrder("2026-12-21", R.id.radiobusi);

        assertEquals(2, backend.orders.size());
        Map<String, String> first = backend.orders.get(0);
        assertEquals(MAIL, first.get("email"));
        assertEquals(NAME, first.get("nama"));
        // Only the ticked part is "Ganti"; the others go out as "Tidak".
        assertEquals("Ganti", first.get("radioli"));
        assertEquals("Tidak", first.get("radiobusi"));
        assertEquals("Shell", first.get("merkoli"));
        assertEquals("Ganti", backend.orders.get(1).get("radiobusi"));
    }

    @Test
    public void dataMobilRejectsEmptyDataAndGuests() {
        DataMobil form = start(DataMobil.class);
        // Empty fields are reported before the login check, so the first tap shows the empty-data
        // toast even without a session.
        click(form, R.id.order);
        assertEquals("Data tidak boleh kosong", toast());
        fillOrder(form, "2026-12-20", R.id.tuneup);
        assertEquals("Anda Belum Login", toast());
        // Neither rejection reaches the server.
        assertTrue(backend.orders.isEmpty());

        logIn();
        // The form keeps its typed values, so the same tap now passes both checks, reaches the
        // network and fails.
        serverDown();
        click(form, R.id.order);
        assertEquals("Error Connection Internet", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void orderStatusListsTheUsersOrders() {
        logIn();
        placeOrder("2026-12-20", R.id.radioli);
        placeOrder("2026-12-21", R.id.radiobusi);
        drawerItem(start(FormOrder.class), 1);
        DetailActivity detail = follow(DetailActivity.class);
        // Drawer position 1 opens the order status list, with one row per order.
        assertEquals(2, detail.getListAdapter().getCount());

        View row = row(detail, 0);
        assertEquals("1601", text(row, R.id.id));
        // The stored date is shown written out with its weekday, while time, address and type pass
        // through as sent.
        assertEquals("Sunday, 20 December 2026", text(row, R.id.tanggal));
        assertEquals("09:00", text(row, R.id.jam));
        assertEquals("Jl. Merdeka 2026-12-20", text(row, R.id.tujuan));
        assertEquals("Avanza", text(row, R.id.tipemobil));
        assertEquals("Ganti", text(row, R.id.olimesin));
        // A brand row is shown only for a ticked part: the first order ticked radioli, so merkoli
        // shows and merkbusi stays hidden, while the second order ticked radiobusi.
        assertEquals(View.VISIBLE, row.findViewById(R.id.merkoli).getVisibility());
        assertEquals("Shell", text(row, R.id.merk1));
        assertEquals(View.GONE, row.findViewById(R.id.merkbusi).getVisibility());
        assertTrue(text(row, R.id.status).startsWith("Staff kami segera menghubungi anda"));
        assertEquals(View.VISIBLE, row(detail, 1).findViewById(R.id.merkbusi).getVisibility());
    }

    @Test
    public void orderStatusNeedsLoginAndSaysWhenEmpty() {
        // Logged out, the status item only shows the not-logged-in toast.
        drawerItem(start(FormOrder.class), 1);
        assertEquals("Anda Belum Login", toast());

        logIn();
        start(DetailActivity.class);
        AlertDialog empty = dialog();
        // With a session but no orders, an empty-order dialog appears, and its positive button
        // returns home.
        assertEquals("Order Kosong", shadowOf(empty).getTitle());
        click(empty.getButton(AlertDialog.BUTTON_POSITIVE));
        opened(FormOrder.class);

        serverDown();
        start(DetailActivity.class);
        assertEquals("Error Connection Internet", toast());
        // A failed load shows the connection toast and leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelAsksThenRemovesTheOrder() {
        logIn();
        placeOrder("2026-12-20", R.id.radioli);
        placeOrder("2026-12-21", R.id.radiobusi);
        DetailActivity detail = start(DetailActivity.class);

        // link2 on a row asks for confirmation; the neutral button backs out and nothing is
        // removed.
        click(row(detail, 1).findViewById(R.id.link2));
        assertEquals("Apakah anda yakin?", shadowOf(dialog()).getMessage());
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals(2, backend.orders.size());

        click(row(detail, 1).findViewById(R.id.link2));
        // Confirming removes exactly that row's order, here the second, and returns home.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Pesanan dibatalkan", toast());
        opened(FormOrder.class);
        assertEquals(1, backend.orders.size());
        assertEquals("2026-12-20", backend.orders.get(0).get("tanggal"));

        serverDown();
        // Cancelling with the server down reports the connection error.
        click(row(detail, 0).findViewById(R.id.link2));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Error Connection Internet", toast());
    }

    @Test
    public void rowAndBackLinkToHomeAndTerms() {
        logIn();
        placeOrder("2026-12-20", R.id.radioli);
        DetailActivity detail = start(DetailActivity.class);
        View row = row(detail, 0);
        // The row's back link and the back key both return to FormOrder, while klausul opens the
        // terms screen.
        click(row.findViewById(R.id.back));
        opened(FormOrder.class);
        click(row.findViewById(R.id.klausul));
        opened(tos.class);
        detail.onBackPressed();
        opened(FormOrder.class);
    }
}
