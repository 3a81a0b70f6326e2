/*
 * Lets the user pick a service location on a map and forwards it with the order details to
 * DataMobil. onCreate reads the order extras, takes the device position from GPSSevice when one is
 * available, and sets up the navigation drawer. It also calls markers, which places a yellow
 * marker at that position. A map tap parses the tapped point, reverse-geocodes it, moves the
 * marker there and shows the address. Tapping the info window then starts DataMobil with the
 * chosen address as "add" and the incoming one as "add2".
 */
package zalletia.zalletia;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MapsActivity  extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {




    /////Declare Variable///////

    String nama;
    String nohp;
    String tanggal;
    String waktu;
    EditText Nama,Tujuan;
    String nama2;
    String nohp2;
    GPSSevice gps;
    /**
     * These stay 0.0 when GPS cannot give a location, so the first marker and the camera then sit
     * at latitude 0, longitude 0.
     */
    double latitude;
    double longitude;
    double lat;
    double longt;
    String email;
    String pass;
    String confpass;
    String add;
    String add2;
    Marker mark;
    List<Address> addresses;
    Geocoder geocoder;


    private GoogleMap map;
    private LatLng latLngMerah = new LatLng(-7.383182,109.357403);
    private LatLng latLngBiru;
    private LatLng latLngKuning;



    private static final String REGISTER_URL2 = "http://service.example/mekanika/order.php";


    /////interface for fragmentDrawer//////



    private FragmentDrawer drawerFragment;
    private Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);


        ///setup toolbar////
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("PETA NAVIGASI");
        getSupportActionBar().setLogo(R.mipmap.header);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        Intent intent = getIntent();
        nama2 = intent.getStringExtra("nama");
        nohp2 = intent.getStringExtra("nohp");
        waktu = intent.getStringExtra("waktu");
        tanggal = intent.getStringExtra("tanggal");
        pass = intent.getStringExtra("pass");
        confpass = intent.getStringExtra("confpass");
        waktu = intent.getStringExtra("waktu");
        email = intent.getStringExtra("email");
        add2 = intent.getStringExtra("alamat");


        Toast toast = Toast.makeText(this, "Klik pada peta untuk memilih lokasi, lalu klik Get this Location", Toast.LENGTH_LONG);
        View toastView = toast.getView();
        toastView.setBackgroundColor(getResources().getColor(R.color.input_login));
        toast.show();

        // Keeps the screen on while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        gps = new GPSSevice(this);

        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();

            longitude = gps.getLongitude();


        }

        SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        map = mapFrag.getMap();
        // Adds the device-location layer on top of the yellow marker.
        map.setMyLocationEnabled(true);
        latLngBiru = new LatLng(latitude,longitude);

        // Must run after latLngBiru is set, because it places both the marker and the camera at
        // that point.
        markers();


        drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        // Registers this activity so that drawer selections reach onDrawerItemSelected.
        drawerFragment.setDrawerListener(this);

        // display the first navigation drawer view on app launch
        displayView(0);
    }

    /**
     * Creates the single marker used for every tap; later taps move and retitle it instead of
     * adding new ones.
     */
    private void markers() {

        geocoder = new Geocoder(this, Locale.getDefault());
        mark=map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)).position(latLngBiru));
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {

                // Recovers the numbers from LatLng.toString, which has the form "lat/lng: (a,b)".
                // Splitting on ":" leaves " (a,b)", and the text between the parentheses is then
                // split on the comma. For " (1.5,2.25)", lat becomes 1.5 and longt becomes 2.25.
                String[] separated = point.toString().split(Pattern.quote(":"));
                String xy  = separated[1];
                String detailxy= xy.split(Pattern.quote("("))[1]; // extract value between round braces ( )
                String nilaixy = detailxy.split("\\)")[0];
                String[] detailarraynilaixy = nilaixy.split(",");

                lat = Double.parseDouble(detailarraynilaixy[0]);
                longt = Double.parseDouble(detailarraynilaixy[1]);

                try {
                    // Asks for at most one address. A geocoder exception is treated like an empty
                    // result, so the tap is ignored and the marker stays where it was.
                    addresses = geocoder.getFromLocation(lat,longt, 1);
                } catch (Exception e) {
                    addresses = null;
                    e.printStackTrace();
                }
                if (addresses == null || addresses.isEmpty()) {
                    return;
                }
                 // Only the first address line is shown and forwarded. The variable is final so
                 // that the info-window listener can capture it.
                 final String address = addresses.get(0).getAddressLine(0);

                latLngKuning = new LatLng(lat,longt);
                Toast.makeText(getApplicationContext(), address,
                        Toast.LENGTH_SHORT).show();
                mark.setTitle(address);
                mark.setSnippet("Get This Location");
                mark.showInfoWindow();
                mark.setPosition(latLngKuning);

                // The info-window listener is replaced on every geocoded tap, so it always
                // forwards the latest address.
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener(){
                    @Override
                    public void onInfoWindowClick(Marker marker)
                    {
                        Intent i = new Intent( MapsActivity.this,DataMobil.class);
                        i.putExtra("nama", nama2);
                        i.putExtra("nohp", nohp2);
                        i.putExtra("email", email);
                        i.putExtra("waktu",waktu);
                        // add2 carries the address that arrived as "alamat", and add carries the
                        // one chosen on the map.
                        i.putExtra("add2",add2);
                        i.putExtra("tanggal",tanggal);
                        i.putExtra("add",address);
                        startActivity(i);
                    }

                });

            }


        });

        // Zooms to level 13 on the starting point. Later taps move only the marker, not the
        // camera.
        map.animateCamera(CameraUpdateFactory
                .newLatLngZoom(latLngBiru, 13));


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings and search only show a toast and report the item as handled; all other items go
        // to the superclass.
        boolean change = true;
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Toast.makeText(getApplicationContext(), "Ketika Klik Setting",
                    Toast.LENGTH_SHORT).show();
        }else if (id == R.id.action_search) {
            Toast.makeText(getApplicationContext(), "Ketika Klik Search",
                    Toast.LENGTH_SHORT).show();
        }
        else{
            change=super.onOptionsItemSelected(item);
        }

        return change;


    }



    /**
     * Drawer clicks are routed to displayView with the index of the item.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }
    /**
     * Position 1 opens DetailActivity. Position 0 only sets a title string, and any other position
     * does nothing.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        String title = "Appraisal";
        switch (position) {
            case 0:

                title = "Register Lecturer";



                break;
            case 1:
                Intent h=new Intent(MapsActivity.this , DetailActivity.class);
                startActivity(h);
                break;
            default:
                break;
        }

        // The container is replaced and the toolbar retitled only when a fragment was chosen
        // above.
        if (fragment != null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();

            // set the toolbar title
            getSupportActionBar().setTitle(title);
        }
    }
}
