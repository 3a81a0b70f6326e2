/*
 * Keeps the signed-in user in private SharedPreferences as a login flag plus email, name and
 * phone. createLoginSession writes all four together, checkLogin and getUserDetails read them
 * back, and logoutUser wipes the file and restarts FormOrder as a fresh task.
 */
package zalletia.zalletia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManagement {

    private static final String PREF_NAME = "MekanikolPref";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_NAME = "username";
    public static final String KEY_TELP = "telp";

    SharedPreferences pref;
    Context _context;

    public SessionManagement(Context context) {
        this._context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    //make the login session
    public void createLoginSession(String email, String name, String telp) {
        // commit writes synchronously, so a checkLogin right after it already sees the new
        // session.
        pref.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(KEY_EMAIL, email)
                .putString(KEY_NAME, name)
                .putString(KEY_TELP, telp)
                .commit();
    }

    //get the stored user
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Missing keys come back as null values, not absent entries; DataMobil relies on a null
        // email to fall back to the phone.
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_TELP, pref.getString(KEY_TELP, null));
        return user;
    }

    //whether a session exists
    public boolean checkLogin() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    //clear the session and open FormOrder afresh
    public void logoutUser() {
        pref.edit().clear().commit();
        Intent i = new Intent(_context, FormOrder.class);
        // NEW_TASK lets a non-Activity context, such as the application context DataMobil passes
        // in, start the screen; CLEAR_TASK drops the activities already in that task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(i);
    }
}
