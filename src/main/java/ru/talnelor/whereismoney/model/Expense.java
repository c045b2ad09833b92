/*
 * Mutable expense record whose date value also serves as its identity in DataStore lookups.
 * Sorting through compareTo puts later dates first, and copyFrom overwrites every field, date
 * included.
 */
package ru.talnelor.whereismoney.model;

public class Expense implements Comparable {

    public double amount;
    public long date;
    public long categoryId;
    public String comment;

    public Expense(double amount, long date, long categoryId) {
        this.amount = amount;
        this.date = date;
        this.categoryId = categoryId;
        comment = "";
    }

    public Expense(double amount, long date, long categoryId, String comment) {
        this.amount = amount;
        this.date = date;
        this.categoryId = categoryId;
        this.comment = comment;
    }

    public void normalizeComment() {
        if (comment == null)
            comment = "";
        else {
            comment = comment.trim();
            // The contains check also keeps charAt off an empty string after trimming. " a, b, "
            // trims to "a, b," and then loses the final comma.
            if (comment.contains(",") && comment.charAt(comment.length() - 1) == ',') {
                comment = comment.substring(0, comment.length() - 1);
            }
        }
    }

    public void copyFrom(Expense expense) {
        amount = expense.amount;
        date = expense.date;
        categoryId = expense.categoryId;
        comment = expense.comment;
    }

    public int compareDates(Expense p) {
        // Later dates sort first; equal dates give 0.
        return date < p.date ? 1 : date > p.date ? -1 : 0;
    }

    @Override
    public int compareTo(Object another) {
        // Raw Comparable, so any non-Expense argument fails the cast.
        return compareDates((Expense) another);
    }
}
