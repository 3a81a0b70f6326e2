/*
 * Collects a choice from the jenis group, three number fields, a choice from the service group and
 * up to four skill checkboxes, then posts them in a background task to a backend script, together
 * with the id, name and address from the launching intent. Checkbox listeners keep one label
 * string per box. Radio listeners keep the checked button of each group. The next button reads
 * these and the edit texts when clicked. On a non-empty server reply the task is cleared and
 * FormOrder opens.
 */
package zalletia.zalletia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.HashMap;

public class Spesifikasi extends AppCompatActivity {
    EditText no1,no2,no3;
    Button next;
    /**
     * The four label fields start as "", so joining them before any box is clicked gives ",,,"
     * rather than text containing "null".
     */
    String tipe,mCurrentPhotoPath,id,nama,alamat,listrik2="",ac2="",audio2="",cat2="";
    CheckBox listrik,ac,audio,cat;
    /**
     * Endpoint that receives the order POST from the background task.
     */
    private static final String REGISTER_URL2 ="http://backend.example/addon/outsourcing/pribadi_montir.php";
    String select;
    RadioGroup jenis,service;
    RadioButton buttonjenis,buttonservice;
    /**
     * Index of the checked button within its radio group, set by the group listeners.
     */
    int selectedId1,selectedId2;
    String bidang,skill, ktp2, num,profil;
    EditText os,tanggallahir,tempatlahir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spesifikasi);
        Intent i = getIntent();
        id = i.getStringExtra("id");
        nama = i.getStringExtra("nama");
        alamat = i.getStringExtra("alamat");
        listrik = (CheckBox) findViewById(R.id.listrik);
        ac = (CheckBox) findViewById(R.id.ac);
        audio = (CheckBox) findViewById(R.id.audio);
        cat = (CheckBox) findViewById(R.id.cat);
        no1 = (EditText)findViewById(R.id.no1);
        no2 = (EditText)findViewById(R.id.no2);
        no3 = (EditText)findViewById(R.id.no3);
        next = (Button)findViewById(R.id.next);
        tipe = no1.getText().toString()+","+no2.getText().toString()+","+no3.getText().toString();
        listrik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checkbox listener stores its label when checked and resets it to "" when
                // unchecked, so the skill string built on submit matches the boxes as last
                // clicked.
                if (listrik.isChecked()) {
                    listrik2 = "Sistem Kelitrikan";
                } else {
                    listrik2 = "";
                }

            }
        });
        ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ac.isChecked()) {
                    ac2 = "AC";
                } else {
                    ac2 = "";
                }

            }
        });
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audio.isChecked()) {
                    audio2 = "Audio";
                } else {
                    audio2 = "";
                }

            }
        });
        cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cat.isChecked()) {
                    cat2 = "Pengecatan Mobil";
                } else {
                    cat2 = "";
                }

            }
        });

        bidang = getIntent().getStringExtra("bidang");
        skill = listrik2+","+ac2+","+audio2+","+cat2;
        jenis = (RadioGroup) findViewById(R.id.jenis);
        jenis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is turned into a child index and then back into the RadioButton,
                // so buttonjenis stays null until the user picks an option; the next button relies
                // on that null.
                selectedId1 = jenis.indexOfChild(findViewById(jenis.getCheckedRadioButtonId()));
                buttonjenis = (RadioButton) jenis.getChildAt(selectedId1);
            }
        });
        service = (RadioGroup) findViewById(R.id.service);
        service.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same lookup as the jenis group; buttonservice stays null until a service option
                // is picked.
                selectedId2 = service.indexOfChild(findViewById(service.getCheckedRadioButtonId()));
                buttonservice = (RadioButton) service.getChildAt(selectedId2);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two radio groups are required; empty number fields and no checked boxes
                // still submit, for example as ",," and ",,,".
                if (buttonjenis == null || buttonservice == null) {
                    Toast.makeText(Spesifikasi.this, "Please fill all fileds first.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Arguments are positional: jenis label, the three numbers joined with commas,
                // service label, the four skill labels joined with commas, then id, alamat and
                // nama; with only AC and Audio checked the fourth is ",AC,Audio,".
                orderproses(buttonjenis.getText().toString(),no1.getText().toString()+","+no2.getText().toString()+","+no3.getText().toString(),buttonservice.getText().toString(),listrik2+","+ac2+","+audio2+","+cat2,id,alamat,nama);
            }
        });

    }
    /**
     * The seven arguments are forwarded in order to a one-off AsyncTask, which posts them under
     * the keys no1 to no4, id, alamat and nama.
     */
    private void orderproses(String no1,String no2,String no3,String no4,String id,String alamat,String nama){

        class RegisterUser extends AsyncTask<String, Void, String> {

            String bidang;
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown on the UI thread before the request starts; the last argument makes it
                // cancelable.
                loading = ProgressDialog.show(Spesifikasi.this, "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                // An empty reply is treated as a connection failure, and the user stays on this
                // screen to retry.
                if (s.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Error Connection Internet", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
                Intent i = new Intent(Spesifikasi.this,FormOrder.class);
                // NEW_TASK with CLEAR_TASK removes this and earlier screens from the back stack,
                // so Back from FormOrder does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            @Override
            protected String doInBackground(String... params) {
                // Runs off the UI thread; the params indices must match the order passed to
                // execute below.
                HashMap<String,String> i = new HashMap<String,String>();
                i.put("no1", params[0]);
                i.put("no2", params[1]);
                i.put("no3", params[2]);
                i.put("no4",params[3]);
                i.put("id",params[4]);
                i.put("alamat",params[5]);
                i.put("nama",params[6]);
                String result = ruc.sendPostRequest(REGISTER_URL2,i);
                return result;
            }
        }

        RegisterUser ru = new RegisterUser();
        // An AsyncTask instance can run only once, so each submit creates a new one.
        ru.execute(no1, no2, no3, no4, id, alamat, nama);
    }
}
