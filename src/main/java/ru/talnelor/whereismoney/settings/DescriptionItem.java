/*
 * A setting row carrying a mutable value shown under its title.
 */
package ru.talnelor.whereismoney.settings;

public class DescriptionItem extends SettingItem {

	public String value;

	public DescriptionItem(int action, String title, String value) {
		super(action, title);
		this.value = value;
	}
}
