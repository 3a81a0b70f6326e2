/*
 * Collects a car-service order on one screen and posts it to the order endpoint in the background.
 * onCreate binds the fields, pre-fills date, time and address from the launching Intent, and wires
 * the order button. The button checks for empty required fields first and a stored login second,
 * and only then calls orderproses. orderproses flattens the form and the session's user into a
 * string map, and an AsyncTask sends it through RegisterUserClass. An empty reply counts as
 * failure and keeps the user here; any other reply is shown and leads to DetailActivity.
 */
package zalletia.zalletia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

public class DataMobil extends Activity {

    /**
     * Endpoint for every order; the request body is the form-encoded map built in orderproses.
     */
    private static final String REGISTER_URL = "http://service.example/mekanika/order.php";

    EditText tipe, tanggal, waktu, alamat, merkoli, merktransmisi, merkgardan, merkfilter, merkbusi;
    CheckBox radioli, radiotransmisi, radiogardan, radiofilter, radiobusi, tuneup;
    Button order;
    SessionManagement session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_mobil);
        session = new SessionManagement(getApplicationContext());

        tipe = (EditText) findViewById(R.id.tipe_mobil);
        tanggal = (EditText) findViewById(R.id.tanggal);
        waktu = (EditText) findViewById(R.id.waktu);
        alamat = (EditText) findViewById(R.id.alamat);
        radioli = (CheckBox) findViewById(R.id.radioli);
        merkoli = (EditText) findViewById(R.id.merkoli);
        radiotransmisi = (CheckBox) findViewById(R.id.radiotransmisi);
        merktransmisi = (EditText) findViewById(R.id.merktransmisi);
        radiogardan = (CheckBox) findViewById(R.id.radiogardan);
        merkgardan = (EditText) findViewById(R.id.merkgardan);
        radiofilter = (CheckBox) findViewById(R.id.radiofilter);
        merkfilter = (EditText) findViewById(R.id.merkfilter);
        radiobusi = (CheckBox) findViewById(R.id.radiobusi);
        merkbusi = (EditText) findViewById(R.id.merkbusi);
        tuneup = (CheckBox) findViewById(R.id.tuneup);
        order = (Button) findViewById(R.id.order);

        //get data passed in by the calling screen
        Intent intent = getIntent();
        tanggal.setText(intent.getStringExtra("tanggal"));
        waktu.setText(intent.getStringExtra("waktu"));
        String add = intent.getStringExtra("add");
        // An "add" extra wins over "alamat"; with neither, the field is set from null and stays
        // empty, so the button blocks the order until an address is typed.
        alamat.setText(add != null ? add : intent.getStringExtra("alamat"));

        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type, date, time and address are required; the part checkboxes and brand
                // fields may be left blank.
                if (tipe.getText().toString().isEmpty() || tanggal.getText().toString().isEmpty()
                        || waktu.getText().toString().isEmpty() || alamat.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Data tidak boleh kosong", Toast.LENGTH_LONG).show();
                } else if (!session.checkLogin()) {
                    Toast.makeText(getApplicationContext(), "Anda Belum Login", Toast.LENGTH_LONG).show();
                } else {
                    orderproses();
                }
            }
        });
    }

    /**
     * Maps a part checkbox to the two values the server receives: checked becomes "Ganti",
     * unchecked "Tidak".
     */
    private String ganti(CheckBox item) {
        return item.isChecked() ? "Ganti" : "Tidak";
    }

    private void orderproses() {
        HashMap<String, String> user = session.getUserDetails();
        final HashMap<String, String> data = new HashMap<String, String>();
        // Falls back to the stored phone when no email was saved, so a phone-only session still
        // identifies the customer; with neither stored, the null value is posted as the text
        // "null".
        data.put("email", user.get("email") != null ? user.get("email") : user.get("telp"));
        data.put("nama", user.get("username"));
        data.put("tipe_mobil", tipe.getText().toString());
        data.put("tanggal", tanggal.getText().toString());
        data.put("waktu", waktu.getText().toString());
        data.put("alamat", alamat.getText().toString());
        data.put("radioli", ganti(radioli));
        data.put("merkoli", merkoli.getText().toString());
        data.put("radiotransmisi", ganti(radiotransmisi));
        data.put("merktransmisi", merktransmisi.getText().toString());
        data.put("radiogardan", ganti(radiogardan));
        data.put("merkgardan", merkgardan.getText().toString());
        data.put("radiofilter", ganti(radiofilter));
        data.put("merkfilter", merkfilter.getText().toString());
        data.put("radiobusi", ganti(radiobusi));
        data.put("merkbusi", merkbusi.getText().toString());
        // Tune-up uses "Ya" rather than "Ganti" as its checked value.
        data.put("tuneup", tuneup.isChecked() ? "Ya" : "Tidak");

        // Declared locally so doInBackground can read the final data map directly; execute()
        // passes no parameters, and doInBackground ignores them.
        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate and cancelable by the user; it is dismissed in onPostExecute on
                // the UI thread.
                loading = ProgressDialog.show(DataMobil.this, "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                // sendPostRequest returns an empty string when the request fails before any reply
                // is read, so empty is treated as a connection error and no screen opens.
                if (s.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Error Connection Internet", Toast.LENGTH_LONG).show();
                    return;
                }
                // Any non-empty reply is shown as the toast text as it stands, then DetailActivity
                // opens.
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(DataMobil.this, DetailActivity.class);
                startActivity(intent);
            }

            @Override
            protected String doInBackground(String... params) {
                return ruc.sendPostRequest(REGISTER_URL, data);
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }
}
