/*
 * Runs the screen for entering or editing an expense, or for moving money into a money box, with a
 * digit keypad, a category chip, a comment and date and time pickers. The activity builds an
 * AddMoneyController in onCreate, and every click handler changes that controller and then redraws
 * the affected views from it. Category choice goes through a ListDialog, for which the activity
 * supplies the list adapter and title. Saving hands off to the controller, and the activity closes
 * with RESULT_OK only when the save is accepted.
 */
package ru.talnelor.whereismoney.add2;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.databinding.AddMoneyBinding;
import ru.talnelor.whereismoney.purchases.AcPurchases;
import ru.talnelor.whereismoney.view.ItemAdapter;
import ru.talnelor.whereismoney.view.ItemViewHolder;
import ru.talnelor.whereismoney.view.ListDialog;
import ru.talnelor.whereismoney.view.TextInputDialog;

public class AcAddmoney2 extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener, ListDialog.Host {

	/**
	 * Request code that start() passes, so the caller can match the RESULT_OK sent back after a
	 * successful save.
	 */
	public static final int REQUEST_CODE = 100;

	private ColorStateList colorDefault;
	private ColorStateList colorChecked;
	private ColorStateList colorFunction;
	private BottomSheetBehavior mBottomSheetBehavior;
	private AddMoneyBinding binding;

	AddMoneyController controller;

	private ListDialog frBottomSheetList;

	/**
	 * Builds one category row: the position indexes the controller's parallel name and color
	 * arrays, and a tap saves the choice, repaints the category chip and closes the open list
	 * dialog.
	 */
	private ItemAdapter.BaseViewHolder getCategoryHolderTemplate(ViewGroup viewGroup) {
		return ItemViewHolder.create(this, viewGroup, new ItemViewHolder.ItemClickListener() {
			@Override
			public void onItemClick(int position) {
				controller.selectCategory(position);
				binding.tvCatName.setText(controller.getCategoryName());
				binding.tvCatName.setSupportBackgroundTintList(ColorStateList.valueOf(controller.getCategoryColor()));
				// frBottomSheetList is set by openCategories, which is the only place that opens
				// the list these rows belong to.
				frBottomSheetList.dismiss();
			}

			@Override
			public String getItemText(int position) {
				return controller.getCategoryNames()[position];
			}

			@Override
			public int getItemColor(int position) {
				return controller.getCategoryColorAt(position);
			}
		});
	}

	private void initActionBar() {
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
	}

