/*
 * Shows a list dialog and reports the tapped index to a Handler as a message. The message carries
 * messageWhat as what, the index as arg1 and the request code as arg2, so the receiver can tell
 * several dialogs apart. The dialog closes after each tap.
 */
package ru.talnelor.whereismoney.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;

public class ChoiceDialog extends DialogFragment {
    public String title = "";
    /**
     * Must be set before the dialog is shown; it is read in onCreateDialog.
     */
    public String[] items = null;

    private int messageWhat;
    private int requestCode;
    Handler handler;
    private int checkedItem;

    public ChoiceDialog() {}

    @SuppressLint("ValidFragment")
    public ChoiceDialog(Handler handler, int requestCode) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.messageWhat = 0;
        this.checkedItem = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the empty constructor, it has no handler or items, so it closes.
        if (handler == null) {
            dismiss();
        }
    }

    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // For example, tapping the third item of a dialog made with request code 7 sends arg1
            // = 2 and arg2 = 7.
            handler.sendMessage(handler.obtainMessage(messageWhat, which, requestCode));
            dialog.dismiss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // An empty title leaves the dialog without a title bar.
        if (title.length() > 0) {
            builder.setTitle(title);
        }
        // With -1 a plain tap list is shown; any other value shows radio buttons with that index
        // checked.
        if (checkedItem == -1) {
            builder.setItems(items, clickListener);
        } else {
            builder.setSingleChoiceItems(items, checkedItem, clickListener);
        }
        return builder.create();
    }
}
