package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog, which no registry here serves. Its builder b.a
 * hands on to the platform's AlertDialog.Builder.
 */
public class AlertDialog {

    public static class a {

        private final android.app.AlertDialog.Builder builder;

        public a(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** The title. */
        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** The message. */
        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** The positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** The negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** The icon. */
        public a a(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        /** Creates the dialog and shows it. */
        public android.app.AlertDialog c() {
            return builder.show();
        }
    }
}
