/*
 * Settings screen that receives the current values through its launching intent, shows them in a
 * ListView through a PreferenceAdapter, and sends the edited values back as an activity result.
 * onCreate loads the values into fields. The item click listener and the handler both hold this
 * activity, which lets them work on it. The values are returned only when the save button is
 * pressed; cancel returns just the need_upd_data flag. The screen can also list candidate files
 * from the Download folder in a chooser dialog, and it can open a store page.
 */
package ru.talnelor.whereismoney;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;

public class AcPreferences extends android.support.v7.app.f
{
	int lastsMoney;
	String moneySign;
	boolean delAll;
	boolean btnBack;
	boolean locale;
	
	ListView listView;
	
	static String packageName;
	
	boolean needUpdData = false;
	
	PreferenceAdapter adapter;

	private void loadExtras(AcPreferences acPref)
	{
		// Missing extras fall back to 5 for lasts_money and to false for the booleans, and
		// money_sign becomes null when it is absent. delAll is not read from the intent, so it
		// starts as false.
		lastsMoney = acPref.getIntent().getIntExtra("lasts_money", 5);
		moneySign = acPref.getIntent().getStringExtra("money_sign");
		btnBack = acPref.getIntent().getBooleanExtra("btn_back", false);
		locale = acPref.getIntent().getBooleanExtra("locale", false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_preferences);
		g().b(R.string.app_name);
	
		// This is static so it can be read without an instance, and it is reassigned on every
		// onCreate.
		packageName = getPackageName();

		loadExtras(this);
		
		listView = (ListView)findViewById(R.id.lvPref);
		adapter = new PreferenceAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate. The listener and
	 * the handler therefore receive the activity before its views and adapter exist.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PreferenceItemClickListener(this);
	
	Handler handler = new PreferenceHandler(this);
	
	String[] strs;
	
	// Lists the files in the Download folder and offers them in a chooser dialog
	final void showDownloadFiles()
	{
		File sdcard = Environment.getExternalStorageDirectory();
		File sdPath = new File(sdcard,"/Download");
		// Creating the folder first means list() is called on an existing directory. list() can
		// still return null if the path cannot be read as a directory.
		sdPath.mkdirs();
		strs = sdPath.list(new BackupFileFilter(this));
		FileChooserDialog fileChooserDialog = new FileChooserDialog(handler, 0);
		// The dialog title is the sixth entry of the adapter's titles array.
		fileChooserDialog.title = adapter.titles[5];
		fileChooserDialog.fileNames = strs;
		fileChooserDialog.a(f(), "AcPreferences");
	}
	
	public void openMarket(String str)
	{
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id="+ str));
        try {
        	startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id="+ str));
                    startActivity(intent);
         }
	}
	
	public AcPreferences getSelf()
	{
		return this;
	}
	
	public void onBtnClick(View view)
	{
		Intent intent = new Intent();
		// This is set before the switch so that both save and cancel report whether the data needs
		// reloading.
		intent.putExtra("need_upd_data", needUpdData);

		switch (view.getId())
		{
			case R.id.btnSave:
				intent.putExtra("lasts_money", lastsMoney);
				intent.putExtra("money_sign", moneySign);
				intent.putExtra("del_all", delAll);
				intent.putExtra("btn_back", btnBack);
				intent.putExtra("locale", locale);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.btnCancel:
				setResult(RESULT_CANCELED, intent);
				finish();
				break;
		}
	}
}
