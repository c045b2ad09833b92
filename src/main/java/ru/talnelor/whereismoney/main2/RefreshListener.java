package ru.talnelor.whereismoney.main2;

/**
 * Registered with the main screen; told whenever its data has been rebuilt.
 */
public interface RefreshListener {
    void onDataChanged();
}
