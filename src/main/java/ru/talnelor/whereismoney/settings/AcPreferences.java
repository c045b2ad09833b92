/*
 * Builds the settings screen as a RecyclerView list of SettingItem rows and sends each row tap, by
 * the item's action code, to a dialog, a database operation or another screen. onCreate must wire
 * the adapter before the items are built, because buildItems hands them to it, and recyclerView
 * must exist before any Snackbar is shown. Dialog results write to MyApp.getPreferences() or the
 * data store, update the matching item in place and refresh the list with notifyDataSetChanged.
 * Resetting or importing data sets RESULT_OK for the caller. The language list and the password
 * dialog are served by the ListDialog.Host and PasswordDialog.Listener methods this activity
 * implements.
 */
package ru.talnelor.whereismoney.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.Preferences;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.dialogs.ChoiceDialog;
import ru.talnelor.whereismoney.dialogs.LastMoneyDialog;
import ru.talnelor.whereismoney.view.ListDialog;
import ru.talnelor.whereismoney.view.PasswordDialog;
import ru.talnelor.whereismoney.view.TextInputDialog;

public class AcPreferences extends android.support.v7.app.AppCompatActivity
		implements ListDialog.Host, PasswordDialog.Listener {

	private RecyclerView recyclerView;
	private SettingsAdapter adapter;
	/**
	 * Row for the language setting, kept so the language click handler can change the value it
	 * shows.
	 */
	private DescriptionItem languageItem;
	/**
	 * Behaviour of the R.id.bottom_sheet view, set in setupBottomSheet.
	 */
	private BottomSheetBehavior bottomSheet;

	/**
	 * Set once a CSV import has finished, whatever count it reported.
	 */
	boolean dataImported = false;
	/**
	 * Language names from R.array.settings_language, loaded on first use by getLanguages.
	 */
	String[] languages;
	/**
	 * Dialog opened for action 5, kept so the language click handler can dismiss it.
	 */
	ListDialog listDialog;

	public static void start(Activity activity) {
		Intent starter = new Intent(activity, AcPreferences.class);
		// Request code 200. The caller gets RESULT_OK after a database reset or an import.
		activity.startActivityForResult(starter, 200);
	}

	/**
	 * Dispatches a tapped row by its action code; the codes match those given in buildItems, and
	 * an unknown code does nothing. It always returns false, so the adapter skips its own refresh
	 * for rows that depend on the result. Rows change through notifyDataSetChanged instead, except
	 * the switch row, which the adapter re-reads regardless.
	 */
	private boolean handleItemClick(final SettingItem item) {
		switch (item.action) {
			// Reset asks for confirmation first; only the positive button clears the data.
			case 3:
				new android.support.v7.app.AlertDialog.Builder(this)
						.setMessage(R.string.dialog_message_reset_db)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										resetDatabase();
									}
								})
						.create()
						.show();
				break;
			case 6:
				importCsv();
				break;
			case 7:
				// Starts the export and reports its result code.
				showExportResult();
				break;
			// The dialog starts from the stored amount; a change updates the row text, the
			// preference and the list together.
			case 1:
				LastMoneyDialog dialog = new LastMoneyDialog();
				dialog.title = item.title;
				dialog.value = MyApp.getPreferences().getLastsMoney();
				dialog.listener = new LastMoneyDialog.ValueListener() {

					public void onChanged(int value) {
						if (item instanceof DescriptionItem) {
							((DescriptionItem) item).value = String.valueOf(value);
							MyApp.getPreferences().setLastsMoney(value);
							adapter.notifyDataSetChanged();
						}
					}
				};
				dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
				break;
			// The dialog gets its title and current text as arguments under the keys title and
			// text; a confirmed text becomes the money sign and the row value.
			case 2:
				if (item instanceof DescriptionItem) {
					TextInputDialog textDialog = new TextInputDialog();
					textDialog.listener = new TextInputDialog.Listener() {

						public void onTextConfirmed(String text) {
							((DescriptionItem) item).value = text;
							MyApp.getPreferences().setMoneySign(text);
							adapter.notifyDataSetChanged();
						}
					};
					Bundle args = new Bundle();
					args.putString("title", item.title);
					args.putString("text", ((DescriptionItem) item).value);
					textDialog.setArguments(args);
					textDialog.show(getSupportFragmentManager(), textDialog.getTag());
				}
				break;
			case 9:
				AcAbout.start(this);
				break;
			// Flips the item in place and stores the new state; the adapter then reads
			// item.checked to set the switch.
			case 4:
				if (item instanceof SwitchItem) {
					SwitchItem si = (SwitchItem) item;
					final boolean checked = si.toggle();
					MyApp.getPreferences().setBtnBack(checked);
				}
				break;
			// This activity implements ListDialog.Host, and its getBottomSheetListAdapter and
			// getBottomSheetListTitle supply the language list.
			case 5:
				listDialog = new ListDialog();
				listDialog.show(getSupportFragmentManager(), listDialog.getTag());
				break;

			// This activity implements PasswordDialog.Listener; its callbacks below store or
			// remove the password.
			case 8:
				final PasswordDialog passwordDialog = new PasswordDialog();
				passwordDialog.show(getSupportFragmentManager(), passwordDialog.getTag());
				break;

			// Passes this app's own package name to AppUtils.openMarket.
			case 13:
				AppUtils.openMarket(getPackageName());
				break;
		}
		return false;
	}

	private void showMessage(String msg) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.ok, null);
		builder.create().show();
	}

	/**
	 * When the sheet collapses, its peek height drops to 0, so a collapsed sheet is hidden
	 * completely instead of leaving a strip on screen.
	 */
	private void setupBottomSheet() {
		View bottomSheet = findViewById(R.id.bottom_sheet);
		this.bottomSheet = BottomSheetBehavior.from(bottomSheet);
		this.bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				switch (newState) {
					case BottomSheetBehavior.STATE_COLLAPSED:
						AcPreferences.this.bottomSheet.setPeekHeight(0);
						break;
				}
			}

			@Override
			public void onSlide(View bottomSheet, float slideOffset) {
			}
		});
	}

	/**
	 * Creates the adapter and routes its clicks to handleItemClick. This must run before
	 * buildItems, which fills this adapter.
	 */
	private void setupList() {
		adapter = new SettingsAdapter();
		adapter.setListener(new SettingsAdapter.SettingClickListener() {

			public boolean handleItemClick(SettingItem item) {
				return AcPreferences.this.handleItemClick(item);
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Builds the rows in display order: three sections, each with a header. Every shown value is
	 * read from preferences at this moment. setItems does not notify the adapter; here it runs in
	 * onCreate, before the list is first laid out.
	 */
	private void buildItems() {
		final Preferences pr = MyApp.getPreferences();
		List<SettingItem> items = new ArrayList<SettingItem>();
		items.add(new HeaderItem(getString(R.string.item_db)));
		items.add(new DescriptionItem(6, getString(R.string.item_import),
				getString(R.string.item_import_caption)));
		items.add(new DescriptionItem(7, getString(R.string.item_export),
				getString(R.string.item_export_caption)));
		items.add(new SettingItem(3, getString(R.string.item_reset)));
		items.add(new HeaderItem(getString(R.string.item_other)));
		items.add(new DescriptionItem(1,
				getString(R.string.item_last_cost), String.valueOf(pr.getLastsMoney())));
		items.add(new DescriptionItem(2,
				getString(R.string.item_money_sign), pr.getMoneySign()));
		items.add(new DescriptionItem(8,
				getString(R.string.item_password), getString(R.string.item_password_caption)));
		// The stored locale is used as an index into the language array, so it must lie within the
		// array's bounds; for example, 1 shows the second name.
		items.add(languageItem = new DescriptionItem(5,
				getString(R.string.item_language), getLanguages()[MyApp.getPreferences().getLocale()]));
		items.add(new SwitchItem(4,
				getString(R.string.item_button_back), getString(R.string.item_button_back_caption),
				pr.getBtnBack()));
		items.add(new HeaderItem(getString(R.string.about)));
		items.add(new DescriptionItem(9, getString(R.string.about), AppUtils.getVersionName(this)));
		items.add(new SettingItem(13, getString(R.string.item_open_market)));
		adapter.setItems(items);
	}

	private void setupActionBar() {
		android.support.v7.app.ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_settings);

		// setupList comes first because buildItems uses adapter and later Snackbars use
		// recyclerView.
		setupList();
		buildItems();
		setupActionBar();
		setupBottomSheet();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings, menu);
		MenuItem item = menu.findItem(R.id.item_share);
		// The share icon is loaded as a vector drawable through VectorDrawableCompat.
		item.setIcon(android.support.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.vd_menu_share, null));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			// Sends the share text as text/plain to an app that handles ACTION_SEND.
			case R.id.item_share:
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_TEXT, getString(R.string.menu_share_text));
				i.setType("text/plain");
				startActivity(i);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the export on the calling thread and turns its result code into a Snackbar. 0 reports
	 * success and names the Download folder; 1, 2 and 3 show the err_file_io, err_file_notfound
	 * and err_create_file strings. Any other code shows nothing.
	 */
	private void showExportResult() {
		switch (MyApp.getDataStore().database.exportToCsv()) {
			case 0:
				Snackbar.make(recyclerView, getString(R.string.err_export_ok)
						+ " /Download", Snackbar.LENGTH_LONG).show();
				break;
			case 1:
				Snackbar.make(recyclerView, R.string.err_file_io, Snackbar.LENGTH_LONG).show();
				break;
			case 2:
				Snackbar.make(recyclerView, R.string.err_file_notfound, Snackbar.LENGTH_LONG).show();
				break;
			case 3:
				Snackbar.make(recyclerView, R.string.err_create_file, Snackbar.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}

	/**
	 * Clears the expenses, confirms with a short Snackbar and sets RESULT_OK.
	 */
	private void resetDatabase() {
		MyApp.getDataStore().clearExpenses();
		Snackbar.make(recyclerView, R.string.dialog_message_reset_db_ok, Snackbar.LENGTH_SHORT).show();
		setResult(RESULT_OK);
	}

	/**
	 * Lists the .csv files, in any letter case, in Download on external storage, creating the
	 * folder if it is missing, and offers them in a choice dialog. An empty list shows a Snackbar
	 * instead.
	 */
	private void importCsv() {
		File sdcard = Environment.getExternalStorageDirectory();
		File dir = new File(sdcard, "/Download");
		dir.mkdirs();
		String[] files = dir.list(new FilenameFilter() {

			public boolean accept(File dir, String filename) {
				return filename.toLowerCase().endsWith(".csv");
			}
		});
		// the folder may be unreadable, treat it as empty
		if (files == null) {
			files = new String[0];
		}
		// Arrays.asList is backed by files, so the sort and reverse reorder files itself, and
		// toArray(files) returns that same array. The result is reverse alphabetical order; for
		// example, a.csv, c.csv, b.csv becomes c.csv, b.csv, a.csv.
		List<String> list = Arrays.asList(files);
		Collections.sort(list);
		Collections.reverse(list);
		final String[] strings = list.toArray(files);
		if (list.size() > 0) {
			ChoiceDialog dialog = new ChoiceDialog(new Handler() {

				@Override
				public void handleMessage(Message msg) {
					// msg.arg1 carries the chosen index; an index outside the list is ignored.
					if (msg.arg1 >= 0 && msg.arg1 < strings.length) {
						int count = MyApp.getDataStore().database.importFromFile(strings[msg.arg1]);
						// A count of -1 shows no Snackbar, yet the import is still marked done and
						// RESULT_OK is set.
						if (count != -1) {
							Snackbar.make(recyclerView,
									getString(R.string.toast_import_size) + " " + count,
									Snackbar.LENGTH_LONG).show();
						}
						dataImported = true;
						setResult(RESULT_OK);
						super.handleMessage(msg);
					}
				}
			}, 0);
			dialog.title = getString(R.string.item_import);
			dialog.items = strings;
			dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
		}
		else {
			// The folder name /Download is passed in as the format argument of the message.
			Snackbar.make(recyclerView, getString(R.string.error_import_folder_empty, "/Download"),
					Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPasswordConfirmed(String password) {
		MyApp.getDataStore().setPassword(password);
		Snackbar.make(recyclerView, R.string.toast_pwd_ok, Snackbar.LENGTH_SHORT).show();
	}

	/**
	 * Loads the language array once and caches it in languages.
	 */
	public String[] getLanguages() {
		if (languages == null) {
			languages = getResources().getStringArray(R.array.settings_language);
		}
		return languages;
	}

	@Override
	public void onPasswordRemoved() {
		MyApp.getDataStore().removePassword();
		Snackbar.make(recyclerView, R.string.toast_pwd_removed, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public String getPasswordTitle() {
		return getString(R.string.pwd);
	}

	@Override
	public RecyclerView.Adapter getBottomSheetListAdapter() {
		// Tapping a language stores its index as the locale, updates the language row and applies
		// the locale to this activity. It then tells the user a restart is needed and closes
		// listDialog, which was set when action 5 opened it.
		return new LanguageAdapter(getLanguages(), new LanguageAdapter.ItemClickListener() {

			public void onItemClick(int position) {
				MyApp.getPreferences().setLocale(position);
				languageItem.value = getLanguages()[position];
				adapter.notifyDataSetChanged();
				AppUtils.applyLocale(AcPreferences.this);
				showMessage(getString(R.string.dialog_need_restart_app));
				listDialog.dismiss();
			}
		});
	}

	@Override
	public String getBottomSheetListTitle() {
		return getString(R.string.item_language);
	}
}
