/*
 * Shows a terms page by loading a bundled HTML asset into a WebView with JavaScript enabled.
 */
package zalletia.zalletia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

public class tos extends AppCompatActivity{
    WebView wb1,wb2,wb3;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tos);
        wb1 = (WebView)findViewById(R.id.web1);
        // JavaScript is enabled before loadUrl, so scripts in the page run on its first load.
        wb1.getSettings().setJavaScriptEnabled(true);
        wb1.loadUrl("file:///android_asset/tos.html");
    }
}
