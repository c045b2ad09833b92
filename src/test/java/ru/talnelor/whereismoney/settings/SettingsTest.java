/*
 * Tests the settings screen, opened from the main menu for a result. Each test resets the data
 * store, adds expenses through it when needed, drives one settings row or dialog, and checks both
 * the stored value and what the screen shows. back() hands the settings result to the main screen
 * and lays it out again, so later text checks see the reloaded views. row finds a settings entry
 * by its title, fragment finds a fragment or a showing dialog, and texts gathers every visible
 * text for contains checks.
 */
package ru.talnelor.whereismoney.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.Views;
import ru.talnelor.whereismoney.dialogs.ChoiceDialog;
import ru.talnelor.whereismoney.main2.AcMain;
import ru.talnelor.whereismoney.main2.items.ItemsFragment;
import ru.talnelor.whereismoney.model.Expense;
import ru.talnelor.whereismoney.model.MoneyDatabase;
import ru.talnelor.whereismoney.view.ListDialog;
import ru.talnelor.whereismoney.view.PasswordDialog;
import ru.talnelor.whereismoney.view.TextInputDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * One hour in milliseconds. Expenses and CSV rows are dated one or two hours before now.
     */
    private static final long HOUR = 3600000L;

    @Before
    public void setUp() {
        // Resets MyApp's data store so each test starts from its own data.
        MyApp.setDataStore(null);
    }

    /** Import: the chooser lists the Download .csv files newest name first, the pick replaces the data, the count shows and the main screen shows the rows. */
    @Test
    public void importReplacesExpenses() throws Exception {
        // This expense must be gone after the import, which proves that the import replaces data
        // instead of adding to it.
        expense(7, "old");
        AcMain main = start();
        AcPreferences settings = openSettings(main);
        row(settings, "Import from CSV").performClick();
        idle();
        // No CSV file exists yet, so the row reports that instead of opening a chooser.
        assertEquals("No CSV files in /Download", snackbar(settings));

        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        // a.csv has only the header, b.csv has two rows, and c.txt is not a .csv. The chooser
        // should therefore list two names, with b.csv before a.csv.
        write(new File(dir, "a.csv"), "time;money;category;comment\r\n");
        write(new File(dir, "b.csv"), "time;money;category;comment\r\n" + date(System.currentTimeMillis() - HOUR) + ";12.5;Food;bread\r\n"
                + date(System.currentTimeMillis() - 2 * HOUR) + ";3.0;Gifts;rose\r\n");
        write(new File(dir, "c.txt"), "");
        row(settings, "Import from CSV").performClick();
        idle();
        ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getCount());
        assertEquals("b.csv", list.getItemAtPosition(0));
        // Picking position 0, b.csv, imports its two rows, and the snackbar gives that count.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("Expenses imported: 2", snackbar(settings));

        // Feeds the settings result to the main screen so it reloads the imported rows.
        back(main, settings);
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("bread") && shown.contains("rose") && shown.contains("Gifts"));
        assertFalse(shown, shown.contains("old"));

        // A chooser that the system recreates has lost its files and handler, so it closes.
        ActivityController<AcPreferences> again = Robolectric.buildActivity(AcPreferences.class).setup();
        row(again.get(), "Import from CSV").performClick();
        idle();
        again.recreate();
        idle();
        // fragment returns null when no ChoiceDialog is attached with a showing dialog.
        assertNull(fragment(again.get(), ChoiceDialog.class));
    }

    /** Export: the row writes the expenses to a .csv file in Download and says so. */
    @Test
    public void exportWritesFile() throws Exception {
        expense(12.5, "bread");
        AcMain main = start();
        AcPreferences settings = openSettings(main);
        row(settings, "Export to CSV").performClick();
        idle();
        assertEquals("Exported to /Download", snackbar(settings));
        // Exactly one file is expected in Download, the export.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertEquals(1, files.length);
        String text = new String(java.nio.file.Files.readAllBytes(files[0].toPath()));
        // Expects a CRLF header, then one CRLF row: a 10-character date of digits and dots, an
        // 8-character time, the amount 12.5, Other for the 0 passed by expense, and the comment.
        assertTrue(text, text.matches("time;money;category;comment\r\n[\\d.]{10} [\\d:]{8};12\\.5;Other;bread\r\n"));
    }

    /** Reset: after the question, yes empties the expenses, says so, answers RESULT_OK and the main screen reloads. */
    @Test
    public void resetEmptiesExpenses() {
        expense(12.5, "bread");
        AcMain main = start();
        assertTrue(texts(main.getWindow().getDecorView()).contains("bread"));
        AcPreferences settings = openSettings(main);
        row(settings, "Delete all expenses").performClick();
        idle();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Yes is pressed only after this confirmation has been checked.
        assertEquals("Delete all expenses?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("All expenses deleted", snackbar(settings));
        // RESULT_OK is the result back() passes to the main screen, which then reloads the now
        // empty list.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        back(main, settings);
        assertTrue(MyApp.getDataStore().database.getExpensesBetween(0, Long.MAX_VALUE).isEmpty());
        assertFalse(texts(main.getWindow().getDecorView()).contains("bread"));
    }

    /** Last expenses count: Save in the seek-bar dialog stores the count, the row shows it and the items tab lists that many. */
    @Test
    public void lastExpensesCount() {
        for (int i = 1; i <= 4; i++) {
            expense(i, "e" + i);
        }
        AcMain main = start();
        // With four expenses the items tab holds 7 rows, so three rows are not expenses. After the
        // count is set to 2, the expected total is 3 + 2.
        assertEquals(3 + 4, itemsTabRows(main));
        AcPreferences settings = openSettings(main);
        row(settings, "Last expenses shown").performClick();
        idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(2);
        // Save stores the seek bar's progress of 2 as the last expenses count.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, MyApp.getPreferences().getLastsMoney());
        assertEquals("2", description(settings, "Last expenses shown"));

        back(main, settings);
        assertEquals(3 + 2, itemsTabRows(main));
    }

    /** Money sign: the text sheet stores the sign, the row shows it and the main screen's amounts use it. */
    @Test
    public void moneySign() {
        expense(12.5, "bread");
        AcMain main = start();
        AcPreferences settings = openSettings(main);
        row(settings, "Money sign").performClick();
        idle();
        Dialog sheet = fragment(settings, TextInputDialog.class).getDialog();
        // Views.find with 0 finds the sheet's EditText without naming a view id.
        Views.find(sheet.getWindow().getDecorView(), EditText.class, 0).setText("€");
        sheet.findViewById(R.id.save).performClick();
        idle();
        assertEquals("€", MyApp.getPreferences().getMoneySign());
        assertEquals("€", description(settings, "Money sign"));

        back(main, settings);
        String shown = texts(main.getWindow().getDecorView());
        // The amount 12.5 is shown with two decimals, a space, then the sign: "12.50 €".
        assertTrue(shown, shown.contains("12.50 €"));
        assertFalse(shown, shown.contains("$"));
    }

    /** Password: the sheet refuses empty, short and unequal entries, stores the hash the start gate asks for, and the remove box clears it. */
    @Test
    public void password() {
        AcMain main = start();
        AcPreferences settings = openSettings(main);
        row(settings, "Password").performClick();
        idle();
        Dialog sheet = fragment(settings, PasswordDialog.class).getDialog();
        EditText pwd1 = sheet.findViewById(R.id.etPwd1);
        EditText pwd2 = sheet.findViewById(R.id.etPwd2);
        // Saves four times: empty, "abc" (under 6 characters), then two unequal entries. Each
        // refusal puts an error on a field and keeps the sheet open.
        sheet.findViewById(R.id.save).performClick();
        assertEquals("Enter a password", pwd1.getError().toString());
        pwd1.setText("abc");
        pwd2.setText("abc");
        sheet.findViewById(R.id.save).performClick();
        assertEquals("At least 6 characters", pwd1.getError().toString());
        pwd1.setText("secret1");
        pwd2.setText("secret2");
        sheet.findViewById(R.id.save).performClick();
        assertEquals("Passwords do not match", pwd2.getError().toString());
        // None of the refused saves stored anything.
        assertNull(MyApp.getDataStore().database.getPassword());
        pwd2.setText("secret1");
        sheet.findViewById(R.id.save).performClick();
        idle();
        assertFalse(sheet.isShowing());
        // The stored value is sha256Hex of the password, not the password itself.
        assertEquals(MoneyDatabase.sha256Hex("secret1"), MyApp.getDataStore().database.getPassword());
        assertEquals("Password set", snackbar(settings));

        // A fresh main screen shows the dialogs.PasswordDialog gate, a different class from the
        // view.PasswordDialog sheet used in settings.
        AcMain next = start();
        assertNotNull(fragment(next, ru.talnelor.whereismoney.dialogs.PasswordDialog.class));

        // The settings activity is still open, so the same row opens the sheet again for removal.
        row(settings, "Password").performClick();
        idle();
        sheet = fragment(settings, PasswordDialog.class).getDialog();
        ((CheckBox) sheet.findViewById(R.id.cbRemovePwd)).setChecked(true);
        sheet.findViewById(R.id.save).performClick();
        idle();
        assertNull(MyApp.getDataStore().database.getPassword());
    }

    /** Language: a pick in the list stores it, updates the row, asks for a restart, and the next start speaks it. */
    @Test
    public void language() {
        AcMain main = start();
        AcPreferences settings = openSettings(main);
        row(settings, "Language").performClick();
        idle();
        Dialog sheet = fragment(settings, ListDialog.class).getDialog();
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        Views.layOut(list);
        // The language list has three rows once laid out; child 2 is stored as locale 2 and shown
        // as "Русский".
        assertEquals(3, list.getChildCount());
        list.getChildAt(2).performClick();
        idle();
        assertEquals(2, MyApp.getPreferences().getLocale());
        assertEquals("Русский", description(settings, "Language"));
        android.support.v7.app.AlertDialog message = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.dialog_need_restart_app),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        // The pick closes the list sheet, and the restart message is the latest dialog.
        assertFalse(sheet.isShowing());

        AcMain next = start();
        // Only a screen started after the change uses the new language.
        assertTrue(texts(next.getWindow().getDecorView()).contains("Список"));
    }

    /** Back-button switch: each tap flips and stores the setting the main screen's back key reads. */
    @Test
    public void backButtonSwitch() {
        AcMain main = start();
        AcPreferences settings = openSettings(main);
        View row = row(settings, "Back button");
        // The switch starts on. The first tap turns it off, and with it off the main screen's back
        // press does not finish the activity. The second tap turns it on again, and back then
        // finishes.
        row.performClick();
        assertFalse(((SwitchCompat) row.findViewById(R.id.switchValue)).isChecked());
        assertFalse(MyApp.getPreferences().getBtnBack());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        row.performClick();
        assertTrue(((SwitchCompat) row.findViewById(R.id.switchValue)).isChecked());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** About, share and store: the about row opens the about screen, the menu shares, the store row opens the store page or the web page. */
    @Test
    public void aboutShareAndStore() {
        AcMain main = start();
        AcPreferences settings = openSettings(main);
        row(settings, "About").performClick();
        assertEquals(AcAbout.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        shadowOf(settings).clickMenuItem(R.id.item_share);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("WhereIsMoney: a simple expense tracker", share.getStringExtra(Intent.EXTRA_TEXT));

        row(settings, "Rate the app").performClick();
        // The store intent is started through the application, so it is read from the
        // application's shadow and not the activity's.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=ru.talnelor.whereismoney", market.getDataString());
        String web = "http://play.google.com/store/apps/details?id=ru.talnelor.whereismoney";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Makes only the web page resolvable. After checkActivities(true), Robolectric rejects a
        // start that nothing resolves, so the market intent fails and the row falls back to the
        // web address.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(settings, "Rate the app").performClick();
        assertEquals(web, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void expense(double amount, String comment) {
        // Passes the amount, a time one hour back, 0 and the comment; the export test shows this 0
        // written as the category Other.
        MyApp.getDataStore().database.insertExpense(new Expense(amount, System.currentTimeMillis() - HOUR, 0, comment));
    }

    private static String date(long date) {
        // Uses the same pattern as the CSV dates; kk gives hours 1 to 24, so midnight is written
        // as 24.
        return new SimpleDateFormat("yyyy.MM.dd kk:mm:ss", Locale.getDefault()).format(new Date(date));
    }

    private static void write(File file, String text) throws Exception {
        // Download does not exist until the first write, so the parent directory is created first.
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
    }

    private static AcMain start() {
        return Robolectric.buildActivity(AcMain.class).setup().get();
    }

    private static AcPreferences openSettings(AcMain main) {
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AcPreferences.class, intent).setup().get();
    }

    private static void back(AcMain main, Activity settings) {
        // Replays the settings result into the main screen as onActivityResult. The idle and the
        // layout that follow let the reload reach the views texts reads.
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(),
                shadowOf(settings).getResultIntent());
        idle();
        Views.layOut(main.getWindow().getDecorView());
    }

    /** The settings row (not a header) whose title is the given string, laid out afresh. */
    private static View row(AcPreferences settings, String title) {
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        Views.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.txtTitle);
            // Rows whose id is not layoutDoc are headers and are skipped. Only laid-out children
            // are searched, and a missing title ends in the AssertionError below.
            if (row.getId() == R.id.layoutDoc && title.equals(text.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String description(AcPreferences settings, String title) {
        return ((TextView) row(settings, title).findViewById(R.id.txtDescription)).getText().toString();
    }

    private static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Gives null when no snackbar is on screen, so an assertEquals on it fails with a readable
        // message.
        return text == null ? null : text.getText().toString();
    }

    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A plain fragment matches by type alone. A DialogFragment matches only while its
            // dialog is showing, so a dismissed sheet is passed over.
            if (type.isInstance(f) && (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog().isShowing())) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int itemsTabRows(AcMain main) {
        // Counts the items adapter's rows, not the laid-out children, so rows off screen are
        // counted too.
        return ((RecyclerView) fragment(main, ItemsFragment.class).getView().findViewById(R.id.recyclerView))
                .getAdapter().getItemCount();
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Appends each TextView's text with a newline, then its children depth-first, so
            // contains checks match any single visible text.
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
