/*
 * Holds the display data for one category row, namely colour, title, amount and its share of the
 * total, and formats amount and percent as text. fromChartData builds one model per category in
 * ChartData.totalsByCategory, taking colour and title from the app's data store. The percent is
 * that category's total divided by the grand total, times 100.
 */
package ru.talnelor.whereismoney.main2.data;

import java.text.DecimalFormat;
import java.util.ArrayList;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.model.Category;

public class DiagramInfoViewModel
{
    public int color;
    public String title;
    public double amount, percent;

    /**
     * Shared by all instances; the constructor sets its positive suffix, so percent text ends in a
     * percent sign only after some model has been built.
     */
    public static final DecimalFormat percentFormat = new DecimalFormat("#0.00");

    public DiagramInfoViewModel(int color, String title, double amount, double percent)
    {
        percentFormat.setPositiveSuffix("%");

        this.color = color;
        this.title = title;
        this.amount = amount;
        this.percent = percent;
    }

    public static ArrayList<DiagramInfoViewModel> fromChartData(ChartData data)
    {
        ArrayList<DiagramInfoViewModel> list = new ArrayList<>();

        // Rows follow the order of category ids, since LongSparseArray keeps its keys sorted.
        for (int i=0; i<data.totalsByCategory.size(); i++)
        {
            long key = data.totalsByCategory.keyAt(i);
            Category category = MyApp.getDataStore().getCategory(key);

            // For example, a category total of 25 out of 200 gives percent 12.5, shown as 12.50%.
            list.add(new DiagramInfoViewModel(category.color, category.title,
                    data.totalsByCategory.valueAt(i), data.totalsByCategory.valueAt(i)/data.total * 100));
        }

        return list;
    }

    public String getAmountText()
    {
        return AppUtils.formatMoney(amount);
    }

    public String getPercentText()
    {
        // Two decimals, at least one integer digit: 5.0 prints as 5.00%.
        return percentFormat.format(percent);
    }

}
