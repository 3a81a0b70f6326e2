/*
 * Shows order records as list rows. The constructor takes parallel string arrays indexed by row
 * position, and id is also passed to ArrayAdapter as the backing list. So the row count is id's
 * length, and every other array must be at least that long. getView inflates a new detailorder
 * view on each call and fills it from the entries at that position. It shows a brand section for
 * each of five service items whose choice equals "Ganti", formats the order id and date, and wires
 * two buttons, a delete button and a back image. Deleting is handed to a parent through
 * EditOrderAdapterCallback, which must be registered with setCallback before the delete button has
 * any effect.
 */
package zalletia.zalletia;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ListAdapter extends ArrayAdapter<String> {
    private final Context context;
    /**
     * Order ids. This array is also the adapter's item list, so its length sets how many positions
     * getView is asked to render.
     */
    private String[] id;
    private String[] tujuan;

    /**
     * Each radio* array holds the chosen action for one service item per row, and the matching
     * merk* array holds its brand. The brand is shown only when the action is exactly "Ganti".
     */
    private String[] radioli;
    private String[] merkoli;

    private String[] radiotransmisi;
    private String[] merktransmisi;

    private String[] radiogardan;
    private String[] merkgardan;

    private String[] radiofilter;
    private String[] merkfilter;

    private String[] radiobusi;
    private String[] merkbusi;

    /**
     * Time, date, tune-up, status and car type per row, read at the same index as id.
     */
    private String[] waktu;
    private String[] tanggal;
    private String[] tuneup;
    private String[] status;
    private String[] tipe;

    private String[] detail;
    private String[] nama;
    private String[] nohp;
    private String[] tahun;


    /////Declare Variable///////
    String name;
    int jlh;
    int i;
    String tgl;
    /**
     * Shared across rows and overwritten while each row is built; the text views receive the value
     * at the end of that same getView call.
     */
    String newstat ;
    String newdate;
    SessionManagement session;
    HashMap<String, String> user;
    /**
     * Overwritten by every getView call, so it holds only the most recently rendered index. The
     * click handlers capture the final parameter instead.
     */
    int position;


    private static final String REGISTER_URL = "http://service.example/mekanika/cacel.php";
    // Interface for callbacks to be invoked when a list item requests to be deleted
    public interface EditOrderAdapterCallback {
        /**
         * Receives the row index of the getView call that built the clicked row.
         */
        void deletePressed(int position);
    }

    /////interface for fragmentDrawer//////



    private FragmentDrawer drawerFragment;
    private Toolbar mToolbar;


    // Reference to the callback
    private EditOrderAdapterCallback callback;


    /**
     * Stores the array references as given. Note the parameter order: waktu and tanggal come
     * before tujuan, unlike the field order.
     */
    public ListAdapter(Context context,
                       String[] id,
                       String[] waktu,
                       String[] tanggal,
                       String[] tujuan,
                       String[] status,
                       String[] tipe,
                       String[] radioli,
                       String[] merkoli,
                       String[] radiotransmisi,
                       String[] merktransmisi,
                       String[] radiogardan,
                       String[] merkgardan,
                       String[] radiofilter,
                       String[] merkfilter,
                       String[] radiobusi,
                       String[] merkbusi,
                       String[] tuneup


    ) {

        // Passing id makes getCount and getItem follow the id array.
        super(context, R.layout.detailorder, id);
        this.context = context;
        this.id = id;
        this.tujuan = tujuan;
        this.radioli = radioli;
        this.merkoli = merkoli;
        this.radiotransmisi = radiotransmisi;
        this.merktransmisi = merktransmisi;
        this.radiogardan = radiogardan;
        this.merkgardan = merkgardan;
        this.radiofilter = radiofilter;
        this.merkfilter = merkfilter;
        this.radiobusi = radiobusi;
        this.merkbusi = merkbusi;
        this.waktu = waktu;
        this.tanggal = tanggal;
        this.tuneup = tuneup;
        this.status = status;
        this.tipe = tipe;


    }

    /**
     * Inflates a fresh row on every call and never reads convertView, so each row starts from the
     * layout's defaults. Inflating with parent and attachToRoot false applies the list's layout
     * params but leaves attaching the view to the ListView.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.detailorder, parent, false);

        // This button opens the terms screen, not an order confirmation step.
        final Button confirm = (Button) rowView.findViewById(R.id.klausul);


        mToolbar = (Toolbar) rowView.findViewById(R.id.toolbar);
        TextView txttanggal = (TextView) rowView.findViewById(R.id.tanggal);
        TextView txtid = (TextView) rowView.findViewById(R.id.id);
        TextView txtwaktu = (TextView) rowView.findViewById(R.id.jam);
        TextView txttujuan = (TextView) rowView.findViewById(R.id.tujuan);
        TextView txttuneup = (TextView) rowView.findViewById(R.id.tuneup);


        TextView txtoli = (TextView) rowView.findViewById(R.id.olimesin);
        TextView txtoligardan = (TextView) rowView.findViewById(R.id.oligardan);
        TextView txtolitransmisi = (TextView) rowView.findViewById(R.id.olitransmisi);
        TextView txtfilter = (TextView) rowView.findViewById(R.id.filter);
        TextView txtbusi = (TextView) rowView.findViewById(R.id.busi);

        TextView txtmerkoli = (TextView) rowView.findViewById(R.id.merk1);
        TextView txtmerkoligardan = (TextView) rowView.findViewById(R.id.merk3);
        TextView txtmerkolitransmisi = (TextView) rowView.findViewById(R.id.merk2);
        TextView txtmerkfilter = (TextView) rowView.findViewById(R.id.merk4);
        TextView txtmerkbusi = (TextView) rowView.findViewById(R.id.merk5);

        // Brand sections for the five service items, made visible only by the "Ganti" checks
        // below.
        LinearLayout layoutmerkoli = (LinearLayout) rowView.findViewById(R.id.merkoli);
        LinearLayout layoutmerktransmisi = (LinearLayout) rowView.findViewById(R.id.merktransmisi);
        LinearLayout layoutmerkgardan = (LinearLayout) rowView.findViewById(R.id.merkoligardan);
        LinearLayout layoutmerkfilter = (LinearLayout) rowView.findViewById(R.id.merkfilter);
        LinearLayout layoutmerkbusi = (LinearLayout) rowView.findViewById(R.id.merkbusi);

        TextView txttipe = (TextView) rowView.findViewById(R.id.tipemobil);
        ImageView kembali = (ImageView) rowView.findViewById(R.id.back);

        // Every array is read directly at position, so an array shorter than id throws
        // ArrayIndexOutOfBoundsException while this row is built.
        txttipe.setText(tipe[position]);

        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent master = new Intent(getContext(),FormOrder.class );
                // NEW_TASK lets startActivity work from a non-Activity context. CLEAR_TASK
                // finishes the activities already in that task, so FormOrder becomes its root.
                master.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(master);

            }
        });

        TextView newstatus = (TextView) rowView.findViewById(R.id.status);
        Button contact = (Button) rowView.findViewById(R.id.link);
        Button order = (Button) rowView.findViewById(R.id.link2);

        // The section is only ever made visible here, never hidden. Because each row is freshly
        // inflated, rows without "Ganti" keep the layout's own visibility.
        if (radioli[position].equals("Ganti")) {

            layoutmerkoli.setVisibility(View.VISIBLE);
        }
        txtoli.setText(radioli[position]);
        txtmerkoli.setText(merkoli[position]);

        if (radiogardan[position].equals("Ganti")) {

            layoutmerkgardan.setVisibility(View.VISIBLE);
        }

        txtoligardan.setText(radiogardan[position]);
        txtmerkoligardan.setText(merkgardan[position]);

        if (radiotransmisi[position].equals("Ganti")) {

            layoutmerktransmisi.setVisibility(View.VISIBLE);
        }

        txtolitransmisi.setText(radiotransmisi[position]);
        txtmerkolitransmisi.setText(merktransmisi[position]);

        if (radiofilter[position].equals("Ganti")) {

            layoutmerkfilter.setVisibility(View.VISIBLE);
        }

        txtfilter.setText(radiofilter[position]);
        txtmerkfilter.setText(merkfilter[position]);

        if (radiobusi[position].equals("Ganti")) {

            layoutmerkbusi.setVisibility(View.VISIBLE);
        }

        txtbusi.setText(radiobusi[position]);
        txtmerkbusi.setText(merkbusi[position]);


        // Prefixes the id so that one-digit ids gain a zero. For example, id "7" shows as "1607"
        // and id "12" shows as "1612". Integer.parseInt throws NumberFormatException for a
        // non-numeric id.
        if(Integer.parseInt(id[position])<10){
            txtid.setText("160"+id[position]);
        }else {
            txtid.setText("16"+id[position]);
        }

        txttuneup.setText(tuneup[position]);

        // Only the status "wait" gets the fixed waiting message; any other status leaves the
        // status text empty.
        if(status[position].equals("wait")){
            newstat = "Staff kami segera menghubungi anda dan terimakasih atas kesediaan anda untuk menunggu konfirmasi.";
        } else {
            newstat = "";
        }

        txtwaktu.setText(waktu[position]);

        // Reads the stored date as a two-digit year, month and day, and rewrites it as weekday,
        // day, month name and four-digit year in the default locale. When parsing "yy",
        // SimpleDateFormat places the two-digit year in a century window around the current date.
        SimpleDateFormat input = new SimpleDateFormat("yy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("EEEE, dd MMMM yyyy");


        try {
            Date orderDate = input.parse(tanggal[position]);  // parse input

            newdate = output.format(orderDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        txttanggal.setText(newdate);
        txttujuan.setText(tujuan[position]);
        newstatus.setText(newstat);

        // A SessionManagement instance is created and the user details are reloaded for every row
        // drawn.
        this.position=position;
        session = new SessionManagement(getContext());
        user = session.getUserDetails();

        // Tags the delete button with its row index; the listener itself uses the captured final
        // position.
        order.setTag(position);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered callback, the click is ignored.
                if (callback != null) {
                    // Let the parent handle the delete request for this row
                    callback.deletePressed(position);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent terms = new Intent(getContext(),tos.class);
                // NEW_TASK is set because the start goes through the adapter's context, which need
                // not be an Activity.
                terms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(terms);
            }
        });




        return rowView;
    }



    // Set callback method from parent
    public void setCallback(EditOrderAdapterCallback callback) {
        // Keeps one listener only and replaces any earlier one. Passing null makes delete clicks
        // do nothing.
        this.callback = callback;
    }


}
