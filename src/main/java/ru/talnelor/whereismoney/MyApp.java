/*
 * Application subclass holding the process-wide singletons. onCreate publishes the instance before
 * building Preferences and the display metrics, both of which read it back through getInstance.
 * The DataStore is built lazily on first getDataStore and can be dropped with setDataStore(null).
 */
package ru.talnelor.whereismoney;

import android.app.Application;

public class MyApp extends Application {

    private static MyApp instance;
    private static DataStore dataStore;
    private static Preferences preferences;

    public static DataStore getDataStore() {
        if (dataStore == null)
            dataStore = new DataStore();
        return dataStore;
    }

    public static void setDataStore(DataStore ds) {
        dataStore = ds;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static Preferences getPreferences() {
        return preferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new Preferences();
        AppUtils.initDisplayMetrics();
    }
}
