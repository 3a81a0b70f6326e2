/*
 * First step of a mechanic's job application: checks that name, address and identity number are
 * filled, then opens Spesifikasi carrying all three as extras.
 */
package zalletia.zalletia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Loker extends Activity {

    EditText nama, alamat, ktp;
    Button next;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loker);
        nama = (EditText) findViewById(R.id.nama);
        alamat = (EditText) findViewById(R.id.alamat);
        ktp = (EditText) findViewById(R.id.ktp);
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields are required; if any one is blank, only a toast is shown and no
                // screen opens.
                if (nama.getText().toString().isEmpty() || alamat.getText().toString().isEmpty()
                        || ktp.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Data tidak boleh kosong", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(Loker.this, Spesifikasi.class);
                    // The identity number travels under the key "id", and LokerTest expects it to
                    // reach the backend unchanged under that key.
                    i.putExtra("id", ktp.getText().toString());
                    i.putExtra("nama", nama.getText().toString());
                    i.putExtra("alamat", alamat.getText().toString());
                    startActivity(i);
                }
            }
        });
    }
}
