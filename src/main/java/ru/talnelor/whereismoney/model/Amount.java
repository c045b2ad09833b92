package ru.talnelor.whereismoney.model;

/**
 * Plain pair of a double value and the colour it is drawn in, unchecked.
 */
public class Amount {
    public double value;
    public int color;

    public Amount(double value, int color) {
        this.value = value;
        this.color = color;
    }
}