	/**
	 * Each tint has a pressed color and a default color; the empty state array is the fallback, so
	 * it must stay last.
	 */
	private void initButtonColors() {
		colorDefault = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{}
				},
				new int[]{
						android.support.v4.content.ContextCompat.getColor(this, R.color.button_default_pressed),
						android.support.v4.content.ContextCompat.getColor(this, R.color.button_default)
				}
		);
		colorChecked = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{}
				},
				new int[]{
						android.support.v4.content.ContextCompat.getColor(this, R.color.button_checked_pressed),
						android.support.v4.content.ContextCompat.getColor(this, R.color.button_checked)
				}
		);
		colorFunction = new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{}
				},
				new int[]{
						android.support.v4.content.ContextCompat.getColor(this, R.color.button_function_pressed),
						android.support.v4.content.ContextCompat.getColor(this, R.color.button_function)
				}
		);

		binding.btnSave.setSupportBackgroundTintList(colorChecked);
		binding.btnMoneyBox.setSupportBackgroundTintList(colorFunction);
		binding.btnComment.setSupportBackgroundTintList(colorFunction);
		binding.btnNumDel.setSupportBackgroundTintList(colorFunction);
		binding.btnNumDot.setSupportBackgroundTintList(colorFunction);
		binding.btnPurchases.setSupportBackgroundTintList(colorFunction);
	}

	/**
	 * Needs controller to exist already, because the last steps fill the views from its
	 * transaction and amount.
	 */
	private void initUI() {

		initActionBar();

		binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.ac_addmoney2);

		binding.btnNum0.setOnClickListener(this);
		binding.btnNum1.setOnClickListener(this);
		binding.btnNum2.setOnClickListener(this);
		binding.btnNum3.setOnClickListener(this);
		binding.btnNum4.setOnClickListener(this);
		binding.btnNum5.setOnClickListener(this);
		binding.btnNum6.setOnClickListener(this);
		binding.btnNum7.setOnClickListener(this);
		binding.btnNum8.setOnClickListener(this);
		binding.btnNum9.setOnClickListener(this);
		binding.btnNumDot.setOnClickListener(this);
		binding.btnNumDel.setOnClickListener(this);
		binding.btnComment.setOnClickListener(this);
		binding.btnMoneyBox.setOnClickListener(this);
		binding.btnPurchases.setOnClickListener(this);
		binding.btnSave.setOnClickListener(this);

		binding.tvCatName.setOnClickListener(this);

		binding.btnMoneyBox.setLongClickable(true);
		binding.btnMoneyBox.setOnLongClickListener(this);

		initButtonColors();

		mBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
		// Once the sheet collapses, its peek height drops to zero so it hides fully instead of
		// leaving a visible strip.
		mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
					mBottomSheetBehavior.setPeekHeight(0);
				}
			}

			@Override
			public void onSlide(View bottomSheet, float slideOffset) {
			}
		});

		// Replaces the checked tint that initButtonColors gave the save button, so the primary
		// color is the one shown.
		binding.btnSave.setSupportBackgroundTintList(ColorStateList.valueOf(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary)));

		binding.tvBuys.setText(controller.transaction.comment);
		binding.tvCatName.setText(controller.getCategoryName());
		binding.tvCatName.setSupportBackgroundTintList(ColorStateList.valueOf(controller.getCategoryColor()));
		updateTvMoney();

	}

	private void openCategories() {
		frBottomSheetList = new ListDialog();
		frBottomSheetList.show(getSupportFragmentManager(), frBottomSheetList.getTag());
	}

	/**
	 * Edits the transaction comment in place; the dialog starts from the current comment and
	 * writes confirmed text straight to the transaction and its label.
	 */
	private void openComment() {
		TextInputDialog inputDialog = new TextInputDialog();
		inputDialog.listener = new TextInputDialog.Listener() {
			@Override
			public void onTextConfirmed(String text) {
				controller.transaction.comment = text;
				binding.tvBuys.setText(text);
			}
		};
		Bundle arguments = new Bundle();
		arguments.putString("title", getString(R.string.comment));
		arguments.putString("text", controller.transaction.comment);
		inputDialog.setArguments(arguments);
		inputDialog.show(getSupportFragmentManager(), inputDialog.getTag());
	}

	/**
	 * Sets the money box total directly from the preferences value; text that does not parse as a
	 * float is logged and the stored total stays unchanged.
	 */
	private void openMoneyBox() {
		TextInputDialog inputDialog = new TextInputDialog();
		inputDialog.listener = new TextInputDialog.Listener() {
			@Override
			public void onTextConfirmed(String text) {
				try {
					float amount = Float.valueOf(text);
					MyApp.getPreferences().setMoneyBox(amount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		};
		Bundle arguments = new Bundle();
		arguments.putString("title", getString(R.string.in_moneybox1));
		arguments.putString("text", String.valueOf(MyApp.getPreferences().getMoneyBox()));
		arguments.putBoolean("numbers_only", true);
		inputDialog.setArguments(arguments);
		inputDialog.show(getSupportFragmentManager(), inputDialog.getTag());
	}

	private void openPurchases() {
		AcPurchases.start(this);
	}

	public static void start(FragmentActivity context) {
		context.startActivityForResult(new Intent(context, AcAddmoney2.class), REQUEST_CODE);
	}

	/**
	 * toggleMoneyBox returns the new mode; in money box mode the plus sign is shown and the
	 * category label is replaced, and turning it off puts back the transaction's category name.
	 */
	private void switchMoneyBox() {

		if (controller.toggleMoneyBox()) {
			binding.btnMoneyBox.setImageResource(R.drawable.ic_action_moneybox_white);
			binding.btnMoneyBox.setSupportBackgroundTintList(colorChecked);
			binding.tvPlus.setVisibility(View.VISIBLE);
			binding.tvCatName.setText(R.string.in_moneybox);
		} else {
			binding.btnMoneyBox.setImageResource(R.drawable.ic_action_moneybox_off_white);
			binding.btnMoneyBox.setSupportBackgroundTintList(colorFunction);
			binding.tvPlus.setVisibility(View.GONE);
			binding.tvCatName.setText(controller.getCategoryName());
		}

	}

	/**
	 * Lists every category in the controller's order with one view type, so row positions match
	 * the indexes selectCategory expects.
	 */
	@Override
	public RecyclerView.Adapter getBottomSheetListAdapter() {
		return new ItemAdapter(new ItemAdapter.DataSource() {
			@Override
			public ItemAdapter.BaseViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
				return getCategoryHolderTemplate(viewGroup);
			}

			@Override
			public int getCount() {
				return controller.getCategoryNames().length;
			}

			@Override
			public int getItemType(int position) {
				return 0;
			}
		});
	}

	@Override
	public String getBottomSheetListTitle() {
		return getString(R.string.categories);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSave: {
				// A rejected save, such as a zero amount in money box mode, leaves the screen open
				// so the user can correct it.
				if (controller.save()) {
					setResult(RESULT_OK, new Intent());
					finish();
				}
			}
			break;
			case R.id.tvCatName: {
				// Category choice is disabled in money box mode because the label then shows the
				// money box text rather than a category.
				if (!controller.moneyBoxMode) {
					openCategories();
				}
			}
			break;
			case R.id.btnMoneyBox: {
				switchMoneyBox();
			}
			break;
			case R.id.btnPurchases: {
				openPurchases();
			}
			break;
			case R.id.btnComment: {
				openComment();
			}
			break;
			case R.id.btnNum0: {
				// Each keypad key appends one character and redraws at once, so the amount label
				// always matches the controller's builders.
				controller.appendDigit(0);
				updateTvMoney();
			}
			break;
			case R.id.btnNum1: {
				controller.appendDigit(1);
				updateTvMoney();
			}
			break;
			case R.id.btnNum2: {
				controller.appendDigit(2);
				updateTvMoney();
			}
			break;
			case R.id.btnNum3: {
				controller.appendDigit(3);
				updateTvMoney();
			}
			break;
			case R.id.btnNum4: {
				controller.appendDigit(4);
				updateTvMoney();
			}
			break;
			case R.id.btnNum5: {
				controller.appendDigit(5);
				updateTvMoney();
			}
			break;
			case R.id.btnNum6: {
				controller.appendDigit(6);
				updateTvMoney();
			}
			break;
			case R.id.btnNum7: {
				controller.appendDigit(7);
				updateTvMoney();
			}
			break;
			case R.id.btnNum8: {
				controller.appendDigit(8);
				updateTvMoney();
			}
			break;
			case R.id.btnNum9: {
				controller.appendDigit(9);
				updateTvMoney();
			}
			break;
			case R.id.btnNumDot: {
				controller.appendDot();
				updateTvMoney();
			}
			break;
			case R.id.btnNumDel: {
				controller.deleteDigit();
				updateTvMoney();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller must be built before initUI, which reads its transaction, category and
		// amount.
		controller = new AddMoneyController();
		initUI();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_money, menu);
		MenuItem timeItem = menu.findItem(R.id.menu_time);
		MenuItem dateItem = menu.findItem(R.id.menu_date);

		timeItem.setIcon(android.support.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.vd_alarm, null));
		dateItem.setIcon(android.support.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.vd_calendar, null));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Clears the data store's tags, which onResume reads back as the comment source.
		MyApp.getDataStore().setTags(null);
		super.onDestroy();
	}

	@Override
	public boolean onLongClick(View v) {
		// Only the money box button opens a dialog on long press; any other view reports the event
		// as unhandled.
		boolean result = true;
		switch (v.getId()) {
			case R.id.btnMoneyBox: {
				openMoneyBox();
			}
			break;
			default:
				result = false;
				break;
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home: {
				onBackPressed();
			}
			break;
			case R.id.menu_time: {
				// The picker dialogs change the controller's transaction date directly; nothing
				// here is redrawn afterwards.
				controller.pickTime(this);
			}
			break;
			case R.id.menu_date: {
				controller.pickDate(this);
			}
			break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Text placed in the data store's tags, such as by the purchases screen, replaces the
		// comment when this screen resumes; empty text keeps the existing comment.
		String comment = MyApp.getDataStore().getTagsText();
		if (!TextUtils.isEmpty(comment)) {
			controller.transaction.comment = comment;
			binding.tvBuys.setText(comment);
		}
	}

	public void updateTvMoney() {
		binding.tvMoney.setText(controller.getAmountText());
	}

}
