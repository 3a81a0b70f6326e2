/*
 * Shows the about layout and sets its three text views to the OpenSans Regular font loaded from
 * the app's assets.
 */
package zalletia.zalletia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class about extends AppCompatActivity {
    TextView ab1,ab2,ab3;
    LinearLayout t1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ab1 = (TextView)findViewById(R.id.about1);
        // The path is relative to the app's assets folder, and each of the three views gets a
        // Typeface created from the same file.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        ab1.setTypeface(face);
        ab2 = (TextView)findViewById(R.id.about2);
        Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        ab2.setTypeface(face2);
        ab3 = (TextView)findViewById(R.id.about3);
        Typeface face3 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        ab3.setTypeface(face3);
    }
}
