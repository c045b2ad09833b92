/*
 * A section header row holding only a title; its action stays 0.
 */
package ru.talnelor.whereismoney.settings;

public class HeaderItem extends SettingItem {

	public HeaderItem(String title) {
		super(title);
	}
}
