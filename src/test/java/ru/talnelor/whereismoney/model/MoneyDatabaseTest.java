package ru.talnelor.whereismoney.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import ru.talnelor.whereismoney.MyApp;

@RunWith(RobolectricTestRunner.class)
public class MoneyDatabaseTest {

    private final File download = new File(Environment.getExternalStorageDirectory(), "Download");

    @Before
    public void setUp() {
        MyApp.setDataStore(null);
    }

    /** Export then import gives the same expenses back, categories by name; with no expenses export writes nothing. */
    @Test
    public void exportImportRoundTrip() {
        MoneyDatabase db = MyApp.getDataStore().database;
        assertEquals(0, db.exportToCsv());
        assertNull(download.list());

        long t = System.currentTimeMillis() / 1000 * 1000 - 86400000L;
        db.getCategories();
        db.insertCategory(new Category(1500000000000L, "Gifts", 0));
        db.insertExpense(new Expense(12.5, t, 1, "bread"));
        db.insertExpense(new Expense(3, t + 1000, 1500000000000L, "rose"));
        String before = dump(db);
        assertEquals(0, db.exportToCsv());
        assertEquals(2, db.importFromFile(download.list()[0]));
        assertEquals(before, dump(db));

        // An expense whose category is gone keeps the whole category id in the file.
        db.insertExpense(new Expense(4, t + 2000, 1600000000000L, "gone"));
        for (File file : download.listFiles()) {
            file.delete();
        }
        assertEquals(0, db.exportToCsv());
        assertEquals(3, db.importFromFile(download.list()[0]));
        assertTrue(dump(db), dump(db).endsWith(" 4.0 1600000000000 gone\n"));
    }

    /** Expenses sort newest first, and two with the same date compare equal both ways. */
    @Test
    public void expensesCompareNewestFirst() {
        Expense older = new Expense(1, 1000, 0), newer = new Expense(2, 2000, 0), same = new Expense(3, 2000, 0);
        assertEquals(Arrays.asList(1, -1, 0, 0), Arrays.asList(older.compareTo(newer), newer.compareTo(older),
                newer.compareTo(same), same.compareTo(newer)));
    }

    /** Import skips the header, rows with a bad date, a bad amount or zero, reads ',' rows without comment and rows without category as 0; a missing file keeps the data. */
    @Test
    public void importBadLinesAndMissingFile() throws Exception {
        MoneyDatabase db = MyApp.getDataStore().database;
        db.insertExpense(new Expense(1, 1000, 0, "kept"));
        assertEquals(-1, db.importFromFile("none.csv"));
        assertEquals(1, db.getExpensesBetween(0, Long.MAX_VALUE).size());

        download.mkdirs();
        try (FileWriter w = new FileWriter(new File(download, "in.csv"))) {
            w.write("time;money;category;comment\n2020.01.02 10:00:00;5;Food;x\nyesterday;5;Food;x\n"
                    + "2020.01.02 12:00:00;0;Food;x\n2020.01.02 13:00:00,7.5,Pets\n2020.01.02 14:00:00;five;Food;x\n"
                    + "2020.01.02 15:00:00;2\n");
        }
        assertEquals(3, db.importFromFile("in.csv"));
        assertEquals("5.0 Food x\n7.5 Pets \n2.0 Other \n", dump(db).replaceAll("\\d{10,} ", ""));
    }

    /** The stored expenses as "date amount category comment" lines. */
    private static String dump(MoneyDatabase db) {
        StringBuilder sb = new StringBuilder();
        for (Expense e : db.getExpensesBetween(0, Long.MAX_VALUE)) {
            String title = null;
            for (Category c : db.getCategories()) {
                if (c.id == e.categoryId) {
                    title = c.title;
                }
            }
            sb.append(e.date).append(' ').append(e.amount).append(' ').append(title).append(' ')
                    .append(e.comment).append('\n');
        }
        return sb.toString();
    }
}
