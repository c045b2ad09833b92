/*
 * Builds an AlertDialog that picks a color with three RGB seek bars and a row of palette swatches.
 * The red, green and blue fields mirror the bars, and every bar change rebuilds color and repaints
 * the preview. A swatch tap moves the bars, and through their listeners it updates color. On OK
 * the host gets the current color; Cancel reports nothing.
 */
package ru.talnelor.whereismoney.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.databinding.ColorDialogBinding;

/**
 * Popup with color picker
 */
public class ColorPickerDialog {
    private int[] colors;

    public interface Host {
        Context getContext();
        void onColorSelected(int color);
    }

    private android.support.v7.app.AlertDialog.Builder builder;
    private final ColorDialogBinding binding;
    /**
     * Channel values taken from the bars and palette, each in 0..255 as Color.red/green/blue
     * return them.
     */
    private int red, green, blue;
    /**
     * The value reported on OK; it keeps initColor, alpha included, until a bar moves.
     */
    private int color;

    public ColorPickerDialog(int[] colors, int initColor, final Host host) {
        this.colors = colors;
        color = initColor;
        builder = new android.support.v7.app.AlertDialog.Builder(host.getContext());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                host.onColorSelected(color);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        binding = ColorDialogBinding.inflate(LayoutInflater.from(host.getContext()));
        binding.tvColor.setBackgroundColor(color);
        // The bars are set before their listeners are added, so this first setProgress does not
        // call updateColor or replace initColor.
        binding.sbRed.setProgress(red = Color.red(color));
        binding.sbGreen.setProgress(green = Color.green(color));
        binding.sbBlue.setProgress(blue = Color.blue(color));

        for (int argb : colors) {
            ImageView childView = (ImageView) LayoutInflater.from(host.getContext()).inflate(R.layout.item_dialog_color, null);
            childView.setBackgroundColor(argb);
            // The swatch's color is stored in its tag, so a single click handler can read back
            // which color was tapped.
            childView.setTag(argb);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int argb = (int) v.getTag();
                    // Moving the bars fires their listeners, so color is rebuilt from these
                    // channels; the preview is then painted with the swatch's own ARGB.
                    binding.sbRed.setProgress(red = Color.red(argb));
                    binding.sbGreen.setProgress(green = Color.green(argb));
                    binding.sbBlue.setProgress(blue = Color.blue(argb));
                    binding.tvColor.setBackgroundColor(argb);
                }
            });
            binding.llList.addView(childView);
        }

        binding.sbRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                red = progress;
                updateColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        binding.sbGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                green = progress;
                updateColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        binding.sbBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blue = progress;
                updateColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        builder.setView(binding.getRoot());
    }

    private void updateColor() {
        // Color.rgb always gives an opaque color, for example (255, 0, 0) gives 0xFFFF0000, so any
        // alpha in the start color is lost after the first bar change.
        color = Color.rgb(red, green, blue);
        binding.tvColor.setBackgroundColor(color);
    }

    /**
     * Each call creates a new dialog from the same builder and view.
     */
    public void show() {
        builder.create().show();
    }
}
