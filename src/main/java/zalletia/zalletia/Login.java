/*
 * Asks for a code and checks it against a remote login service, together with the phone or email
 * that the previous screen passed in. onCreate reads the "nohp" and "status" extras. The button
 * handler requires a non-empty code and then calls login, which starts a GetData task. GetData
 * fetches the reply off the main thread, parses its "select" array and stores the first record in
 * SessionManagement. It then opens FormOrder when a status extra was given and DataMobil
 * otherwise.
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

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
    String waktu;
    String tanggal;
    EditText Email, Pass;
    String nama2;
    String nohp2;
    String email;
    String pass;
    String alamat;
    String alamat2;
    Button masuk;

    String[] umail;
    String[] uname;
    String[] utelp;
    String status;



    /////////Session////////
    SessionManagement session;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification);

        session = new SessionManagement(getApplicationContext());
        Pass = (EditText) findViewById(R.id.kode);
        // When Loginmail starts this screen, nohp holds the email address that was entered there.
        nohp2 = getIntent().getStringExtra("nohp");
        // Stays null unless the caller set it; whether it is present decides which screen follows
        // a successful login.
        status = getIntent().getStringExtra("status");



        masuk = (Button) findViewById(R.id.masuk);
        masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pass = Pass.getText().toString();
                // An empty code shows a toast and never reaches the network.
                if(pass.isEmpty()){
                    Toast.makeText(Login.this,"Please fill all fileds first.",Toast.LENGTH_LONG).show();
                }else{
                    login();
                }


            }
        });
    }

     private void login(){
        // The URL passed to execute is not read; doInBackground builds its own request with
        // URL-encoded values.
        new GetData().execute("http://service.example/proses/login_app.php?status=1&email="+nohp2+"&pass="+pass);

    }

    /**
     * Runs one login round trip. onPreExecute shows a progress dialog on the UI thread, and
     * doInBackground performs the GET. onPostExecute then dismisses the dialog and handles the
     * reply on the UI thread. Error and Content are fields so that the background step's outcome
     * is visible to onPostExecute.
     */
    private class GetData extends AsyncTask<String, Void, String> {
        ProgressDialog dialog = new ProgressDialog(Login.this);
        String Error = null;
        ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();

        String Content;
        JSONObject jObject;
        @Override
        protected String doInBackground(String... params) {
            // Each catch stores the exception's message or text in Error and leaves Content unset.
            try {

                // Both values are URL-encoded as UTF-8, so characters such as @ or & in an email
                // or code stay inside their query parameters.
                Content = CostumHttpClient.executeHttpGet("http://service.example/proses/login_app.php?status=1&email="
                        + URLEncoder.encode(String.valueOf(nohp2), "UTF-8") + "&pass=" + URLEncoder.encode(pass, "UTF-8"));
            } catch (ClientProtocolException e) {
                Error = e.getMessage();
            } catch (IOException e) {
                Error = e.getMessage();
            } catch (Exception e) {
                Error = e.toString();
                e.printStackTrace();
            }
            return Content;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading Data..");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {

            dialog.dismiss();
            // When Error is set, a connection toast is shown and parsing is skipped.
            if (Error != null) {
                Toast.makeText(Login.this.getBaseContext(), "Error Connection Internet", Toast.LENGTH_LONG).show();
            } else {
                try {
                    jObject = new JSONObject(Content);

                    // The reply must be a JSON object with a "select" array whose entries carry
                    // Email, Nama and nohp. A missing key raises JSONException, which the catch
                    // below turns into the no-data toast.
                    JSONArray menuitemArray = jObject.getJSONArray("select");

                    umail=new String[menuitemArray.length()];
                    uname=new String[menuitemArray.length()];
                    utelp=new String[menuitemArray.length()];
                    for (int i = 0; i < menuitemArray.length(); i++) {
                        umail[i] = menuitemArray.getJSONObject(i).getString("Email").toString();
                        uname[i] = menuitemArray.getJSONObject(i).getString("Nama").toString();
                        utelp[i] = menuitemArray.getJSONObject(i).getString("nohp").toString();
                    }

                    // An empty select array means no matching account, so no session is created.
                    if (utelp==null || utelp.length==0){
                        Toast.makeText(getApplicationContext(), "Maaf data belum ada", Toast.LENGTH_LONG).show();

                    } else {
                        // Only the first record is stored, even when several are returned.
                        session.createLoginSession(umail[0], uname[0],utelp[0]);
                        Toast.makeText(getApplicationContext(), "Login Berhasil", Toast.LENGTH_LONG).show();
                        // A status extra sends the user to FormOrder; without one, the flow
                        // continues to DataMobil with the order extras. Both intents clear the
                        // task, so Back does not return to the login screens.
                        if (status!=null){
                            Intent k = new Intent(Login.this, FormOrder.class);
                            k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(k);

                        }else {
                            Intent k = new Intent(Login.this, DataMobil.class);
                            k.putExtra("nama", nama2);
                            k.putExtra("nohp", nohp2);
                            k.putExtra("waktu", waktu);
                            k.putExtra("tanggal", tanggal);
                            k.putExtra("alamat", alamat);
                            k.putExtra("alamat2", alamat2);
                            k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(k);
                        }

                    }
                } catch (JSONException ex) {
                    Logger.getLogger(Login.class.getName()).log(Level.SEVERE, null, ex);
                    Toast.makeText(getApplicationContext(), "Maaf data belum ada", Toast.LENGTH_LONG).show();
                }

            }
        }


    }



}
