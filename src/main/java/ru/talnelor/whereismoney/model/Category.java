package ru.talnelor.whereismoney.model;

public class Category {

    public long createdAt;
    public String title;
    public int colorIndex;

    public Category(long createdAt, String title, int iconId) {
        this.createdAt = createdAt;
        this.title = title;
        colorIndex = iconId;
    }

    public Category(String title, int colorIndex) {
        // The creation time becomes the id, so two categories made in the same millisecond share
        // it.
        this.createdAt = System.currentTimeMillis();
        this.title = title;
        this.colorIndex = colorIndex;
    }

    public Category copy() {
        return new Category(createdAt, title, colorIndex);
    }

    /**
     * Exchanges all three fields, including createdAt, which DataStore uses as the category key.
     */
    public void swap(Category category) {
        Category copy = category.copy();
        category.createdAt = createdAt;
        category.title = title;
        category.colorIndex = colorIndex;

        createdAt = copy.createdAt;
        title = copy.title;
        colorIndex = copy.colorIndex;

    }
}
