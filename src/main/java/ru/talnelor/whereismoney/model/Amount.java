package ru.talnelor.whereismoney.model;

/**
 * Plain pair of a double value and an int count, unchecked.
 */
public class Amount {
    public double value;
    public int count;

    public Amount(double value, int count) {
        this.value = value;
        this.count = count;
    }
}
