/*
 * Robolectric tests of the main activity: its tabs, the password gate, the three tab lists, chart
 * data, the add and edit flow, and the menu. setUp clears the data store and records now once;
 * expense() stores items at whole-minute offsets before it, so their newest-first order is known.
 * list() idles the looper, finds the tab's fragment among those the support fragment manager holds
 * and returns its laid-out RecyclerView. texts() flattens a row into its visible, non-empty
 * strings in depth-first order, and most assertions index into that list. The looper is idled
 * after clicks that post work, before views are read again.
 */
package ru.talnelor.whereismoney.main2;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.Views;
import ru.talnelor.whereismoney.add2.AcAddmoney2;
import ru.talnelor.whereismoney.dialogs.PasswordDialog;
import ru.talnelor.whereismoney.categories.AcCategories;
import ru.talnelor.whereismoney.main2.data.ChartData;
import ru.talnelor.whereismoney.main2.data.DiagramFragment;
import ru.talnelor.whereismoney.main2.items.ItemsFragment;
import ru.talnelor.whereismoney.main2.list.MainListFragment;
import ru.talnelor.whereismoney.model.Expense;
import ru.talnelor.whereismoney.notepad.AcNotepad;
import ru.talnelor.whereismoney.settings.AcPreferences;
import ru.talnelor.whereismoney.view.DrawView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Milliseconds in a minute.
     */
    private static final long MINUTE = 60000;

    /**
     * One time base for stored dates and the day check in listTabShowsAndRemovesExpenses.
     */
    private long now;

    @Before
    public void setUp() {
        MyApp.setDataStore(null);
        now = System.currentTimeMillis();
    }

    /** Stores an expense the way the add screen does, minutesAgo before now; category ids 1 Food, 2 Transport. */
    private Expense expense(double amount, long minutesAgo, long category, String comment) {
        // minutesAgo = 2 gives a date 120000 ms before now.
        Expense expense = new Expense(amount, now - minutesAgo * MINUTE, category, comment);
        MyApp.getDataStore().database.insertExpense(expense);
        return expense;
    }

    private static AcMain start() {
        return Robolectric.buildActivity(AcMain.class).setup().get();
    }

    /** The tab's list, laid out tall enough for every row. */
    private static RecyclerView list(AcMain main, Class<? extends Fragment> tab) {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment of the given class, so each tab is expected to appear only
        // once.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return Views.layOut((RecyclerView) fragment.getView().findViewById(R.id.recyclerView));
            }
        }
        // Fails the test with the tab's class when that tab has no fragment.
        throw new AssertionError(tab + " not shown");
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        // Checks only the view's own visibility and skips empty texts, so hidden or blank labels
        // do not shift the indexes the tests use.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Start without a password: the three tabs and no gate. */
    @Test
    public void startShowsThreeTabs() {
        AcMain main = start();

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("List", tabs.getTabAt(0).getText());
        assertEquals("Overview", tabs.getTabAt(1).getText());
        assertEquals("Diagram", tabs.getTabAt(2).getText());
        // With no stored password, the gate fragment is never added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PasswordDialog"));
    }

    /** Start with a stored password: empty, short and wrong ones are refused, the right one lets in. */
    @Test
    public void passwordGateChecksThePassword() {
        // Storing a password before start makes the activity show the gate.
        MyApp.getDataStore().database.savePassword("secret1");
        AcMain main = start();
        DialogFragment gate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PasswordDialog");
        // The dialog's root view is used so the error text and buttons are found in the same tree.
        View view = gate.getDialog().findViewById(R.id.etPwd1).getRootView();
        EditText password = (EditText) view.findViewById(R.id.etPwd1);
        TextView error = (TextView) view.findViewById(R.id.tvError);

        List<String> errors = new ArrayList<>();
        for (String typed : new String[]{"", "abc", "wrong12"}) {
            password.setText(typed);
            view.findViewById(R.id.btnOkDlg).performClick();
            // The error text is read after each attempt, so the list records one message per try.
            errors.add(error.getText().toString());
        }
        assertEquals(Arrays.asList("Enter a password", "At least 6 characters", "Wrong password"), errors);
        // After three refusals the gate stays open.
        assertTrue(gate.getDialog().isShowing());

        password.setText("secret1");
        view.findViewById(R.id.btnOkDlg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PasswordDialog"));
        // The right password removes the gate without closing the activity.
        assertFalse(main.isFinishing());
    }

    /** The gate's cancel button and the back key both close the app. */
    @Test
    public void passwordGateCancelClosesTheApp() {
        MyApp.getDataStore().database.savePassword("secret1");
        AcMain main = start();
        DialogFragment gate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PasswordDialog");
        gate.getDialog().findViewById(R.id.btnCancelDlg).performClick();
        assertTrue(main.isFinishing());

        // The stored password persists, so a second start shows a new gate.
        main = start();
        gate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PasswordDialog");
        gate.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /** A gate and a period sheet that the system recreates still work: one gate, which lets in, and the sheet's title. */
    @Test
    public void gateAndPeriodSheetSurviveRecreation() {
        MyApp.getDataStore().database.savePassword("secret1");
        ActivityController<AcMain> controller = Robolectric.buildActivity(AcMain.class).setup();
        // Row 2 of the items tab is the period row; a long press opens the period sheet before
        // recreation.
        row(list(controller.get(), ItemsFragment.class), 2).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and rebuilds it from saved state; controller.get() then
        // returns the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AcMain main = controller.get();

        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DateRangeDialog");
        assertTrue(texts(sheet.getDialog().findViewById(R.id.save).getRootView()).contains("For the period"));
        // Counts restored gates; there must be exactly one.
        int gates = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            gates += fragment instanceof PasswordDialog ? 1 : 0;
        }
        assertEquals(1, gates);
        DialogFragment gate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PasswordDialog");
        View view = gate.getDialog().findViewById(R.id.etPwd1).getRootView();
        ((EditText) view.findViewById(R.id.etPwd1)).setText("secret1");
        view.findViewById(R.id.btnOkDlg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PasswordDialog"));
    }

    /** List tab: a header and one row per expense; tap and long press remove one, its amount back in the balance. */
    @Test
    public void listTabShowsAndRemovesExpenses() {
        MyApp.getPreferences().setWallet(100);
        expense(12.5, 1, 1, "bread");
        expense(30, 2, 2, "bus");
        AcMain main = start();
        RecyclerView list = list(main, MainListFragment.class);

        // Three items: the balance header and one row per expense.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Balance", "100.00 $"), texts(row(list, 0)));
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(now - MINUTE);
        // The day of month is padded to two digits, so the 5th is written as "05".
        String day = String.format("%02d", date.get(Calendar.DAY_OF_MONTH));
        List<String> first = texts(row(list, 1));
        assertEquals("bread", first.get(0));
        assertTrue(first.get(1), first.get(1).startsWith(day + " "));
        assertEquals(Arrays.asList("12.50 $", "Food"), first.subList(2, 4));
        // Index 1 of the bus row is its date, which is skipped.
        assertEquals(Arrays.asList("bus", "30.00 $", "Transport"), Arrays.asList(texts(row(list, 2)).get(0),
                texts(row(list, 2)).get(2), texts(row(list, 2)).get(3)));

        // A tap removes bread and returns its amount: 100 + 12.5 = 112.5.
        row(list, 1).performClick();
        // The list is fetched again after the removal so the new holders are read.
        list = list(main, MainListFragment.class);
        assertEquals(112.5, MyApp.getPreferences().getWallet(), 0.001);
        assertEquals("bus", texts(row(list, 1)).get(0));

        // A long press asks first; confirming removes bus: 112.5 + 30 = 142.5, leaving only the
        // header.
        row(list, 1).performLongClick();
        confirm();
        list = list(main, MainListFragment.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(142.5, MyApp.getPreferences().getWallet(), 0.001);
        assertTrue(MyApp.getDataStore().getExpenses().isEmpty());
    }

    /** Items tab: balance, money box and period rows, then the newest N expenses; a picked period changes its total. */
    @Test
    public void itemsTabShowsSummaryAndPicksPeriod() {
        MyApp.getPreferences().setWallet(50);
        MyApp.getPreferences().setMoneyBox(20);
        // Limits the items tab to the newest 2 expenses, so rows 3 and 4 are newest and second.
        MyApp.getPreferences().setLastsMoney(2);
        expense(1, 1, 1, "newest");
        expense(2, 2, 1, "second");
        expense(4, 3, 1, "third");
        Calendar earlier = Calendar.getInstance();
        earlier.setTimeInMillis(now);
        earlier.add(Calendar.DAY_OF_MONTH, -40);
        MyApp.getDataStore().database.insertExpense(new Expense(8, earlier.getTimeInMillis(), 2, "old"));
        AcMain main = start();
        RecyclerView list = list(main, ItemsFragment.class);

        // Five rows: balance, money box, period and two expenses.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Balance", "50.00 $"), texts(row(list, 0)));
        assertEquals(Arrays.asList("Money box", "20.00 $"), texts(row(list, 1)));
        // The period total is 1 + 2 + 4 = 7; the expense of 8 from 40 days ago falls outside it.
        assertEquals("7.00 $", texts(row(list, 2)).get(1));
        assertEquals("newest", texts(row(list, 3)).get(0));
        assertEquals("second", texts(row(list, 4)).get(0));

        row(list, 2).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.save).getRootView();
        List<Button> dates = new ArrayList<>();
        collectButtons(sheet, dates);
        // The first button found in the sheet is taken as the start date; it opens a date picker.
        dates.get(0).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The start is set one day before the old expense so that expense falls inside the period.
        picker.updateDate(earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH), earlier.get(Calendar.DAY_OF_MONTH) - 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.save).performClick();

        list = list(main, ItemsFragment.class);
        // With the old expense included the total is 7 + 8 = 15.
        assertEquals("15.00 $", texts(row(list, 2)).get(1));
    }

    /**
     * Gathers Buttons in depth-first order; the order decides which button the test clicks.
     */
    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    /** Diagram tab: the chart row (a tap switches pie and bars), then one legend row per category with its amount and percent. */
    @Test
    public void diagramTabShowsChartAndLegend() {
        // Food gets 12.5 + 17.5 = 30 and Transport gets 30, out of 60 in all, so each is 50%.
        expense(12.5, 1, 1, "bread");
        expense(30, 2, 2, "bus");
        expense(17.5, 3, 1, "milk");
        AcMain main = start();
        RecyclerView list = list(main, DiagramFragment.class);

        // One chart row, then one legend row for each of the two categories.
        assertEquals(3, list.getAdapter().getItemCount());
        View chart = row(list, 0);
        DrawView chartView = (DrawView) chart.findViewById(R.id.dv);
        assertEquals(Arrays.asList("50.00%", "50.00%"), drawnTexts(chartView));
        // The tap switches the pie to bars; the last text drawn is the 60.00 total.
        chart.performClick();
        List<String> bars = drawnTexts(chartView);
        assertEquals("60.00 $", bars.get(bars.size() - 1));
        List<String> legend = new ArrayList<>(texts(row(list, 1)));
        legend.addAll(texts(row(list, 2)));
        assertTrue(legend.toString(), legend.containsAll(Arrays.asList("Food", "30.00 $", "50.00%", "Transport")));
    }

    /** Chart days keep apart and in order across years: 1 January 2025, 31 December 2025, then 1 January 2026. */
    @Test
    public void chartDaysFollowTheCalendar() {
        ArrayList<TransactionItem> items = new ArrayList<>();
        // Each entry is year, zero-based month, day and amount; {2026, 0, 1, 5} is 1 January 2026
        // with an amount of 5. The days are given newest first.
        for (int[] day : new int[][]{{2026, 0, 1, 5}, {2025, 11, 31, 7}, {2025, 0, 1, 9}}) {
            long date = new GregorianCalendar(day[0], day[1], day[2], 12, 0).getTimeInMillis();
            items.add(new TransactionItem(new Expense(day[3], date, 1), MyApp.getDataStore().getCategory(1)));
        }
        ChartData chart = new ChartData(items);
        List<Double> totals = new ArrayList<>();
        // Reads the first value of each day in index order; the expected 9, 7, 5 shows the days
        // sorted oldest first.
        for (int i = 0; i < chart.amountsByDay.size(); i++) {
            totals.add(chart.amountsByDay.valueAt(i).get(0).value);
        }
        assertEquals(Arrays.asList(9.0, 7.0, 5.0), totals);
    }

    /** The texts the chart draws on a canvas: percents on the pie, dates and the day maximum on the bars. */
    private static List<String> drawnTexts(DrawView chart) {
        // Robolectric's shadow canvas records drawText calls in order, and the loop below reads
        // them back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The add button opens the add screen; its saved expense shows on every tab; a tapped expense opens for editing. */
    @Test
    public void addButtonAddsAndTapEdits() {
        AcMain main = start();
        // The floating button must start the add screen for a result, which is checked through its
        // component.
        main.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AcAddmoney2.class.getName(), intent.getComponent().getClassName());
        AcAddmoney2 add = Robolectric.buildActivity(AcAddmoney2.class, intent).setup().get();
        // Enters 7 on the keypad and saves.
        add.findViewById(R.id.btnNum7).performClick();
        add.findViewById(R.id.btnSave).performClick();
        // The result is delivered by hand, since Robolectric does not pass it between activities.
        shadowOf(main).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        // Row 1 follows the list tab's header.
        assertTrue(texts(row(list(main, MainListFragment.class), 1)).contains("7.00 $"));
        RecyclerView items = list(main, ItemsFragment.class);
        // Row 3 is the first expense after the items tab's three summary rows.
        assertTrue(texts(row(items, 3)).contains("7.00 $"));
        // With a single expense, the diagram shows 100.00%.
        assertTrue(texts(list(main, DiagramFragment.class)).contains("100.00%"));

        row(items, 3).performClick();
        intent = shadowOf(main).getNextStartedActivityForResult().intent;
        AcAddmoney2 edit = Robolectric.buildActivity(AcAddmoney2.class, intent).setup().get();
        // The tapped item becomes the store's selected expense: the same object as the first
        // stored expense.
        assertSame(MyApp.getDataStore().getExpenses().get(0), MyApp.getDataStore().getSelectedExpense());
        // The edit screen shows the amount with a decimal comma.
        assertEquals("7,0 $", ((TextView) edit.findViewById(R.id.tvMoney)).getText().toString());
    }

    /** The menu opens the categories, settings and notepad screens. */
    @Test
    public void menuOpensScreens() {
        AcMain main = start();
        List<String> opened = new ArrayList<>();
        for (int item : new int[]{R.id.menu_categories, R.id.menu_settings, R.id.menu_notepad}) {
            shadowOf(main).clickMenuItem(item);
            // getNextStartedActivity consumes each intent as it is read, so the names come back in
            // click order.
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(AcCategories.class.getName(), AcPreferences.class.getName(),
                AcNotepad.class.getName()), opened);
    }
}
