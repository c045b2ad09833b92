/*
 * Tests the purchases list that is opened from the add-expense screen. setUp clicks the main
 * screen's fab and builds the add screen from the intent it started for result. openPurchases then
 * opens the list from the add screen's button and pauses that screen, and the tests resume it to
 * act as the return. The row helpers idle the main looper and lay the RecyclerView out again
 * before each lookup, because clicks change the adapter after the last layout.
 */
package ru.talnelor.whereismoney.purchases;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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
import java.util.List;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.Views;
import ru.talnelor.whereismoney.add2.AcAddmoney2;
import ru.talnelor.whereismoney.main2.AcMain;
import ru.talnelor.whereismoney.model.BuyItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    /**
     * Kept as a controller, not an activity, so tests can pause and resume the add screen around
     * the purchases screen.
     */
    private ActivityController<AcAddmoney2> add;

    @Before
    public void setUp() {
        MyApp.setDataStore(null);
        AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
        // The fab starts the add screen for a result, so its intent comes from
        // getNextStartedActivityForResult.
        main.findViewById(R.id.fab).performClick();
        add = Robolectric.buildActivity(AcAddmoney2.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
    }

    private AcPurchases openPurchases() {
        add.get().findViewById(R.id.btnPurchases).performClick();
        Intent started = shadowOf(add.get()).getNextStartedActivity();
        // Pauses the add screen as a real switch to another screen would. Its later resume() is
        // where it picks up the marked purchases.
        add.pause();
        return Robolectric.buildActivity(AcPurchases.class, started).setup().get();
    }

    /** Lays the list out again and returns its rows; the last one is the add row. */
    private static RecyclerView rows(AcPurchases purchases) {
        // Runs updates that were posted to the main looper first, so the layout shows the
        // adapter's latest rows.
        shadowOf(Looper.getMainLooper()).idle();
        return Views.layOut((RecyclerView) purchases.findViewById(R.id.recyclerView));
    }

    private static View row(AcPurchases purchases, int position, int viewId) {
        // findViewHolderForAdapterPosition gives only rows that are laid out, so position must be
        // below the row count, the add row included.
        return rows(purchases).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static List<String> names(AcPurchases purchases) {
        RecyclerView list = rows(purchases);
        List<String> names = new ArrayList<>();
        // Stops one short of the item count to skip the trailing add row; with the two defaults
        // the count is 3 and positions 0 and 1 are read.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    /** List: the two defaults when none is stored, else the stored list with checked items first. */
    @Test
    public void showsDefaultsOrStoredCheckedFirst() {
        AcPurchases purchases = openPurchases();
        // Nothing is stored after setUp, so the two default items are shown.
        assertEquals(Arrays.asList("Apple", "Coffee"), names(purchases));
        purchases.onBackPressed();
        // Resumes the add screen so the next openPurchases starts from a resumed activity, as the
        // first call did.
        add.resume();
        // Stores Tea unchecked before Milk checked, so the expected order Milk, Tea shows that
        // checked items come first.
        MyApp.getDataStore().database.saveBuys(new ArrayList<>(Arrays.asList(new BuyItem("Tea", false), new BuyItem("Milk", true))));
        purchases = openPurchases();
        assertEquals(Arrays.asList("Milk", "Tea"), names(purchases));
        assertTrue(((CheckBox) row(purchases, 0, R.id.checked)).isChecked());
    }

    /** Check and mark: back saves both; the marked names come back as the shown comment, saved without the last separator. */
    @Test
    public void marksBecomeComment() {
        AcPurchases purchases = openPurchases();
        // Ticks the checkbox on row 1, Coffee among the defaults. The two text clicks then mark
        // both rows, and a marked row's text turns white.
        row(purchases, 1, R.id.checked).performClick();
        row(purchases, 0, R.id.text).performClick();
        row(purchases, 1, R.id.text).performClick();
        assertEquals(Color.WHITE, ((TextView) row(purchases, 0, R.id.text)).getCurrentTextColor());
        purchases.onBackPressed();
        assertTrue(purchases.isFinishing());
        // After back, the stored list starts with Coffee, now checked, and the data store's tags
        // hold both marked names in list order.
        ArrayList<BuyItem> stored = MyApp.getDataStore().database.getBuys();
        assertEquals("Coffee", stored.get(0).name);
        assertTrue(stored.get(0).checked);
        assertEquals(Arrays.asList("Apple", "Coffee"), MyApp.getDataStore().getTags());
        add.resume();
        // The shown comment has a separator after every name, the last one included: "Apple,
        // Coffee, ".
        assertEquals("Apple, Coffee, ", ((TextView) add.get().findViewById(R.id.tvBuys)).getText().toString());
        // Enters 5 as the amount before Save, so the expense is written and its comment can be
        // read back.
        add.get().findViewById(R.id.btnNum5).performClick();
        add.get().findViewById(R.id.btnSave).performClick();
        // The stored comment drops the trailing ", " that was shown, leaving "Apple, Coffee".
        assertEquals("Apple, Coffee", MyApp.getDataStore().database.getExpensesBetween(0, Long.MAX_VALUE).get(0).comment);
    }

    /** Delete refuses the first row with a message; add appends a non-empty text from the sheet. */
    @Test
    public void deleteAndAdd() {
        AcPurchases purchases = openPurchases();
        // Deleting row 0 is refused, and the refusal appears as a snackbar once the looper has
        // run.
        row(purchases, 0, R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = Views.find(purchases.getWindow().getDecorView(), TextView.class, android.support.design.R.id.snackbar_text);
        assertEquals(purchases.getString(R.string.error_purchase_delete), message.getText().toString());
        // Row 1 is Coffee, so deleting it leaves only Apple, and the add row moves to position 1.
        row(purchases, 1, R.id.delete).performClick();
        assertEquals(Arrays.asList("Apple"), names(purchases));

        // Position 1 is the add row on both passes, because the empty text adds no row. Tea is
        // then appended after Apple.
        for (String text : new String[]{"", "Tea"}) {
            row(purchases, 1, R.id.add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            EditText field = Views.find(sheet.getWindow().getDecorView(), EditText.class, 0);
            // The sheet's field hint comes from the data store's getHint().
            assertEquals(MyApp.getDataStore().getHint(), field.getHint().toString());
            field.setText(text);
            sheet.findViewById(R.id.save).performClick();
        }
        assertEquals(Arrays.asList("Apple", "Tea"), names(purchases));
        purchases.onBackPressed();
        // Back saves the list, and Tea is stored second, right after Apple.
        assertEquals("Tea", MyApp.getDataStore().database.getBuys().get(1).name);
    }
}
