/*
 * One shopping-list entry with a name, a stored checked flag and a separate marked flag; swap
 * exchanges only name and checked, leaving each object's marked in place.
 */
package ru.talnelor.whereismoney.model;

public class BuyItem {
	public String name;
	public boolean checked;
	public boolean marked;
	
	public BuyItem(String name) {
		this.name = name;
	}
	
	public BuyItem(String name, boolean checked) {
		this.name = name;
		this.checked = checked;
	}
	
	public static void swap(BuyItem b1, BuyItem b2) {
		String name = b1.name;
		boolean checked = b1.checked;
		b1.name = b2.name;
		b1.checked = b2.checked;
		b2.name = name;
		b2.checked = checked;
	}

	public void toggle() {
		marked = !marked;
	}
}
