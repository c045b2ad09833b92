/*
 * Shows a bottom sheet for setting or removing a password. The hosting context must implement
 * Listener, which gives the title and receives the result. On save, a checked remove box reports
 * removal right away. Otherwise validate checks the two fields, reports a confirmed password and
 * lets the sheet close only when the check passes.
 */
package ru.talnelor.whereismoney.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.databinding.PwdChangeSheetBinding;

public class PasswordDialog extends BottomSheetDialogFragment {
	public interface Listener {
		String getPasswordTitle();
		void onPasswordConfirmed(String pwd);
		void onPasswordRemoved();
	}

	Listener listener;
	private PwdChangeSheetBinding binding;

	/**
	 * Checks in three stages and stops at the first stage with an error, so earlier errors are not
	 * hidden by later ones. First, both fields must be non-empty. Then both need at least 6
	 * characters. Finally, they must match. For example, "abc"/"abc" fails with a short error on
	 * both fields, and "secret1"/"secret2" fails with a mismatch error on the second field. On
	 * success it calls onPasswordConfirmed before returning true.
	 */
	public boolean validate() {
		binding.etPwd1.invalidate();
		binding.etPwd2.invalidate();

		boolean result = true;
		if (binding.etPwd1.getText().toString().length() == 0) {
			binding.etPwd1.setError(getString(R.string.err_pwd_zero));
			result = false;
		}

		if (binding.etPwd2.getText().toString().length() == 0) {
			binding.etPwd2.setError(getString(R.string.err_pwd_zero));
			result = false;
		}

		// The length check runs only when neither field is empty, so an empty field shows the
		// empty error and not the short one.
		if (result) {
			if (binding.etPwd1.getText().toString().length() < 6) {
				binding.etPwd1.setError(getString(R.string.err_pwd_short));
				result = false;
			}

			if (binding.etPwd2.getText().toString().length() < 6) {
				binding.etPwd2.setError(getString(R.string.err_pwd_short));
				result = false;
			}

			if (result) {
				if (!binding.etPwd1.getText().toString().equals(binding.etPwd2.getText().toString())) {
					// The mismatch error goes on the confirmation field only.
					binding.etPwd2.setError(getString(R.string.err_pwd_not_equals));
					result = false;
				} else {
					listener.onPasswordConfirmed(binding.etPwd1.getText().toString());
				}
			}
		}

		return result;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener is taken from the attaching context. If the context does not implement
		// Listener, it stays null.
		if (context instanceof Listener) {
			listener = (Listener) context;
		}
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		binding = PwdChangeSheetBinding.inflate(LayoutInflater.from(dialog.getContext()));
		binding.setTitleText(listener.getPasswordTitle());

		binding.ivSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal skips validation, so any text left in the fields is ignored.
				if (binding.cbRemovePwd.isChecked()) {
					listener.onPasswordRemoved();
					getDialog().dismiss();
				} else {
					// When validation fails, the sheet stays open and the field errors show what
					// to fix.
					if (validate()) {
						getDialog().dismiss();
					}
				}
			}
		});

		dialog.setContentView(binding.getRoot());

		// The layout params belong to the sheet container, which exists only after setContentView
		// has run.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) binding.getRoot().getParent()).getLayoutParams();
		CoordinatorLayout.Behavior behavior = params.getBehavior();

		if (behavior != null && behavior instanceof BottomSheetBehavior) {
			((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
		}
	}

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
