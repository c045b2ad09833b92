/*
 * Base setting row: a title and an action code that AcPreferences dispatches on.
 */
package ru.talnelor.whereismoney.settings;

public class SettingItem {

	public String title;
	public int action;

	public SettingItem(int action, String title) {
		this.action = action;
		this.title = title;
	}

	public SettingItem(String title) {
		this.title = title;
	}
}
