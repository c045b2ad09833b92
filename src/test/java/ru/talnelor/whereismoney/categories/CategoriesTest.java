/*
 * Robolectric tests drive the categories editor as a user would, starting from the main activity's
 * menu. setUp seeds three categories with ids 0, 1 and 2, and open() starts the main activity,
 * clicks the categories item and builds the editor from the captured intent. The helpers idle the
 * main looper before reading views, so posted list updates and dialogs exist when they are read.
 * Dialog steps always act on ShadowDialog.getLatestDialog(), so each test must open a sheet or
 * alert just before it handles it.
 */
package ru.talnelor.whereismoney.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.Views;
import ru.talnelor.whereismoney.databinding.ItemCategoryEditBinding;
import ru.talnelor.whereismoney.main2.AcMain;
import ru.talnelor.whereismoney.main2.data.DiagramFragment;
import ru.talnelor.whereismoney.model.Category;
import ru.talnelor.whereismoney.model.Expense;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * PURPLE is not seeded: the tests expect it as the colour of a newly added category and as the
     * swatch at index 3 of the colour dialog.
     */
    private static final int RED = 0xFFE53935, BLUE = 0xFF1E88E5, GREEN = 0xFF43A047, PURPLE = 0xFF8E24AA;
    /**
     * Kept so saveShowsOnMainScreen can hand the editor's result back to this same activity.
     */
    private AcMain main;
    /**
     * The intent the editor was started with; receiveResult needs it to match the pending request.
     */
    private Intent started;
    private AcCategories screen;

    @Before
    public void setUp() {
        // Drops the store from any earlier test before seeding; getDataStore below then supplies
        // the store the seeds go into.
        MyApp.setDataStore(null);
        ArrayList<Category> stored = new ArrayList<>();
        // Id 0 matters: longPressDeletes expects this category to be refused deletion.
        stored.add(new Category(0, "Other", RED));
        stored.add(new Category(1, "Food", BLUE));
        stored.add(new Category(2, "Taxi", GREEN));
        MyApp.getDataStore().setCategories(stored);
    }

    private void open() {
        main = Robolectric.buildActivity(AcMain.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_categories);
        // Taking the intent from the for-result queue also checks that the menu started the editor
        // for a result.
        started = shadowOf(main).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(AcCategories.class, started).setup().get();
    }

    private RecyclerView list() {
        // Runs posted work first, so adapter changes made by clicks appear before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition only finds bound holders, so the list is laid out
        // before rows are looked up.
        return Views.layOut((RecyclerView) screen.findViewById(R.id.recyclerView));
    }

    private ItemCategoryEditBinding row(int position) {
        // The item view's tag holds its data binding; each call goes through list(), so the looper
        // is idled again every time.
        return (ItemCategoryEditBinding) list().findViewHolderForAdapterPosition(position).itemView.getTag();
    }

    private String names() {
        String names = "";
        // Counts laid-out children as rows; with the seeds this builds "Other,Food,Taxi".
        for (int i = 0; i < list().getChildCount(); i++) {
            names += (i > 0 ? "," : "") + row(i).name.getText();
        }
        return names;
    }

    private static int color(ItemCategoryEditBinding row) {
        // Assumes the colour image holds a ColorDrawable; any other drawable type fails the cast.
        return ((ColorDrawable) row.imageColor.getDrawable()).getColor();
    }

    /** Types the text into the open text sheet and saves it; returns the text it opened with. */
    private String typeInSheet(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View save = ShadowDialog.getLatestDialog().findViewById(R.id.save);
        // Locates the text field through the layout: child 1 of the save button's grandparent. A
        // change to the sheet's layout breaks this lookup.
        EditText edit = (EditText) ((ViewGroup) save.getParent().getParent()).getChildAt(1);
        // Read before overwriting, so tapOnNameRenames can check that the sheet opened with the
        // current name.
        String before = edit.getText().toString();
        edit.setText(text);
        save.performClick();
        // Idles after saving so the list shows the change before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return before;
    }

    private static AlertDialog latestAlert() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first, pre-order search; returns the first exact text match, or null when none is
     * found.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition stops at leaf views without a separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list shows the stored categories with their colours; the end rows hide their outer arrows. */
    @Test
    public void listShowsStoredCategories() {
        open();
        assertEquals("Other,Food,Taxi", names());
        assertEquals(RED, color(row(0)));
        assertEquals(BLUE, color(row(1)));
        assertEquals(GREEN, color(row(2)));
        // Only the first row hides its up arrow and only the last hides its down arrow.
        assertEquals(View.INVISIBLE, row(0).buttonUp.getVisibility());
        assertEquals(View.VISIBLE, row(0).buttonDown.getVisibility());
        assertEquals(View.VISIBLE, row(2).buttonUp.getVisibility());
        assertEquals(View.INVISIBLE, row(2).buttonDown.getVisibility());
    }

    /** Add from the menu puts a named category on top with the next colour; an empty name adds nothing. */
    @Test
    public void addPutsNewCategoryOnTop() {
        open();
        shadowOf(screen).clickMenuItem(R.id.menu_add);
        typeInSheet("Gifts");
        assertEquals("Gifts,Other,Food,Taxi", names());
        assertEquals(PURPLE, color(row(0)));
        assertEquals(View.INVISIBLE, row(0).buttonUp.getVisibility());
        assertEquals(View.VISIBLE, row(1).buttonUp.getVisibility());
        shadowOf(screen).clickMenuItem(R.id.menu_add);
        // An empty name is saved through the same sheet, but the list stays at four rows.
        typeInSheet("");
        assertEquals("Gifts,Other,Food,Taxi", names());
    }

    /** A tap on a name opens the text sheet with it, and the new name shows. */
    @Test
    public void tapOnNameRenames() {
        open();
        row(1).name.performClick();
        assertEquals("Food", typeInSheet("Meal"));
        assertEquals("Other,Meal,Taxi", names());
    }

    /** A tap on the colour opens the colour dialog: a swatch or the RGB bars and OK recolour, cancel does not. */
    @Test
    public void colourDialogRecolours() {
        open();
        row(1).imageColor.performClick();
        AlertDialog dialog = latestAlert();
        ((ViewGroup) dialog.findViewById(R.id.llList)).getChildAt(3).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PURPLE, color(row(1)));

        row(1).imageColor.performClick();
        dialog = latestAlert();
        ((SeekBar) dialog.findViewById(R.id.sbRed)).setProgress(0);
        ((SeekBar) dialog.findViewById(R.id.sbBlue)).setProgress(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Color.rgb(0, 0x24, 0), color(row(1)));

        row(1).imageColor.performClick();
        dialog = latestAlert();
        ((ViewGroup) dialog.findViewById(R.id.llList)).getChildAt(0).performClick();
        // A swatch is picked, but cancel must discard it, so the colour from the bars remains.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Color.rgb(0, 0x24, 0), color(row(1)));
    }

    /** Up and down arrows swap a row with its neighbour. */
    @Test
    public void arrowsMoveRows() {
        open();
        // Food and Other swap; row 2 (Taxi) then moves up past Other, giving Food,Taxi,Other.
        row(0).buttonDown.performClick();
        assertEquals("Food,Other,Taxi", names());
        row(2).buttonUp.performClick();
        assertEquals("Food,Taxi,Other", names());
        // The colour travels with its row: Taxi keeps GREEN at its new position.
        assertEquals(GREEN, color(row(1)));
    }

    /** A long press on a name asks, yes removes the row and fixes the new end arrows; id 0 is refused. */
    @Test
    public void longPressDeletes() {
        open();
        // Moves Food to the top so the first deletion targets id 1, not id 0.
        row(0).buttonDown.performClick();
        // performLongClick returns true only if a listener handled the press.
        assertTrue(row(0).name.performLongClick());
        AlertDialog dialog = latestAlert();
        assertEquals("Delete Food?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Other,Taxi", names());
        // With Food gone, Other is first and its up arrow becomes hidden.
        assertEquals(View.INVISIBLE, row(0).buttonUp.getVisibility());
        row(1).name.performLongClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Other", names());
        // A single row is both first and last, so its down arrow is hidden too.
        assertEquals(View.INVISIBLE, row(0).buttonDown.getVisibility());

        // Other has id 0: confirming shows a snackbar instead of removing the row.
        row(0).name.performLongClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar is found by the design library's text id in the window's decor view.
        TextView snackbar = screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("This category cannot be deleted", snackbar.getText().toString());
        assertEquals("Other", names());
    }

    /** Save writes the list (ids move with their rows) and closes; the main screen's diagram shows the new name and colour. */
    @Test
    public void saveShowsOnMainScreen() {
        // A Food expense from a second ago, so the diagram has a Food entry to rename and
        // recolour.
        MyApp.getDataStore().database.insertExpense(new Expense(10, System.currentTimeMillis() - 1000, 1));
        open();
        row(1).name.performClick();
        typeInSheet("Meal");
        row(1).imageColor.performClick();
        AlertDialog dialog = latestAlert();
        ((ViewGroup) dialog.findViewById(R.id.llList)).getChildAt(3).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Moves the edited Food row to the top; the saved first category still has id 1, which
        // shows that ids move with their rows.
        row(1).buttonUp.performClick();
        shadowOf(screen).clickMenuItem(R.id.menu_save_category);
        assertTrue(screen.isFinishing());
        Category saved = MyApp.getDataStore().database.getCategories().get(0);
        assertEquals("Meal 1 " + PURPLE, saved.title + " " + saved.id + " " + saved.color);
        // Robolectric does not deliver results between activities, so the editor's result is
        // passed to the main activity by hand.
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        View diagram = null;
        // Keeps the view of the last DiagramFragment found; it stays null if no diagram tab
        // exists.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            diagram = tab instanceof DiagramFragment ? tab.getView() : diagram;
        }
        // The legend's colour view is a sibling of the name, so it is found through the name's
        // parent.
        View legendRow = (View) findText(diagram, "Meal").getParent();
        assertEquals(PURPLE, ((ColorDrawable) legendRow.findViewById(R.id.color).getBackground()).getColor());
    }
}
