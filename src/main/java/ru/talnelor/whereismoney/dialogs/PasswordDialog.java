/*
 * Asks for a password and checks it against a stored SHA-256 hex hash, with its own OK and Cancel
 * buttons in place of the AlertDialog's. OK runs validate, which shows an error in place and keeps
 * the dialog open until the hash matches; then it calls the listener with true and closes. Cancel,
 * Back or an outside tap finishes the host activity, so the host can't be used without a matching
 * password. expectedHash must be set before OK is pressed.
 */
package ru.talnelor.whereismoney.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.model.MoneyDatabase;

public class PasswordDialog extends DialogFragment {
    public ResultListener listener;
    View view;
    private AlertDialog dialog;
    TextView errorText;
    EditText passwordInput;
    AppCompatImageButton cancelButton;
    AppCompatImageButton okButton;
    /**
     * Hex SHA-256 of the correct password, compared with MoneyDatabase.sha256Hex of the input.
     */
    public String expectedHash = null;

    /**
     * Checks in order: empty input, fewer than 6 characters, then the hash. Each failure shows its
     * own message and returns false. For example, "abc" gets the short error and is never hashed.
     */
    public boolean validate() {
        boolean result = false;

        if (passwordInput.getText().toString().length() == 0) {
            errorText.setText(R.string.err_pwd_zero);
            errorText.setVisibility(View.VISIBLE);
        } else if (passwordInput.getText().toString().length() < 6) {
            errorText.setText(R.string.err_pwd_short);
            errorText.setVisibility(View.VISIBLE);
        } else {
            String hash = MoneyDatabase.sha256Hex(passwordInput.getText().toString());
            if (expectedHash.equals(hash)) {
                result = true;
            } else {
                errorText.setText(R.string.err_pwd_invalid);
                errorText.setVisibility(View.VISIBLE);
            }
        }
        return result;
    }

    /**
     * Notified after a successful password check
     */
    public interface ResultListener {
        void onResult(boolean success);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.pwd))
                .setView(view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pwd_enter, null));

        errorText=(TextView)view.findViewById(R.id.tvError);
        passwordInput =(EditText)view.findViewById(R.id.etPwd1);

        cancelButton = (AppCompatImageButton)view.findViewById(R.id.btnCancelDlg);
        okButton = (AppCompatImageButton)view.findViewById(R.id.btnOkDlg);

        // OK is tinted with the primary color and Cancel with red through the support tint API.
        okButton.setSupportBackgroundTintList(ColorStateList.valueOf(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        cancelButton.setSupportBackgroundTintList(ColorStateList.valueOf(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.g_red_700)));

        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        dialog = builder.create();
        return dialog;
    }

    /**
     * Back or an outside tap also finishes the activity, so the host never stays open after the
     * check is skipped. A DialogFragment hears of the cancel here, not through the dialog's own
     * listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getActivity().finish();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnCancelDlg:
                    getActivity().finish(); // on cancel - close the host activity
                    break;
                case R.id.btnOkDlg:
                    // A failed check leaves the dialog open with the error shown; the listener is
                    // told only on success, so it only ever receives true.
                    boolean success = validate();
                    if (success) {
                        if (listener != null) {
                            listener.onResult(success);
                        }
                        getDialog().dismiss();
                    }
                    break;
            }
        }
    };
}
