package ru.talnelor.whereismoney.add2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.Views;
import ru.talnelor.whereismoney.main2.AcMain;
import ru.talnelor.whereismoney.main2.items.ItemsFragment;
import ru.talnelor.whereismoney.model.Category;
import ru.talnelor.whereismoney.model.Expense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {

    @Before
    public void setUp() {
        MyApp.setDataStore(null);
    }

    private static AcAddmoney2 openAdd(AcMain main) {
        main.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AcAddmoney2.REQUEST_CODE, started.requestCode);
        return Robolectric.buildActivity(AcAddmoney2.class, started.intent).setup().get();
    }

    private static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayList<Expense> stored() {
        return MyApp.getDataStore().database.getExpensesBetween(0, Long.MAX_VALUE);
    }

    /** The text field of the latest text sheet. */
    private static EditText sheetField() {
        shadowOf(Looper.getMainLooper()).idle();
        return Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, 0);
    }

    private static void confirmSheet(String text) {
        sheetField().setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keypad: digits, one dot, delete; save stores the expense and takes it from the balance. */
    @Test
    public void keypadSavesExpense() {
        MyApp.getPreferences().setWallet(100f);
        AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AcAddmoney2 add = Robolectric.buildActivity(AcAddmoney2.class, started.intent).setup().get();
        TextView money = add.findViewById(R.id.tvMoney);
        assertEquals("0 $", money.getText().toString());
        press(add, R.id.btnNum1, R.id.btnNum2, R.id.btnNumDot, R.id.btnNumDot, R.id.btnNum5, R.id.btnNum7, R.id.btnNumDel);
        assertEquals("12,5 $", money.getText().toString());
        press(add, R.id.btnSave);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Expense expense = stored().get(0);
        assertEquals(12.5, expense.amount, 0.001);
        assertEquals(0, expense.categoryId);
        assertEquals("", expense.comment);
        assertEquals(87.5f, MyApp.getPreferences().getWallet(), 0.001f);
    }

    /** An empty amount is saved as 0 and leaves the balance as it was. */
    @Test
    public void emptyAmountSavesZero() {
        MyApp.getPreferences().setWallet(100f);
        AcAddmoney2 add = openAdd(Robolectric.buildActivity(AcMain.class).setup().get());
        press(add, R.id.btnSave);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(0.0, stored().get(0).amount, 0.0);
        assertEquals(100f, MyApp.getPreferences().getWallet(), 0.001f);
    }

    /** Category: the label opens the category sheet; a tap picks one for the label and the save. */
    @Test
    public void categorySheetPicksCategory() {
        AcAddmoney2 add = openAdd(Robolectric.buildActivity(AcMain.class).setup().get());
        press(add, R.id.tvCatName);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        Views.layOut(list).findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Category category = MyApp.getDataStore().getCategories().get(2);
        AppCompatTextView label = add.findViewById(R.id.tvCatName);
        assertEquals(category.title, label.getText().toString());
        assertEquals(category.color, label.getSupportBackgroundTintList().getDefaultColor());
        assertFalse(sheet.isShowing());
        press(add, R.id.btnNum7, R.id.btnSave);
        assertEquals(category.id, stored().get(0).categoryId);
    }

    /** Comment: the comment sheet's confirmed text shows on the screen and is saved with the expense. */
    @Test
    public void commentSheetSetsComment() {
        AcAddmoney2 add = openAdd(Robolectric.buildActivity(AcMain.class).setup().get());
        press(add, R.id.btnComment);
        confirmSheet("bread");
        assertEquals("bread", ((TextView) add.findViewById(R.id.tvBuys)).getText().toString());
        press(add, R.id.btnNum3, R.id.btnSave);
        assertEquals("bread", stored().get(0).comment);
    }

    /** Date and time: the menu pickers set the saved expense's date and time. */
    @Test
    public void pickersSetDateAndTime() {
        AcAddmoney2 add = openAdd(Robolectric.buildActivity(AcMain.class).setup().get());
        shadowOf(add).clickMenuItem(R.id.menu_date);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2020, Calendar.MARCH, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(add).clickMenuItem(R.id.menu_time);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        press(add, R.id.btnNum4, R.id.btnSave);
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(stored().get(0).date);
        assertEquals(2020, date.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH));
        assertEquals(15, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, date.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, date.get(Calendar.MINUTE));
    }

    /** Money box: long press edits the stored amount; the mode moves a positive amount there. */
    @Test
    public void moneyBoxMode() {
        MyApp.getPreferences().setWallet(100f);
        MyApp.getPreferences().setMoneyBox(10f);
        AcAddmoney2 add = openAdd(Robolectric.buildActivity(AcMain.class).setup().get());
        add.findViewById(R.id.btnMoneyBox).performLongClick();
        EditText field = sheetField();
        assertEquals("10.0", field.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, field.getInputType());
        confirmSheet("junk");
        assertEquals(10f, MyApp.getPreferences().getMoneyBox(), 0.001f);
        add.findViewById(R.id.btnMoneyBox).performLongClick();
        confirmSheet("20");
        assertEquals(20f, MyApp.getPreferences().getMoneyBox(), 0.001f);

        TextView label = add.findViewById(R.id.tvCatName);
        String category = label.getText().toString();
        press(add, R.id.btnMoneyBox);
        assertEquals(add.getString(R.string.in_moneybox), label.getText().toString());
        assertEquals(View.VISIBLE, add.findViewById(R.id.tvPlus).getVisibility());
        assertEquals(R.drawable.ic_action_moneybox_white,
                shadowOf(((ImageButton) add.findViewById(R.id.btnMoneyBox)).getDrawable()).getCreatedFromResId());
        press(add, R.id.btnMoneyBox);
        assertEquals(category, label.getText().toString());
        assertEquals(View.GONE, add.findViewById(R.id.tvPlus).getVisibility());
        press(add, R.id.btnMoneyBox);
        press(add, R.id.btnSave);
        assertFalse(add.isFinishing());
        press(add, R.id.btnNum2, R.id.btnNum5, R.id.btnSave);
        assertTrue(add.isFinishing());
        assertEquals(45f, MyApp.getPreferences().getMoneyBox(), 0.001f);
        assertEquals(75f, MyApp.getPreferences().getWallet(), 0.001f);
        assertTrue(stored().isEmpty());
    }

    /** Edit: a tapped expense on the items tab (its category deleted since) opens with its amount and comment; save updates it. */
    @Test
    public void editsTappedExpense() {
        long time = System.currentTimeMillis() - 60000;
        MyApp.getDataStore().database.insertExpense(new Expense(30, time, 99, "bus"));
        MyApp.getPreferences().setWallet(100f);
        AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
        RecyclerView items = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ItemsFragment) {
                items = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        Views.layOut(items).findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AcAddmoney2 add = Robolectric.buildActivity(AcAddmoney2.class, started.intent).setup().get();
        TextView money = add.findViewById(R.id.tvMoney);
        assertEquals("30,0 $", money.getText().toString());
        assertEquals("bus", ((TextView) add.findViewById(R.id.tvBuys)).getText().toString());
        press(add, R.id.btnNumDel, R.id.btnNumDel, R.id.btnNumDel, R.id.btnNumDel, R.id.btnNum4, R.id.btnNum5, R.id.btnSave);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        ArrayList<Expense> expenses = stored();
        assertEquals(1, expenses.size());
        assertEquals(45.0, expenses.get(0).amount, 0.001);
        assertEquals(time, expenses.get(0).date);
        assertEquals("bus", expenses.get(0).comment);
        assertEquals(85f, MyApp.getPreferences().getWallet(), 0.001f);
    }
}
