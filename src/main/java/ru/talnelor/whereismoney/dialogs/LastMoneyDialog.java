/*
 * Shows a dialog with a seek bar for picking a whole number that starts from value. The range is
 * twice the start value, with a floor of 10, and the text label follows the bar. On Save the
 * chosen number goes to the listener, if one is set. The caller sets title, value and listener
 * before showing it.
 */
package ru.talnelor.whereismoney.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

public class LastMoneyDialog extends DialogFragment {
    public String title;
    public int value;
    public ValueListener listener;
    SeekBar seekBar;
    TextView valueText;
    public int max;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // max is reset from value each time the dialog is built. For example, a value of 3 gives
        // max 6, but the bar is raised to 10; a value of 50 gives a bar from 0 to 100.
        max = value * 2;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View contentView = getActivity().getLayoutInflater()
                .inflate(R.layout.item_pref_last_money, null);
        valueText=(TextView) contentView.findViewById(R.id.tvValue);
        valueText.setText(String.valueOf(value));
        seekBar=(SeekBar) contentView.findViewById(R.id.seekBar1);
        seekBar.setMax( max < 10 ? 10 : max);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // value follows the bar live, so Save reports whatever the bar shows at that
                // moment.
                value = progress;
                valueText.setText(String.valueOf(progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) { }
            public void onStopTrackingTouch(SeekBar seekBar) {
                value = seekBar.getProgress();
                valueText.setText(String.valueOf(value));
            }
        });

        builder.setTitle(title)
                .setView(contentView)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener lets Save just close the dialog.
                        if (listener != null) {
                            listener.onChanged(value);
                        }
                        getDialog().dismiss();
                    }
                });
        return builder.create();
    }

    public interface ValueListener {
        void onChanged(int value);
    }
}
