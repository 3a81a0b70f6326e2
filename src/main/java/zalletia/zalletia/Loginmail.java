/*
 * Collects an email and asks the registration service whether an account exists for it. The button
 * handler rejects an empty field and calls registerU, which posts the email in a background
 * RegisterUser task. A reply of "1" opens the register screen, and any other reply opens Login.
 * Both screens receive the email as "nohp" along with the incoming status extra.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

public class Loginmail extends Activity {

    EditText Email, Pass;
    String nama2;
    String nohp2;
    String email;
    String pass;

    String[] umail;
    String[] uname;
    String[] utelp;
    String waktu;
    String tanggal;
    String status;
    LinearLayout loginmail;
    Button register;


    /////////Session////////
    SessionManagement session;

    private static final String REGISTER_URL = "http://service.example/mekanika/register_app.php?status=email";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginmail);

        Email = (EditText) findViewById(R.id.email);
        register = (Button) findViewById(R.id.btnRegister);
        loginmail = (LinearLayout) findViewById(R.id.loginmail);
        // status is never read here; it is only passed on to the next screen.
        status = getIntent().getStringExtra("status");


        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Email.getText().toString().isEmpty()){
                    Toast.makeText(Loginmail.this,"Silahkan isi email.",Toast.LENGTH_LONG).show();
                }else{
                    registerU(Email.getText().toString());
                }


            }
        });

    }

    private void registerU(String nama){
        // A new task object is built on every call, because an AsyncTask instance can run only
        // once.
        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The last two arguments make the dialog indeterminate and let the user cancel it.
                loading = ProgressDialog.show(Loginmail.this, "Please Wait",null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                // Only the exact reply "1" counts as having no account; every other reply opens
                // Login.
                if (s.equals("1")) {
                    Toast.makeText(getApplicationContext(), "Akun belum ada", Toast.LENGTH_LONG).show();
                    Intent r = new Intent(Loginmail.this, register.class);
                    // The email is read again from the field, so any edit made while the request
                    // ran is what gets forwarded.
                    r.putExtra("nohp", Email.getText().toString());
                    r.putExtra("status", status);
                    startActivity(r);
                } else {
                    Intent j = new Intent(Loginmail.this, Login.class);
                    j.putExtra("nohp", Email.getText().toString());
                    j.putExtra("status", status);
                    startActivity(j);
                }
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<String,String>();
                // The email is sent as the only form field, named "email", in the POST body.
                data.put("email",params[0]);

                String result = ruc.sendPostRequest(REGISTER_URL,data);

                return result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(nama);
    }
}
