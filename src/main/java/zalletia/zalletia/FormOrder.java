/*
 * Order form screen with a navigation drawer. onCreate sets up the toolbar and drawer and reads
 * extras from the launching intent. When the session reports a login, it fills the name and phone
 * fields from the stored values and locks them; otherwise it shows the email row. The next button
 * sends a logged-in user's name and phone to DataMobil, or, for a guest, posts email, name and
 * phone through orderproses, which opens Verification when the reply begins with 0. Drawer taps go
 * through displayView, and the TextWatcher callbacks compare two password fields and show whether
 * they match.
 */
package zalletia.zalletia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;

public class FormOrder extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, TextWatcher {

    EditText tujuan2, display, display1;
    EditText nama, email, nohp, pass, confpass;
    /**
     * Filled from the launching intent's extras; of these, only email2 is written back into the
     * form.
     */
    String add, tujuan, nama2 ,nohp2, alamat2, tanggal2, alamat3, waktu, email2, pass2, confpass2;
    String strDateFormat, newdate;
    String[] tuj, tgl, stats;

    Spinner spinner;
    ImageView img, imageconfirm;
    ListView list;
    Button btnorder;

    ListView lvItem;
    LinearLayout Lconf, Lemail, Lpass, peta, confirmpass;

    Calendar calendar = Calendar.getInstance();
    private String format = "";
    ArrayList<HashMap<String, String>> personList;
    String tanggal;
    TextView match;

