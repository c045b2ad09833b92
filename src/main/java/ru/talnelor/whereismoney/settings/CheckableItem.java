/*
 * A setting row with a checked flag, built with a null title.
 */
package ru.talnelor.whereismoney.settings;

public class CheckableItem extends SettingItem {

	public boolean checked;

	protected CheckableItem() {
		super(null);
	}
}
