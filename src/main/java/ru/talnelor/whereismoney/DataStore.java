/*
 * In-memory cache in front of MoneyDatabase, created lazily by MyApp.getDataStore. Categories are
 * kept in a map keyed by id that is built on first request. Expenses are kept as one list covering
 * the start of the previous month up to the moment of first load. Methods that change data update
 * the cached list or map first and then write to the database, and the expense ones expect
 * getExpenses to have filled the list. Expenses are matched by their date value, which acts as
 * their identity, and release closes the database and detaches this store from MyApp.
 */
package ru.talnelor.whereismoney;

import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import ru.talnelor.whereismoney.model.Category;
import ru.talnelor.whereismoney.model.Expense;
import ru.talnelor.whereismoney.model.MoneyDatabase;

public class DataStore {
    public MoneyDatabase database;

    private String hint;
    private ArrayList<String> tags;

    /**
     * Null until the first getCategoryMap call or setCategories. release resets it so the next
     * access reloads.
     */
    android.support.v4.util.LongSparseArray<Category> categoryMap;

    /**
     * Cached window of expenses. It stays null until getExpenses loads it.
     */
    ArrayList<Expense> expenses;
    private Expense selectedExpense;
    TypedArray colorArray;

    DataStore() {
        database = new MoneyDatabase(MyApp.getInstance());
    }

    public android.support.v4.util.LongSparseArray<Category> getCategoryMap() {
        if (categoryMap == null) {
            ArrayList<Category> categories = database.getCategories();
            // The capacity is only an initial size hint; the map grows as needed.
            categoryMap = new android.support.v4.util.LongSparseArray<>(categories.size() + 2);
            Category category;
            for (int i = 0; i < categories.size(); i++) {
                category = categories.get(i);
                categoryMap.put(category.id, category);
            }
        }
        return categoryMap;
    }


    /**
     * Returns the cached expenses since the first day of the previous month, loading them on first use.
     */
    public ArrayList<Expense> getExpenses() {
        if (expenses == null) {
            Calendar calendarFirstDay = Calendar.getInstance(Locale.getDefault());
            calendarFirstDay.add(Calendar.MONTH, -1);
            // The day is set after stepping back a month. On 31 March, stepping back gives 28 or
            // 29 February, and day 1 then gives 1 February.
            calendarFirstDay.set(Calendar.DAY_OF_MONTH, 1);
            calendarFirstDay.set(Calendar.HOUR_OF_DAY, 0);
            calendarFirstDay.set(Calendar.MINUTE, 0);
            // The start is 00:00:01 of that day in the default time zone. The millisecond field
            // keeps its value from the current time.
            calendarFirstDay.set(Calendar.SECOND, 1);
            // The end is the moment of loading, so expenses added later reach the list only
            // through addExpense.
            expenses = database.getExpensesBetween(calendarFirstDay.getTimeInMillis(), System.currentTimeMillis());
        }
        return expenses;
    }

    /**
     * Loads the expenses between the given dates directly from the database
     */
    public ArrayList<Expense> loadExpenses(long dateFirst, long dateLast) {
        return database.getExpensesBetween(dateFirst, dateLast);
    }

    public Category getCategory(long catId) {
        // Unknown ids fall back to the category with id 0. If that is absent too, null is
        // returned.
        Category result = getCategoryMap().get(catId);
        if (result == null)
            result = getCategoryMap().get(0L);
        return result;
    }

    public void updateExpense(long expenseId, Expense newExpense) {
        if (newExpense != null) {
            for (int i = 0; i < expenses.size(); i++) {
                // expenseId is compared with date, the field used as identity. Only the first
                // match is overwritten, and copyFrom may also change its date.
                if (expenses.get(i).date == expenseId) {
                    expenses.get(i).copyFrom(newExpense);
                    break;
                }
            }
            // The database is updated with the given id even when no cached expense matched.
            database.updateExpense(expenseId, newExpense);
        }
    }

    public void removeExpense(Expense expense) {
        for (int i = 0; i < expenses.size(); i++) {
            // Only the first cached expense with the same date is removed. The database delete is
            // keyed by that date as a string.
            if (expense.date == expenses.get(i).date) {
                expenses.remove(i);
                break;
            }
        }
        database.deleteExpense(String.valueOf(expense.date));
    }

    public void setPassword(String password) {
        database.savePassword(password);
    }

    public void setCategories(ArrayList<Category> categories) {
        if (categories != null) {
            // Replaces the whole map, so categories missing from the new list drop out of the
            // cache. The database is then handed the same list.
            categoryMap = new android.support.v4.util.LongSparseArray<>(categories.size());
            for (Category category : categories) {
                categoryMap.put(category.id, category);
            }
            database.replaceCategories(categories);
        }
    }

    public void addExpense(Expense p) {
        if (p != null) {
            expenses.add(p);
            database.insertExpense(p);
        }
    }

    public ArrayList<Category> getCategories() {
        return database.getCategories();
    }

    public void setSelectedExpense(Expense selectedExpense) {
        this.selectedExpense = selectedExpense;
    }

    public Expense getSelectedExpense() {
        return selectedExpense;
    }

    public Integer getCategoryColor() {
        if (colorArray == null) {
            colorArray = MyApp.getInstance().getResources().obtainTypedArray(R.array.cat_colors);
        }
        // Picks a colour by cycling on the category count: with 10 colours and 12 categories it
        // takes index 2. The array is obtained once and kept, and a non-colour entry gives 0.
        return colorArray.getColor(getCategoryMap().size() % colorArray.length(), 0);
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * @return tags in csv format
     */
    public String getTagsText() {
        String result = null;
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                // Each tag is followed by ", ", the last one included, so [a, b] gives "a, b, ". A
                // null or empty list gives null, not an empty string.
                sb.append(tag).append(", ");
            }
            result = sb.toString();
        }
        return result;
    }

    public void clearExpenses() {
        // The table is rebuilt before the cached list is emptied, so both end up empty.
        database.recreateExpenseTable();
        expenses.clear();
    }

    public String getHint() {
        if (hint == null) {
            String[] hints = MyApp.getInstance().getResources().getStringArray(R.array.purchase_hints);
            GregorianCalendar c = new GregorianCalendar();
            c.setTimeInMillis(System.currentTimeMillis());
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is used as the index directly.
            // The choice is cached for the life of this store.
            hint = hints[c.get(Calendar.DAY_OF_WEEK)];
        }
        return hint;
    }

    public void removePassword() {
        database.clearPassword();
    }

    /**
     * Closes the database and drops this store so a new one is created on next access
     */
    public void release() {
        database.close();
        // Fields are cleared and MyApp's reference dropped, so the next MyApp.getDataStore builds
        // a fresh store with its own MoneyDatabase.
        database = null;
        categoryMap = null;
        MyApp.setDataStore(null);
    }

}