    private Toolbar mToolbar ;
    private FragmentDrawer drawerFragment;
    SessionManagement session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_order);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // get session
        session = new SessionManagement(getApplicationContext());

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("ORDER");
        getSupportActionBar().setLogo(R.mipmap.header);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // The fragment is looked up from the layout and setUp is called on it, so the layout must
        // provide fragment_navigation_drawer and drawer_layout2.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout2), mToolbar);
        // Registers this activity so drawer taps reach onDrawerItemSelected.
        drawerFragment.setDrawerListener(this);

        // display the first navigation drawer view on app launch
        displayView(0);


        //get data passed in by the calling screen
        Intent intent= getIntent();
        // Each extra is null when the launcher did not supply it; only email2 is checked before
        // use.
        nama2 = intent.getStringExtra("nama");
        nohp2 = intent.getStringExtra("nohp");
        waktu = intent.getStringExtra("waktu");
        tanggal2= intent.getStringExtra("tanggal");
        alamat2= intent.getStringExtra("add");
        alamat3= intent.getStringExtra("add2");
        email2= intent.getStringExtra("email");
        btnorder = (Button)findViewById(R.id.next);
        email = (EditText)findViewById(R.id.email);
        nama = (EditText)findViewById(R.id.namapemesan);
        nohp = (EditText)findViewById(R.id.nohp);

        //cek apakah sudah login
        if (session.checkLogin()){

            // get user data from session
            HashMap<String, String> user = session.getUserDetails();

            // get username
            String name = user.get("username");
            // get telp
            String phone = user.get("telp");
            //get email
            String mail = user.get("email");

            // For a logged-in user, the name comes from the session and cannot be edited. The
            // email row is shown only when the session holds an email.
            nama.setEnabled(false);
            nama.setText(name);
            if (mail != null){
                email.setVisibility(View.VISIBLE);
                email.setText(mail);
                email.setEnabled(false);
            }
            // The phone field stays editable when the stored phone is empty, so the user can type
            // one. isEmpty is called on it, so the session is expected to hold a non-null telp.
            if (!phone.isEmpty()) {
                nohp.setEnabled(false);
            }
            nohp.setText(phone);
        }else {
            // Guests see the email row so that orderproses has an email to send.
            Lemail = (LinearLayout) findViewById(R.id.Lemail);
            Lemail.setVisibility(View.VISIBLE);
        }

        // An email passed in the intent replaces the field's text, including a session email set
        // above.
        if (email2 != null){
            email.setText(email2);
        }


        if (session.checkLogin()){

            // get user data from session
            HashMap<String, String> user = session.getUserDetails();

            // get username
            String name = user.get("username");
            // get telp
            String phone = user.get("telp");


            nama.setEnabled(false);
            nama.setText(name);
            if (!phone.isEmpty()) {
                nohp.setEnabled(false);
            }
            nohp.setText(phone);
        }


        btnorder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Name and phone must both be non-empty before either path runs; otherwise the
                // "Data Kosong" dialog appears.
                if (!nama.getText().toString().isEmpty()  && !nohp.getText().toString().isEmpty()) {

                     // A logged-in user goes straight to DataMobil with the typed name and phone,
                     // and no request is made here.
                     if (session.checkLogin()){

                    Intent intent = new Intent(FormOrder.this, DataMobil.class);
                     intent.putExtra("nama", nama.getText().toString());
                    intent.putExtra("nohp", nohp.getText().toString());

                    startActivity(intent);


                } else {

                    // get user data from session
                    HashMap<String, String> user = session.getUserDetails();
                    // get username
                    String name = user.get("username");

                    // Guest path: registration sends the typed email, name and phone. The email
                    // may be empty, because only name and phone are checked.
                    if (!nama.getText().toString().isEmpty()  && !nohp.getText().toString().isEmpty()) {

                        //to register
                        orderproses(email.getText().toString(), nama.getText().toString(), nohp.getText().toString());


                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Data tidak boleh kosong", Toast.LENGTH_LONG).show();
                    }

                }
            }else {

                    // The dialog's single button only closes it, so the typed data stays in place.
                    new AlertDialog.Builder(FormOrder.this)
                            .setTitle("Data Kosong")
                            .setMessage("Silahkan isi semua data yang diperlukan.")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            })
                            .setIcon(R.mipmap.header)

                            .show();
                }
            }
        });
    }

    //method for create menu content
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    


    //method for menu action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts true so that both handled items report the event as consumed; settings opens tos,
        // search opens about, and any other item defers to the superclass.
        boolean handled = true;


        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, tos.class);
            startActivity(intent);
        } else if (id == R.id.action_search) {

            Intent intent = new Intent(this, about.class);
            startActivity(intent);

        } else {

            handled = super.onOptionsItemSelected(item);
        }

        return handled;

    }



    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Maps a drawer position to an action. 1 opens DetailActivity only when logged in, 2 opens
     * Loker, 3 opens MapsActivity, and 4 logs out or, for a guest, opens Loginmail with status
     * "1". Position 0, used at startup, and any other value do nothing.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        String title = "Mekanik Online";
        switch (position) {
            case 1:
                if (session.checkLogin()) {
                    Intent intent = new Intent(this, DetailActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(), "Anda Belum Login", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                Intent intent = new Intent(this, Loker.class);
                startActivity(intent);
                break;
            case 3:
            	Intent lintent = new Intent(this, MapsActivity.class);
            	startActivity(lintent);
                break;

            case 4:
                if (session.checkLogin()) {
                    session.logoutUser();
                } else {
                    Intent login2 = new Intent(this, Loginmail.class);
                    login2.putExtra("status", "1");
                    startActivity(login2);
                }
                break;
            default:
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();

            // set the toolbar title
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Runs guest registration on a worker thread and reacts on the UI thread. The parameters
     * email2, nama2 and nohp2 hide the fields of the same names; the parameters are what reach the
     * request.
     */
    private void orderproses(final String email2, final String nama2, final String nohp2){
        class RegisterUser extends AsyncTask<String,Void,String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate, cancelable dialog, kept in loading so onPostExecute can dismiss
                // it.
                loading = ProgressDialog.show(FormOrder.this,"Please Wait",null,true,true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();

                // The reply is split on a literal pipe, which is quoted because split takes a
                // regex. For example, "0|ok" gives parts[0] = "0" and leads to Verification, while
                // "1|x" shows the failure toast.
                String[] parts = s.split(Pattern.quote("|"));
                if (parts[0].equals("0")){

                    Toast.makeText(getApplicationContext(),"Silahkan isi kode verifikasi",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(FormOrder.this, Verification.class);
                    // Verification gets the fields' current text, not the values passed to
                    // orderproses; the two differ only if the user edited the fields during the
                    // request.
                    intent.putExtra("nama", nama.getText().toString());
                    intent.putExtra("nohp", nohp.getText().toString());
                    // Clearing the task means back from Verification cannot return to this form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);


                }else {
                    Toast.makeText(getApplicationContext(),"Registras gagal",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<String,String>();
                data.put("email",params[0]);
                data.put("nama",params[1]);
                data.put("nohp",params[2]);



                // Blocking POST to the second register endpoint, with the form fields email, nama
                // and nohp.
                String result = ruc.sendPostRequest(REGISTER_URL2,data);

                return  result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(email2, nama2, nohp2 );
    }

    /**
     * Read by orderproses. Static fields are initialized before any instance code runs, so placing
     * this after its use is harmless.
     */
    private static final String REGISTER_URL2 ="http://orders.example/mekanika/register_mekanikol2.php";

    /**
     * Nothing to do before the edit; the match check runs in the two callbacks below.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Compares the full current text of confpass and pass, not the changed slice s, so the
        // result is the same whichever field fired. The indicator row is made visible in both
        // branches.
        if (confpass.getText().toString().equals(pass.getText().toString())){
            confirmpass.setVisibility(View.VISIBLE);
            imageconfirm.setImageResource(R.mipmap.cocok);
            match.setText("Cocok");
        } else {
            confirmpass.setVisibility(View.VISIBLE);
            imageconfirm.setImageResource(R.mipmap.notmatch);
            match.setText("Tidak cocok");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Repeats the comparison once the edit is applied, so the indicator shows the match state
        // of the final text.
        if (confpass.getText().toString().equals(pass.getText().toString())){
            confirmpass.setVisibility(View.VISIBLE);
            imageconfirm.setImageResource(R.mipmap.cocok);
            match.setText("Cocok");
        } else {
            confirmpass.setVisibility(View.VISIBLE);
            imageconfirm.setImageResource(R.mipmap.notmatch);
            match.setText("Tidak cocok");
        }
    }
}
