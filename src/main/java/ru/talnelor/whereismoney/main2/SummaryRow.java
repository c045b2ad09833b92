package ru.talnelor.whereismoney.main2;

/**
 * One summary line of the main screen, e.g. the balance, with its formatted value.
 */
public class SummaryRow {
    public String title;
    public String value;

    public SummaryRow(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
