package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Stand-in for the support library's alert dialog builder under its shrunk name: hands on to
 * appcompat's AlertDialog.Builder.
 */
public class u extends AlertDialog.Builder {

    public u(Context context) {
        super(context);
    }

    /** Cancelable. */
    public u a(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** Message. */
    public u a(int messageId) {
        setMessage(messageId);
        return this;
    }

    /** Message. */
    public u b(CharSequence message) {
        setMessage(message);
        return this;
    }

    /** Positive button. */
    public u a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** Positive button. */
    public u a(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /** Negative button. */
    public u b(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    /** Creates the dialog. */
    public AlertDialog b() {
        return create();
    }

    /** Creates and shows the dialog. */
    public AlertDialog c() {
        return show();
    }
}
