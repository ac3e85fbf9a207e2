package ddzx.lmsy.pay.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import ddzx.lmsy.pay.R;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadDialog extends Dialog {
    public LoadDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_load);
        ((TextView) findViewById(R.id.tv_load_msg)).setText(message);
    }
}
