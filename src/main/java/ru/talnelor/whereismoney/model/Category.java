/*
 * Mutable category record holding an id, a title and a colour. The two-argument constructor
 * derives the id from the current time in milliseconds. swap exchanges every field, id included,
 * with another instance.
 */
package ru.talnelor.whereismoney.model;

public class Category {

    public long id;
    public String title;
    public int color;

    public Category(long id, String title, int color) {
        this.id = id;
        this.title = title;
        this.color = color;
    }

    public Category(String title, int color) {
        this.id = System.currentTimeMillis();
        this.title = title;
        this.color = color;
    }

    public Category copy() {
        return new Category(id, title, color);
    }

    /**
     * Exchanges all three fields, including id, which DataStore uses as the category key.
     */
    public void swap(Category category) {
        // The other category's values are copied first because they are overwritten before being
        // assigned back to this one.
        Category copy = category.copy();
        category.id = id;
        category.title = title;
        category.color = color;

        id = copy.id;
        title = copy.title;
        color = copy.color;

    }
}
