/*
 * Drives the account flows end to end: guest ordering confirmed with a phone code, email login
 * from the drawer, registration of unknown emails, and logout, each against the backend started by
 * AppTest. Codes are never made up by the test but read from backend.outbox, keyed by the phone or
 * email they were sent to. registerAccount seeds an account by posting straight to the register
 * endpoint, so a test can begin with an existing user. Session state is checked through a fresh
 * SessionManagement, which reads the same preferences the app writes.
 */
package zalletia.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class AccountsTest extends AppTest {

    /**
     * Shared with OrdersTest through static imports, so both suites act as the same user.
     */
    static final String NAME = "Budi";
    static final String PHONE = "08123456789";
    static final String MAIL = "budi@mail.test";

    private SessionManagement session() {
        return new SessionManagement(RuntimeEnvironment.getApplication());
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /**
     * Fills the guest order form on a new FormOrder and submits it; the visible email row confirms
     * the screen started logged out, and the caller checks what opens next.
     */
    private static void orderAsGuest(String name, String phone) {
        FormOrder home = start(FormOrder.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.Lemail).getVisibility());
        type(home, R.id.namapemesan, name);
        type(home, R.id.nohp, phone);
        type(home, R.id.email, MAIL);
        click(home, R.id.next);
    }

    static void registerAccount() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("nama", NAME);
        data.put("email", MAIL);
        data.put("telp", PHONE);
        new RegisterUserClass().sendPostRequest("http://backend.example/proses/register.php?status=1", data);
    }

    private void logIn(Login login) {
        // Types the code the backend recorded for MAIL, then expects FormOrder to open with the
        // name pre-filled and the session to hold the phone.
        type(login, R.id.kode, backend.outbox.get(MAIL));
        click(login, R.id.masuk);
        FormOrder home = follow(FormOrder.class);
        assertEquals(NAME, field(home, R.id.namapemesan).getText().toString());
        assertEquals(PHONE, session().getUserDetails().get("telp"));
    }

    @Test
    public void guestRegistersWithTheCodeSentToThePhone() {
        orderAsGuest(NAME, PHONE);
        Verification verification = follow(Verification.class);
        type(verification, R.id.kode, backend.outbox.get(PHONE));
        click(verification, R.id.masuk);
        assertEquals("Kode verifikasi diterima", toast());
        // The verified phone is expected to reach DataMobil under the "nohp" extra.
        assertEquals(PHONE, follow(DataMobil.class).getIntent().getStringExtra("nohp"));

        // A second FormOrder should come back pre-filled from the new session, with name and phone
        // both disabled.
        FormOrder again = start(FormOrder.class);
        EditText name = field(again, R.id.namapemesan);
        EditText phone = field(again, R.id.nohp);
        assertEquals(NAME, name.getText().toString());
        assertEquals(PHONE, phone.getText().toString());
        assertFalse(name.isEnabled() || phone.isEnabled());
    }

    @Test
    public void guestRegistrationRejectsEmptyDataWrongCodesAndTakenPhones() {
        // An empty phone is rejected with a dialog rather than a toast.
        orderAsGuest(NAME, "");
        assertEquals("Data Kosong", shadowOf(dialog()).getTitle());

        orderAsGuest(NAME, PHONE);
        Verification verification = follow(Verification.class);
        type(verification, R.id.kode, "salah");
        click(verification, R.id.masuk);
        assertEquals("Kode verifikasi salah", toast());
        assertFalse(session().checkLogin());

        // Once the phone already belongs to an account, the same guest order is refused at
        // registration.
        registerAccount();
        orderAsGuest(NAME, PHONE);
        assertEquals("Registras gagal", toast());
    }

    @Test
    public void drawerLogsInByEmail() {
        registerAccount();
        FormOrder home = start(FormOrder.class);
        // Position 4 leads to email login while logged out; drawerLogsOut shows the same item logs
        // out once a session exists.
        drawerItem(home, 4);
        Loginmail mail = follow(Loginmail.class);
        // The drawer passes status "1"; unknownEmailRegistersThenLogsInWithTheMailedCode starts
        // Loginmail with that extra directly.
        assertEquals("1", mail.getIntent().getStringExtra("status"));
        type(mail, R.id.email, MAIL);
        click(mail, R.id.btnRegister);
        logIn(follow(Login.class));
    }

    @Test
    public void loginRejectsEmptyUnknownAndWrongInput() {
        registerAccount();
        Loginmail mail = start(Loginmail.class);
        click(mail, R.id.btnRegister);
        assertEquals("Silahkan isi email.", toast());

        type(mail, R.id.email, "lain@mail.test");
        click(mail, R.id.btnRegister);
        assertEquals("Akun belum ada", toast());
        // An unknown email opens the register screen, handing the typed email over in the "nohp"
        // extra.
        assertEquals("lain@mail.test", opened(register.class).getStringExtra("nohp"));

        type(mail, R.id.email, MAIL);
        click(mail, R.id.btnRegister);
        Login login = follow(Login.class);
        click(login, R.id.masuk);
        assertEquals("Please fill all fileds first.", toast());
        type(login, R.id.kode, "salah");
        click(login, R.id.masuk);
        assertEquals("Maaf data belum ada", toast());
        assertFalse(session().checkLogin());
        // After serverDown the same tap must fail with the connection toast instead of the
        // wrong-code one.
        serverDown();
        click(login, R.id.masuk);
        assertEquals("Error Connection Internet", toast());
    }

    @Test
    public void unknownEmailRegistersThenLogsInWithTheMailedCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Loginmail.class).putExtra("status", "1");
        Loginmail mail = start(Loginmail.class, intent);
        type(mail, R.id.email, MAIL);
        click(mail, R.id.btnRegister);
        register form = follow(register.class);
        type(form, R.id.name, NAME);
        type(form, R.id.email, MAIL);
        type(form, R.id.nohp, PHONE);
        click(form, R.id.btnRegister);
        assertEquals("Registrasi berhasil, kode login dikirim ke " + MAIL, toast());
        logIn(follow(Login.class));
    }

    @Test
    public void registerRejectsEmptyDataAndLinksToLogin() {
        register form = start(register.class);
        type(form, R.id.name, NAME);
        click(form, R.id.btnRegister);
        assertEquals("Please fill all fileds first.", toast());
        click(form, R.id.btnLinkToLoginScreen);
        // The login link is checked before the form is complete; the same form instance is then
        // finished and submitted.
        opened(Login.class);

        type(form, R.id.email, MAIL);
        type(form, R.id.nohp, PHONE);
        serverDown();
        click(form, R.id.btnRegister);
        assertEquals("Error Connection Internet", toast());
        // A failed registration must not open any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void drawerLogsOut() {
        // Seeds a session directly, so FormOrder starts in logged-in mode with the email row
        // hidden.
        session().createLoginSession(MAIL, NAME, PHONE);
        FormOrder home = start(FormOrder.class);
        assertEquals(View.GONE, home.findViewById(R.id.Lemail).getVisibility());
        drawerItem(home, 4);
        assertFalse(session().checkLogin());
        FormOrder guest = follow(FormOrder.class);
        assertTrue(field(guest, R.id.namapemesan).isEnabled());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.Lemail).getVisibility());
    }
}
