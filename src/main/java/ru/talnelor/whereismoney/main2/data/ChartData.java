/*
 * Summarises a list of transactions for charting: a grand total, totals per category id, the
 * amounts of each calendar day, and the earliest and latest dates. update rebuilds everything from
 * the list, and computeMaxDay then finds the day with the largest sum and chooses how that day's
 * label is aligned. The constructor simply calls update, and later calls replace the maps with new
 * objects instead of editing them.
 */
package ru.talnelor.whereismoney.main2.data;

import android.graphics.Paint;
import android.support.v4.util.SparseArrayCompat;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Calendar;

import ru.talnelor.whereismoney.main2.TransactionItem;
import ru.talnelor.whereismoney.model.Amount;

public class ChartData
{
    public double total;
    public LongSparseArray<Double> totalsByCategory;
    /**
     * Keyed by year*1000 + day of year; SparseArrayCompat keeps keys sorted, so index order is
     * date order.
     */
    public SparseArrayCompat<ArrayList<Amount>> amountsByDay;
    public long maxDate, minDate;
    public double maxDayTotal;
    /**
     * Index into amountsByDay, not a day key; 0 when no day has a positive sum.
     */
    public int maxDayIndex;
    public Paint.Align labelAlign;

    public ChartData(ArrayList<TransactionItem> data)
    {
        update(data);
    }

    private void computeMaxDay()
    {
        // Reset first, so a list whose day sums are all zero or negative leaves index 0 and total
        // 0.
        maxDayTotal = 0;
        maxDayIndex = 0;
        double totalForDay;
        for (int i=0; i<amountsByDay.size(); i++)
        {
            totalForDay = sumAmounts(amountsByDay.valueAt(i));
            if (totalForDay > maxDayTotal)
            {
                maxDayTotal = totalForDay;
                maxDayIndex = i;
            }
        }

        // With fewer than five days every label is centred; otherwise a peak on the first day
        // aligns LEFT, on the last day RIGHT, and anywhere else CENTER. For example, seven days
        // with the peak at index 6 gives RIGHT.
        if (amountsByDay.size() < 5)
            labelAlign = Paint.Align.CENTER;
        else if (maxDayIndex == 0)
            labelAlign = Paint.Align.LEFT;
        else if (maxDayIndex == amountsByDay.size()-1)
            labelAlign = Paint.Align.RIGHT;
        else
            labelAlign = Paint.Align.CENTER;
    }

    private double sumAmounts(ArrayList<Amount> list)
    {
        double amount = 0;

        for (Amount a : list)
            amount += a.value;

        return amount;
    }

    public void update(ArrayList<TransactionItem> data)
    {
        // New objects on each call, so anyone still holding the old maps keeps the old figures.
        totalsByCategory = new LongSparseArray<>();
        total = 0;

        for (TransactionItem tr : data)
        {
            total += tr.transaction.amount;
            // get returns null for a category not seen yet; in that case the first amount is
            // stored as-is, otherwise it is added to the boxed sum.
            Double amount = totalsByCategory.get(tr.transaction.categoryId);
            if (amount == null)
                totalsByCategory.put(tr.transaction.categoryId, tr.transaction.amount);
            else
            {
                amount += tr.transaction.amount;
                totalsByCategory.put(tr.transaction.categoryId, amount);
            }
        }

        amountsByDay = new SparseArrayCompat<>();

        Calendar instance = Calendar.getInstance();
        ArrayList<Amount> amounts;
        // With an empty list the dates are not touched, so they keep their previous values, or 0
        // on first construction.
        if (data.size() > 0)
            minDate = maxDate = data.get(0).transaction.date;

        for(TransactionItem item : data)
        {
            instance.setTimeInMillis(item.transaction.date);

            // Grouped by year and DAY_OF_YEAR, so days keep apart and in order across New Year.
            int day = instance.get(Calendar.YEAR) * 1000 + instance.get(Calendar.DAY_OF_YEAR);
            // Transactions on the same day end up in one list, each amount paired with its
            // account's colour.
            amounts = amountsByDay.get(day);
            if (amounts == null)
            {
                amounts = new ArrayList<>(2);
                amounts.add(new Amount(item.transaction.amount, item.account.color));
                amountsByDay.put(day, amounts);
            }
            else
            {
                amounts.add(new Amount(item.transaction.amount, item.account.color));
                amountsByDay.put(day, amounts);
            }

            if (minDate > item.transaction.date)
                minDate = item.transaction.date;
            if (maxDate < item.transaction.date)
                maxDate = item.transaction.date;
        }

        // Must run after amountsByDay is rebuilt, because it walks that map.
        computeMaxDay();
    }


}
