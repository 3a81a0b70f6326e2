/*
 * Shows a splash layout, and when its next2 area is tapped, opens FormOrder as the only activity
 * of a fresh task.
 */
package zalletia.zalletia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class Splash extends Activity {

    private final int SPLASH_DISPLAY_LENGTH = 3000;


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.splashscreen);

        LinearLayout ln = (LinearLayout)findViewById(R.id.next2);
        ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(Splash.this, FormOrder.class);
                // Clearing the task means Back from FormOrder exits instead of returning to the
                // splash.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);

            }
        });
    }
}
