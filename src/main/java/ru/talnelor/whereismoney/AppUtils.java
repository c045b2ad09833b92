/*
 * Static helpers shared across screens: money and date formatting, package version lookup,
 * toggling a list against its empty label, switching language from the stored locale code, a
 * yes-only confirm dialog, store links, moving a calendar to the end of its day, loading colour
 * arrays and measuring the screen. Most of them reach the process through MyApp.getInstance() or
 * MyApp.getPreferences(), so they work only after MyApp.onCreate has run. initDisplayMetrics is
 * called from there and fills density and screenSize for later readers.
 */
package ru.talnelor.whereismoney;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppUtils {

    /**
     * kk is the 1–24 hour field, so midnight prints as 24:00 rather than 00:00. Both formats take
     * the default locale once, when the class loads.
     */
    public final static SimpleDateFormat timeFormat = new SimpleDateFormat("kk:mm", Locale.getDefault());
    public final static SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());

    /**
     * Filled by initDisplayMetrics. Until then density is 1 and screenSize is 0.
     */
    public static float density = 1f;
    public static int screenSize = 0;

    /**
     * Reads the versionCode of this app's own package, or 0 if the package lookup fails.
     */
    public static int getVersionCode() {
        int version = 0;
        try {
            version = MyApp.getInstance().getPackageManager().getPackageInfo(MyApp.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String formatMoney(double value) {
        // Grouped, two decimals, then a space and the stored sign. In an English locale 1234.5
        // becomes "1,234.50 " followed by the sign; separators follow the default locale.
        return String.format(Locale.getDefault(), "%,.2f", value) + " " + MyApp.getPreferences().getMoneySign();
    }

    /**
     * Same lookup as getVersionCode but through the given context, giving an empty string on
     * failure.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    public static void toggleListVisibility(int count, RecyclerView list, TextView labelNoItems) {
        // Zero items hides the list and shows the empty label; any other count does the opposite.
        if (count == 0) {
            list.setVisibility(View.GONE);
            labelNoItems.setVisibility(View.VISIBLE);
        } else {
            labelNoItems.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
    }

    public static void applyLocale(Activity activity) {
        // Stored code 1 forces English and 2 forces Russian. Anything else, including the default
        // 0, follows the device language.
        switch (MyApp.getPreferences().getLocale()) {
            case 1:
                setLocale(activity, "en");
                break;
            case 2:
                setLocale(activity, "ru");
                break;
            default:
                setLocale(activity, Locale.getDefault().getLanguage());
                break;
        }
    }

    public static void setLocale(Activity activity, String lang) {
        // Changes the live configuration of the activity's resources in place, so resources loaded
        // after this call use the new language.
        Configuration c = activity.getResources().getConfiguration();
        c.locale = new Locale(lang);
        activity.getResources().updateConfiguration(c, null);
    }


    /**
     * Only a positive button is set, so the listener fires only on "yes". Dismissing the dialog
     * any other way calls nothing.
     */
    public static void showConfirmDialog(Context context, String title, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(title);
        builder.setPositiveButton(R.string.yes, listener);
        builder.create().show();
    }

    public static void openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent is started from the application context rather than an activity, which
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        try {
            MyApp.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            MyApp.getInstance().startActivity(intent);
        }
    }

    /**
     * Moves the time to 23:59:59 of the same day. The millisecond field is left as it was.
     */
    public static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
    }

    public static int[] loadColors(Resources resources, int res) {
        TypedArray typedArray = resources.obtainTypedArray(res);
        int[] colors = new int[typedArray.length()];
        for (int j = 0; j < typedArray.length(); j++) {
            // Entries that are not colours fall back to black.
            colors[j] = typedArray.getColor(j, Color.BLACK);
        }
        // A TypedArray must be recycled after use; the colours have already been copied out.
        typedArray.recycle();
        return colors;
    }

    public static void initDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) MyApp.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Portrait (width below height) keeps the width; otherwise it takes 90% of the height.
        // 1080x1920 gives 1080, and 1920x1080 gives 972.
        screenSize = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : (int) (metrics.heightPixels * 0.9);
        density = metrics.density;
    }
}
