/*
 * Shows the user's orders as a list and lets each one be cancelled. onCreate reads the user's
 * email, or the phone when no email is stored, from the session into name, then starts GetData.
 * GetData fetches the order JSON on a worker thread, and its onPostExecute fills one parallel
 * String array per field, indexed by row, then hands them to a ListAdapter with this activity as
 * the callback. When the adapter reports a delete press, deletePressed asks for confirmation and
 * CancelOr posts the cancellation, then returns to FormOrder. The adapter, and so any delete
 * press, exists only after GetData has filled the arrays.
 */
package zalletia.zalletia;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  DetailActivity extends ListActivity implements ListAdapter.EditOrderAdapterCallback {

    /**
     * Cancellation endpoint; CancelOr posts the form fields nama, tanggal and tujuan to it.
     */
    private static final String REGISTER_URL = "http://orders.example/mekanika/cancel-mekanikol.php";


    /**
     * Parallel arrays: index i of each holds one field of the i-th entry in the server's "select"
     * array. All share one length and are replaced together in GetData.onPostExecute.
     */
    private String[] id;
    private String[] nama;
    private String[] tujuan;
    private String[] nohp;
    private String[] waktu;
    private String[] tanggal;
    private String[] status;
    private String[] tipe;
    private String[] tuneup;
    private String[] radioli;
    private String[] merkoli;
    private  String[] radiotransmisi;
    private  String[] merktransmisi;
    private  String[] radiogardan;
    private  String[] merkgardan;
    private  String[] radiofilter;
    private  String[] merkfilter;
    private  String[] radiobusi;
    private  String[] merkbusi;
    private String [] detail;
    String URL;
    /**
     * Identifier of the logged-in user, taken from the session email, or from "telp" when the
     * email is null. It is the query value for loading orders and the nama field when cancelling.
     */
    String name;
    ListAdapter adapter;
    SessionManagement session;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManagement(getApplicationContext());
        //cek session
        session.checkLogin();
        // get user data from session
        HashMap<String, String> user = session.getUserDetails();
        // If both session values are null, name stays null and GetData sends the text "null",
        // because of String.valueOf.
        if (user.get("email")!= null){
            name = user.get("email");
        } else  {
        name = user.get("telp");
        }



        // Loading runs off the UI thread; the list appears only when GetData.onPostExecute runs
        // back on the UI thread.
        new GetData().execute("http://orders.example/mekanika/statusorder.php?email=" + name);



    }

    int position = 0;

    /**
     * The adapter was built from the same arrays, so its row position indexes tanggal and tujuan
     * directly. Only the positive button sends a request.
     */
    private void deleteOrder(final int position) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailActivity.this);
        alertDialog.setTitle("Batalkan Pesanan");
        alertDialog.setMessage("Apakah anda yakin?");

        alertDialog.setPositiveButton("Batalkan Pesanan",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the user identifier name, not the row's own nama value, together
                        // with that row's tanggal and tujuan.
                        CancelOr(name, tanggal[position], tujuan[position]);
                    }

                });
        alertDialog.setNeutralButton("Tidak",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without any request.
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }
    /**
     * Invoked by ListAdapter through EditOrderAdapterCallback, once GetData has registered this
     * activity with setCallback.
     */
    @Override
    public void deletePressed(int position) {
        deleteOrder(position);
    }

    /**
     * Back never calls super, so it does not simply close this screen. CLEAR_TASK with NEW_TASK
     * drops the current task, including this activity, so back from FormOrder cannot return here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, FormOrder.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    //Method to send the order cancellation
    private void CancelOr(final String nama, final String tanggal, final String tujuan){
        // A local AsyncTask keeps the POST off the UI thread. It reads nama, tanggal and tujuan as
        // params 0 to 2, in the order they are passed to execute.
        class RegisterUser extends AsyncTask<String,Void,String> {

            RegisterUserClass ruc = new RegisterUserClass();


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // An empty reply is treated as a connection failure, and the user stays on this
                // screen.
                if (s.isEmpty()) {
                    Toast.makeText(getApplicationContext(),"Error Connection Internet",Toast.LENGTH_LONG).show();
                    return;
                }
                // Any non-empty reply counts as success. The user is sent to FormOrder in a fresh
                // task, and the server's reply text is shown as the toast.
                Intent intent = new Intent(DetailActivity.this, FormOrder.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(getApplicationContext(),s,Toast.LENGTH_LONG).show();
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<String,String>();
                data.put("nama",params[0]);
                data.put("tanggal",params[1]);
                data.put("tujuan",params[2]);


                // Blocking network call, allowed here because doInBackground runs on a worker
                // thread.
                String result = ruc.sendPostRequest(REGISTER_URL,data);

                return  result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(nama, tanggal, tujuan);
    }

    //asynctask loading the order list
    private  class GetData extends AsyncTask<String, Void, String>{
        /**
         * Raw response body; it stays null if the request throws.
         */
        String Content;
        JSONObject jObject;
        /**
         * Created with the activity as context when the task is constructed. It is shown in
         * onPreExecute and dismissed first in onPostExecute.
         */
        ProgressDialog dialog = new ProgressDialog(DetailActivity.this);
        /**
         * Set by any exception in doInBackground. onPostExecute checks it before parsing, so a
         * failed request shows a toast instead of parsing a null body.
         */
        String Error = null;
        ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();


        @Override
        protected String doInBackground(String... params) {
            try {
                // Requests order status with the identifier URL-encoded as UTF-8; for example, "a
                // b+c" is sent as "a+b%2Bc".
                Content = CostumHttpClient.executeHttpGet("http://orders.example/mekanika/statusorder_mekanikol.php?email="+URLEncoder.encode(String.valueOf(name), "UTF-8"));
            } catch (ClientProtocolException e) {
                Error = e.getMessage();
            } catch (IOException e) {
                Error = e.getMessage();
            } catch (Exception e) {
                // toString is used here so the exception class still appears when the message is
                // null.
                Error = e.toString();
                e.printStackTrace();
            }
            return Content;
        }

        //method onPreExecute
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading Data..");
            dialog.show();
        }

        //method onPostExecute

        @Override
        protected void onPostExecute(String result) {



            // Dismissed before either branch, so the dialog does not stay up after the request
            // ends.
            dialog.dismiss();
            if (Error != null){
                Toast.makeText(getBaseContext(),"Error Connection Internet",Toast.LENGTH_LONG).show();
            } else {

                try {
                    // Create json object
                    jObject = new JSONObject(Content);
                    // Store JSON array
                    JSONArray menuitemArray = jObject.getJSONArray("select");
                    // Every array is sized from the same "select" length, so row i lines up across
                    // all of them. A missing "select" key or a non-JSON body throws JSONException
                    // and goes to the toast below.
                    id = new String[menuitemArray.length()];
                    nama = new String[menuitemArray.length()];
                    tujuan = new String[menuitemArray.length()];
                    nohp = new String[menuitemArray.length()];
                    waktu = new String[menuitemArray.length()];
                    tanggal = new String[menuitemArray.length()];
                    status = new String[menuitemArray.length()];
                    tipe = new String[menuitemArray.length()];
                    tuneup = new String[menuitemArray.length()];
                    radioli = new String[menuitemArray.length()];
                    merkoli = new String[menuitemArray.length()];
                    radiotransmisi = new String[menuitemArray.length()];
                    merktransmisi = new String[menuitemArray.length()];
                    radiogardan = new String[menuitemArray.length()];
                    merkgardan = new String[menuitemArray.length()];
                    radiofilter = new String[menuitemArray.length()];
                    merkfilter = new String[menuitemArray.length()];
                    radiobusi = new String[menuitemArray.length()];
                    merkbusi = new String[menuitemArray.length()];


                    // getString throws when a key is absent, so one incomplete entry stops parsing
                    // and no adapter is set. "alamat" is stored in tujuan and "tipe_mobil" in
                    // tipe.
                    for(int i = 0; i < menuitemArray.length(); i++) {
                        id[i] = menuitemArray.getJSONObject(i).getString("ID").toString();
                        nama[i] = menuitemArray.getJSONObject(i).getString("nama").toString();
                        tujuan[i] = menuitemArray.getJSONObject(i).getString("alamat").toString();
                        tipe[i] = menuitemArray.getJSONObject(i).getString("tipe_mobil").toString();
                        waktu[i] = menuitemArray.getJSONObject(i).getString("waktu").toString();
                        tanggal[i] = menuitemArray.getJSONObject(i).getString("tanggal").toString();
                        status[i] = menuitemArray.getJSONObject(i).getString("status").toString();
                        radioli[i] = menuitemArray.getJSONObject(i).getString("radioli").toString();
                        merkoli[i] = menuitemArray.getJSONObject(i).getString("merkoli").toString();
                        radiotransmisi[i] = menuitemArray.getJSONObject(i).getString("radiotransmisi").toString();
                        merktransmisi[i] = menuitemArray.getJSONObject(i).getString("merktransmisi").toString();
                        radiogardan[i] = menuitemArray.getJSONObject(i).getString("radiogardan").toString();
                        merkgardan[i] = menuitemArray.getJSONObject(i).getString("merkgardan").toString();
                        radiofilter[i] = menuitemArray.getJSONObject(i).getString("radiofilter").toString();
                        merkfilter[i] = menuitemArray.getJSONObject(i).getString("merkfilter").toString();
                        radiobusi[i] = menuitemArray.getJSONObject(i).getString("radiobusi").toString();
                        merkbusi[i] = menuitemArray.getJSONObject(i).getString("merkbusi").toString();
                        tuneup[i] = menuitemArray.getJSONObject(i).getString("tuneup").toString();

                    }

                    // An empty result still reaches the adapter below. The dialog only offers a
                    // way back to FormOrder, and the empty list is still set.
                    if (id.length == 0){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DetailActivity.this);
                        alertDialog.setTitle("Order Kosong");
                        alertDialog.setMessage("Order anda tidak ada. Silahkan lakukan order.");
                        alertDialog.setPositiveButton("Oke",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(DetailActivity.this, FormOrder.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }

                                });

                        alertDialog.show();

                    }


                    // Passes the context plus 17 arrays by position. All are String[], so this
                    // order must match the ListAdapter constructor's parameters or the columns get
                    // swapped silently; nama and nohp are not passed.
                    adapter = new ListAdapter(
                            getBaseContext(),
                            id,
                            waktu,
                            tanggal,
                            tujuan,
                            status,
                            tipe,
                            radioli,
                            merkoli,
                            radiotransmisi,
                            merktransmisi,
                            radiogardan,
                            merkgardan,
                            radiofilter,
                            merkfilter,
                            radiobusi,
                            merkbusi,
                            tuneup

                    );


                    setListAdapter(adapter);
                    // Registering the callback routes the adapter's delete presses to
                    // deletePressed.
                    adapter.setCallback(DetailActivity.this);

                } catch (JSONException ex) {
                    // Logged under FormOrder's logger name. The toast reports every parse failure
                    // as data not yet available.
                    Logger.getLogger(FormOrder.class.getName()).log(Level.SEVERE, null, ex);
                    Toast.makeText(getBaseContext(),"Maaf data belum ada",Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
