/*
 * Stand-in for the v7 appcompat library's AlertDialog, which no registry here serves: its Builder is the framework's.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
