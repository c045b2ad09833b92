/*
 * Shows a bottom sheet where the user picks a start and an end date and hands both back as epoch
 * milliseconds. setupDialog copies the listener's two calendars into local ones, binds their
 * day-month text to the two buttons, and opens a DatePickerDialog for each button. The save icon
 * reports the edited range to the listener and closes the sheet. The listener must be set through
 * setListener before the dialog is built, because setupDialog reads it without a null check.
 */
package ru.talnelor.whereismoney.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.databinding.DateSheetBinding;

public class DateRangeDialog extends BottomSheetDialogFragment {
	/**
	 * Supplies the sheet title and the starting range, and receives the chosen range when the user
	 * saves.
	 */
	public interface Listener {
		String getTitle();
		Calendar getStartCalendar();
		Calendar getEndCalendar();
		void onRangeSelected(long startMillis, long endMillis);
	}

	public Listener listener;
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Working copies of the listener's calendars, so picking dates never changes the listener's
	 * objects until save.
	 */
	Calendar startCalendar;
	Calendar endCalendar;

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		startCalendar = new GregorianCalendar();
		endCalendar = new GregorianCalendar();

		// The fresh GregorianCalendars take only the instant, so the listener's Calendar instances
		// stay untouched.
		startCalendar.setTimeInMillis(listener.getStartCalendar().getTimeInMillis());
		endCalendar.setTimeInMillis(listener.getEndCalendar().getTimeInMillis());

		final DateSheetBinding binding = DateSheetBinding.inflate(LayoutInflater.from(dialog.getContext()));
		binding.setTitleText(listener.getTitle());

		// The start and end date buttons show the chosen dates.
		binding.setStartText(AppUtils.dayMonthFormat.format(startCalendar.getTime()));
		binding.setEndText(AppUtils.dayMonthFormat.format(endCalendar.getTime()));

		binding.btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on the current start date. Calendar.MONTH is zero-based, as the
				// picker expects, so no offset is needed.
				DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// set(year, month, day) leaves hour, minute and second as they were, so
						// the reported millis keep the time of day from the listener's calendar.
						startCalendar.set(year, month, dayOfMonth);
						binding.setStartText(AppUtils.dayMonthFormat.format(startCalendar.getTime()));
					}
				}, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
				datePicker.show();
			}
		});

		binding.btnEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						endCalendar.set(year, month, dayOfMonth);

						binding.setEndText(AppUtils.dayMonthFormat.format(endCalendar.getTime()));
					}
				}, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
				datePicker.show();
			}
		});

		binding.ivSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are sent as they are, even if the end date falls before the start
				// date.
				listener.onRangeSelected(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
				getDialog().dismiss();
			}
		});

		dialog.setContentView(binding.getRoot());

		// After setContentView, the root's parent is the bottom sheet container inside a
		// CoordinatorLayout, so this cast depends on the content view being set first.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) binding.getRoot().getParent()).getLayoutParams();
		CoordinatorLayout.Behavior behavior = params.getBehavior();

		if (behavior != null && behavior instanceof BottomSheetBehavior) {
			((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
		}
	}

	/**
	 * Dismisses the fragment once the sheet is dragged fully hidden, so the fragment does not
	 * outlive its invisible sheet.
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
