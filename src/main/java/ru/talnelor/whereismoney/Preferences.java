/*
 * Typed getters and setters over the private "shared_prefs" file, with one key per setting and
 * defaults supplied at read time. Setters use apply, which writes asynchronously. Only the wallet
 * value is also cached in memory. The constructor reads MyApp.getInstance(), so the application
 * must be created first.
 */
package ru.talnelor.whereismoney;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private final SharedPreferences sharedPrefs;
    /**
     * Zero doubles as "not loaded": getWallet rereads storage while the cache is 0, so a stored
     * zero is read on every call.
     */
    private float cachedWallet = 0.0f;

    public Preferences() {
        sharedPrefs = MyApp.getInstance().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
    }

    public String getMoneySign() {
        return sharedPrefs.getString("money_sign", MyApp.getInstance().getString(R.string.default_money_sign));
    }

    public void setWallet(float val) {
        cachedWallet = val;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putFloat("wallet", val);
        editor.apply();
    }

    public void addToWallet(float val) {
        // Goes through getWallet, so the stored value is loaded before the amount is added.
        setWallet(getWallet() + val);
    }

    public int getLastsMoney() {
        // Defaults to 5 when never set.
        return sharedPrefs.getInt("lasts_money", 5);
    }

    public void setLastsMoney(int val) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("lasts_money", val);
        editor.apply();
    }

    public int getLocale() {
        // 0 by default. AppUtils.applyLocale treats 1 as English, 2 as Russian, and any other
        // value as the device language.
        return sharedPrefs.getInt("locale", 0);
    }

    public void setLocale(int val) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("locale", val);
        editor.apply();
    }

    public float getWallet() {
        if (cachedWallet == 0)
            cachedWallet = sharedPrefs.getFloat("wallet", 0);
        return cachedWallet;
    }

    public float getMoneyBox() {
        return sharedPrefs.getFloat("money_box", 0);
    }

    public void addToMoneyBox(float val) {
        // Read-modify-write with no cache: it reads the stored box value, adds, and writes back,
        // so 10.5 plus 2 stores 12.5.
        setMoneyBox(getMoneyBox() + val);
    }

    public void setMoneyBox(float val) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putFloat("money_box", val);
        editor.apply();
    }

    public void setMoneySign(String val) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("money_sign", val);
        editor.apply();
    }

    public void setVersion(int val) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("version", val);
        editor.apply();
    }

    public int getVersion() {
        return sharedPrefs.getInt("version", 0);
    }

    public void setBtnBack(boolean val) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("btn_back", val);
        editor.apply();
    }

    public boolean getBtnBack() {
        // True when never set.
        return sharedPrefs.getBoolean("btn_back", true);
    }
}
