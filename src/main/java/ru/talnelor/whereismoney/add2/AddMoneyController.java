/*
 * Holds the state behind the add-money screen: the expense being created or edited, the typed
 * amount, the chosen category and whether money box mode is on. The constructor picks edit mode
 * when the data store has a selected expense; otherwise it starts a new one dated now in the first
 * category. Keypad input is kept in two builders in step, one parsable and one for display. save()
 * parses the amount and writes it either to the money box or to the expense store, adjusting the
 * wallet balance.
 */
package ru.talnelor.whereismoney.add2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.model.Category;
import ru.talnelor.whereismoney.model.Expense;

public class AddMoneyController {

	public boolean editing;
	public boolean moneyBoxMode;
	/**
	 * Amount and time as loaded in edit mode; save() uses them to find the stored expense and to
	 * work out the wallet difference.
	 */
	public double originalAmount;
	public long originalTime;
	public Expense transaction;
	public String currencySymbol;
	// amount as typed, with '.' as decimal separator
	public StringBuilder amountBuilder;
	// same amount for display, with ',' as decimal separator
	public StringBuilder displayBuilder;
	public String comment = "";

	LongSparseArray<Category> categoryMap;
	ArrayList<Category> categories;
	String[] categoryNames;

	public AddMoneyController() {

		currencySymbol = MyApp.getPreferences().getMoneySign();
		categoryMap = MyApp.getDataStore().getCategoryMap();
		categories = MyApp.getDataStore().getCategories();

		amountBuilder = new StringBuilder();
		displayBuilder = new StringBuilder();

		transaction = MyApp.getDataStore().getSelectedExpense();
		if (transaction != null) {
			editing = true;
			originalTime = transaction.date;
			originalAmount = transaction.amount;
		} else {
			// A new expense takes the first key of the category map, so at least one category must
			// exist.
			transaction = new Expense(0.0, System.currentTimeMillis(), categoryMap.keyAt(0));
		}
		if (editing) {
			amountBuilder.append(transaction.amount);
			displayBuilder.append(transaction.amount);
			// The display copy swaps the decimal point for a comma at the same index, so 12.5
			// reads "12,5" while amountBuilder keeps "12.5".
			displayBuilder.setCharAt(amountBuilder.indexOf("."), ',');
		}
	}

	public int getCategoryColor() {
		return MyApp.getDataStore().getCategory(transaction.categoryId).color;
	}

	/**
	 * Every edit touches both builders by one character, which keeps them the same length so
	 * deleteDigit can trim both together.
	 */
	public void appendDigit(int num) {
		amountBuilder.append(num);
		displayBuilder.append(num);
	}

	public void pickTime(Context context) {
		final Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(transaction.date);
		TimePickerDialog timePickerDialog = new TimePickerDialog(
				context,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						calendar.set(Calendar.MINUTE, minute);
						// Only hour and minute are set, so the transaction keeps its original day.
						transaction.date = calendar.getTimeInMillis();
					}
				},
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				DateFormat.is24HourFormat(context)
		);
		timePickerDialog.show();
	}

	public int getCategoryColorAt(int position) {
		return categories.get(position).color;
	}

	public String getCategoryName() {
		return MyApp.getDataStore().getCategory(transaction.categoryId).title;
	}

	public void pickDate(Context context) {
		final Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(transaction.date);
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				context,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// Only year, month and day are set, so the earlier time of day is kept.
						calendar.set(year, month, dayOfMonth);
						transaction.date = calendar.getTimeInMillis();
					}
				},
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)
		);
		datePickerDialog.show();
	}

	public String getAmountText() {
		// With nothing typed the label shows "0" and the symbol; otherwise the comma form, for
		// example "12,5" followed by a space and the symbol.
		return amountBuilder.length() > 0 ? displayBuilder.toString() + " " + currencySymbol : "0 " + currencySymbol;
	}

	public void selectCategory(int position) {
		transaction.categoryId = categories.get(position).id;
	}

	public void deleteDigit() {
		if (amountBuilder.length() > 0) {
			amountBuilder.deleteCharAt(amountBuilder.length() - 1);
			displayBuilder.deleteCharAt(displayBuilder.length() - 1);
		}
	}

	public void appendDot() {
		// A second decimal point is ignored, so "3.5" stays "3.5" after another dot press.
		if (!amountBuilder.toString().contains(".")) {
			amountBuilder.append(".");
			displayBuilder.append(",");
		}
	}

	public String[] getCategoryNames() {
		// Built once and cached, so categories added later do not show in this controller's lists.
		if (categoryNames == null) {
			categoryNames = new String[categories.size()];
			for (int i = 0; i < categories.size(); i++) {
				categoryNames[i] = categories.get(i).title;
			}
		}
		return categoryNames;
	}

	public boolean toggleMoneyBox() {
		// Flips the mode and returns the new value for the caller to redraw from.
		return moneyBoxMode = !moneyBoxMode;
	}

	public boolean save() {
		boolean canSave = true;
		try {
			// Text that does not parse, such as an empty amount, is logged and leaves the
			// transaction's previous amount in place.
			transaction.amount = Double.valueOf(amountBuilder.toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (moneyBoxMode) {
			try {
				// A zero or negative amount is refused in money box mode, and nothing is stored.
				if (transaction.amount <= 0) {
					canSave = false;
				} else {
					MyApp.getPreferences().addToMoneyBox((float) transaction.amount);
					MyApp.getPreferences().addToWallet((float) transaction.amount * -1f);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			transaction.normalizeComment();
			if (editing) {
				MyApp.getDataStore().updateExpense(originalTime, transaction);
				// Editing credits the wallet with the change, for example original 100 and new 150
				// gives addToWallet(-50).
				MyApp.getPreferences().addToWallet((float) ((float) originalAmount - transaction.amount));
			} else {
				MyApp.getDataStore().addExpense(transaction);
				MyApp.getPreferences().addToWallet((float) transaction.amount * -1f);
			}
		}
		return canSave;
	}

}
