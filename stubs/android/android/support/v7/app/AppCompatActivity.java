/*
 * Stand-in for the v7 appcompat library's AppCompatActivity, which no registry here serves.
 * The action bar calls hand on to the framework's own; <fragment> tags go to the support fragment manager.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Gives the framework ActionBar, not appcompat's own ActionBar class.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return "fragment".equals(name) ? onCreateView(name, context, attrs) : super.onCreateView(parent, name, context, attrs);
    }
}
