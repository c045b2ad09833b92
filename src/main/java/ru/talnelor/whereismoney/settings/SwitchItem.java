/*
 * A setting row with a description and an on/off state; toggle flips the state and returns it, so
 * false becomes true.
 */
package ru.talnelor.whereismoney.settings;

public class SwitchItem extends SettingItem {

	public String description;
	public boolean checked;

	public SwitchItem(int action, String title, String description, boolean checked) {
		super(action, title);
		this.description = description;
		this.checked = checked;
	}

	public boolean toggle() {
		checked = !checked;
		return checked;
	}
}
