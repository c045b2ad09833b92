/*
 * Shows a screen with the text of the raw resource about in a TextView. The action bar's Up button
 * acts as Back. The text is read in onCreate, line by line, and a newline is added after every
 * line, including the last.
 */
package ru.talnelor.whereismoney.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import ru.talnelor.whereismoney.R;

public class AcAbout extends android.support.v7.app.AppCompatActivity {

	public static void start(Context context) {
		Intent starter = new Intent(context, AcAbout.class);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_about);

		final android.support.v7.app.ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
		}

		((TextView)findViewById(R.id.tvAbout)).setText(loadAboutText());
	}

	/**
	 * Reads the whole raw resource into one string. On IOException the stack trace is printed and
	 * whatever was read so far is returned, which may be an empty string.
	 */
	private String loadAboutText() {
		InputStream in = getResources().openRawResource(R.raw.about);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));

		StringBuilder str = new StringBuilder();
		try {
			String line;

			while ((line = reader.readLine()) != null) {
				str.append(line).append("\n");
			}
			reader.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return str.toString();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Up is handled like the Back key, so it returns to whatever screen opened this one.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
