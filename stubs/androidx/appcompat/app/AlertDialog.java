// Stand-in for androidx.appcompat's AlertDialog.Builder: hands on to the framework's builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        /**
         * This stub returns the framework dialog, unlike androidx, whose show() returns its own
         * AlertDialog.
         */
        public android.app.AlertDialog show() {
            return builder.show();
        }
    }
}
