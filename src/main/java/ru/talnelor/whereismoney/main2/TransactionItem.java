package ru.talnelor.whereismoney.main2;

import java.util.Date;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.model.Category;
import ru.talnelor.whereismoney.model.Expense;

/**
 * An expense shown in a list, together with its category.
 */
public class TransactionItem {
    public Expense transaction;
    public Category account;

    public TransactionItem(Expense transaction, Category account) {
        this.transaction = transaction;
        this.account = account;
    }

    public String getDate() {
        Date date = new Date(transaction.date);
        return AppUtils.dayMonthFormat.format(date) + " " + AppUtils.timeFormat.format(date);
    }

    public String getTitle() {
        return transaction.comment;
    }

    public String getCategory() {
        return account.title;
    }
}
