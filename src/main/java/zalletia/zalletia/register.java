/*
 * Registers a user by posting the name, email and phone from the form to a backend script, then
 * moves to Login. The launching intent may carry name, phone, waktu, tanggal, alamat and status.
 * Name and phone prefill the form, and the intent values are passed on to Login both from the link
 * button and after registration. The register method checks that name and phone are filled before
 * the background task runs.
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

public class register extends Activity{

	Button btn;
	 EditText Nama,Alamat,Email,Conf,telp;
     String nama,alamat,email,conf,pass,telp2,nama2,nohp2,waktu,tanggal,status;
    /**
     * The status=1 query parameter is part of the endpoint itself, so every registration sends it.
     */
    private static final String REGISTER_URL ="http://backend.example/proses/register.php?status=1";
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
        Nama = (EditText)findViewById(R.id.name);
        Email = (EditText)findViewById(R.id.email);
		telp = (EditText)findViewById(R.id.nohp);
        btn = (Button)findViewById(R.id.btnLinkToLoginScreen);
        Intent intent = getIntent();
        status=intent.getStringExtra("status");
        nama2=intent.getStringExtra("nama");
        nohp2=intent.getStringExtra("nohp");
        waktu=intent.getStringExtra("waktu");
        tanggal=intent.getStringExtra("tanggal");
        alamat=intent.getStringExtra("alamat");

        // Both extras must be present to prefill; if only one arrives, both fields are left as the
        // layout defines them.
        if(nama2 != null && nohp2!= null){
            Nama.setText(nama2);
            telp.setText(nohp2);
        }

        // Goes to Login without registering and passes the intent values through; no flags are
        // set, so Back returns here.
        btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Switching to Login screen
				Intent i = new Intent(register.this, Login.class);
                i.putExtra("nama", nama2);
                i.putExtra("nohp", nohp2);
                i.putExtra("waktu", waktu);
                i.putExtra("tanggal", tanggal);
                i.putExtra("alamat", alamat);
                startActivity(i);
			}
		});

	}
	/**
	 * Takes a View so it can serve as a click handler; reads the form into fields that
	 * registerUser passes on, and email may be empty.
	 */
	public void register(View view) {
		nama = Nama.getText().toString();
        email=Email.getText().toString();
		telp2 = telp.getText().toString();

		if(!nama.isEmpty() && !telp2.isEmpty() ){
			registerUser();
		}
		else{
			Toast.makeText(this, "Please fill all fileds first.", Toast.LENGTH_LONG).show();
		}

	}

	private void registerUser(){
		registerU(nama,email,telp2);
	}

	private void registerU(String nama, String email,String telp){

		class RegisterUser extends AsyncTask<String, Void, String> {

			ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loading = ProgressDialog.show(register.this, "Please Wait", null, true, true);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				loading.dismiss();
				// An empty reply is treated as a connection failure, and the user stays on the
				// form.
				if (s.isEmpty()) {
					Toast.makeText(getApplicationContext(), "Error Connection Internet", Toast.LENGTH_LONG).show();
					return;
				}
				Intent h = new Intent(register.this,Login.class);

                // Any status extra, whatever its value, is forwarded as "1"; without one, no
                // status extra is set.
                if(status != null){
                    h.putExtra("status","1");
                }

                // These values come from the launching intent, not from what was typed into the
                // form.
                h.putExtra("nama",nama2);
                h.putExtra("nohp",nohp2);
                h.putExtra("waktu",waktu);
                h.putExtra("tanggal",tanggal);
                h.putExtra("alamat",alamat);
                h.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(h);
				// The toast uses the application context, so it can still show after this
				// activity's task is cleared.
				Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();

			}

			@Override
			protected String doInBackground(String... params) {
				// The form keys nama, email and telp are what the backend script receives.
				HashMap<String,String> data = new HashMap<String,String>();
				data.put("nama", params[0]);
				data.put("email", params[1]);
                data.put("telp", params[2]);

                String result = ruc.sendPostRequest(REGISTER_URL, data);
				return  result;
			}
		}

		RegisterUser ru = new RegisterUser();
		ru.execute(nama, email, telp);
	}

}
