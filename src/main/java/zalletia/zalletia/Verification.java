/*
 * Checks a verification code typed by the user by posting it, with the phone number from the
 * launching intent, to a backend script in a background task. A reply of exactly "1" stores a
 * login session with the intent's email, name and phone. It then opens DataMobil in a cleared task
 * and passes the name, phone, waktu and tanggal along. Any other reply is shown as a toast and the
 * screen stays open.
 */
package zalletia.zalletia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

public class Verification extends Activity{

    Button masuk;
    /**
     * Endpoint that checks the phone and code pair.
     */
    private static final String REGISTER_URL2 ="http://backend.example/proses/verifikasi_mekanikol.php";
    String status,nama2,nohp2,email,waktu,tanggal,pass;
    EditText kode,Email,Pass;

    String[] uname;
    String[] umail;
    String[] utelp;
    SessionManagement session;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification);
        session = new SessionManagement(getApplicationContext());
        Email = (EditText)findViewById(R.id.email);

        // Extras are copied into fields because the task's onPostExecute reads them later, when
        // the reply arrives.
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        nama2 = intent.getStringExtra("nama");
        nohp2 = intent.getStringExtra("nohp");
        email = intent.getStringExtra("email");

        waktu = intent.getStringExtra("waktu");
        tanggal = intent.getStringExtra("tanggal");
        kode = (EditText)findViewById(R.id.kode);
        masuk = (Button)findViewById(R.id.masuk);
        masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone comes from the intent, not from a form field; only the code is typed
                // on this screen.
                orderproses(nohp2,kode.getText().toString());
            }
        });
    }
    private void orderproses(String nohp,String kode){

        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            String tanggal2;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(Verification.this, "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                // Success is an exact match on "1"; any other text, including an empty reply, is
                // shown to the user as is.
                if(s.equals("1")){
                    Toast.makeText(getApplicationContext(), "Kode verifikasi diterima", Toast.LENGTH_LONG).show();
                    // The session is saved before navigating, so it already exists when DataMobil
                    // starts.
                    session.createLoginSession(email, nama2, nohp2);

                    Intent k = new Intent(Verification.this,DataMobil.class);
                    k.putExtra("nama", nama2);
                    k.putExtra("nohp", nohp2);
                    k.putExtra("waktu", waktu);
                    k.putExtra("tanggal", tanggal);
                    // Clearing the task keeps Back from reaching the verification or earlier login
                    // screens.
                    k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(k);
                }else {
                    Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            protected String doInBackground(String... params) {
                // The form keys nohp and kode are what the backend script receives.
                HashMap<String,String> data = new HashMap<String,String>();
                data.put("nohp", params[0]);
                data.put("kode", params[1]);

                String result = ruc.sendPostRequest(REGISTER_URL2,data);
                return result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(nohp, kode);
    }
}
