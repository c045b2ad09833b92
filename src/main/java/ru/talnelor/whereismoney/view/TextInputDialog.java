/*
 * Shows a bottom sheet with one text field, set up from fragment arguments. The keys are title
 * (the binding hint), numbers_only, multi_line, text_hint and the initial text. The save icon
 * passes the field text to the optional public listener and always closes the sheet. Arguments
 * must be set before the dialog is built, since they are read without a null check.
 */
package ru.talnelor.whereismoney.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import ru.talnelor.whereismoney.databinding.TextSheetBinding;

public class TextInputDialog extends BottomSheetDialogFragment {
	public interface Listener {
		void onTextConfirmed(String text);
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		final Bundle args = getArguments();

		final TextSheetBinding binding = TextSheetBinding.inflate(LayoutInflater.from(dialog.getContext()));
		binding.setHint(args.getString("title"));


		if (args.getBoolean("numbers_only")) {
			// Uses setRawInputType, so the numeric decimal keyboard appears without filtering what
			// the field accepts.
			binding.etText.setRawInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}

		if (args.getBoolean("multi_line")) {
			// This replaces the whole input type, so with both flags set the field ends up
			// multi-line text only.
			binding.etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}

		// The field hint is replaced only when text_hint is non-empty. Otherwise the layout's own
		// hint stays.
		if (!TextUtils.isEmpty(args.getString("text_hint"))) {
			binding.etText.setHint(args.getString("text_hint"));
		}

		binding.setText(args.getString("text"));

		binding.ivSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional. Without one, save only closes the sheet.
				if (listener != null) {
					listener.onTextConfirmed(binding.etText.getText().toString());
				}

				dismiss();
			}
		});

		dialog.setContentView(binding.getRoot());

		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) binding.getRoot().getParent()).getLayoutParams();
		CoordinatorLayout.Behavior behavior = params.getBehavior();

		if (behavior != null && behavior instanceof BottomSheetBehavior) {
			((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
		}
	}

	/**
	 * Assigned directly by the caller rather than taken in onAttach.
	 */
	public Listener listener;

	/**
	 * Dismisses the fragment when the sheet is dragged fully hidden, which matches closing it with
	 * save.
	 */
	private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onStateChanged(@NonNull View bottomSheet, int newState) {
			if (newState == BottomSheetBehavior.STATE_HIDDEN) {
				dismiss();
			}
		}

		@Override
		public void onSlide(@NonNull View bottomSheet, float slideOffset) {

		}
	};
}
