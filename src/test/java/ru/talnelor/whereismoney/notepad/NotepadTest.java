/*
 * Tests the notepad screen under Robolectric. Each test starts with MyApp's data store set to null
 * and points at notepad.txt in the app's files directory. It then builds the activity and acts
 * through its menu. Because loading and saving report back later on the main looper, the test
 * polls with await before it asserts. One test covers a round trip through an existing file, and
 * the other puts a directory at the note's path so the save cannot write.
 */
package ru.talnelor.whereismoney.notepad;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.main2.AcMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotepadTest {

    private File note;

    @Before
    public void setUp() {
        // Sets MyApp's data store to null so no store is carried over from a test that ran
        // earlier.
        MyApp.setDataStore(null);
        // Both tests work with this path: the first writes the note into it, the second blocks it
        // with a directory.
        note = new File(MyApp.getInstance().getFilesDir(), "notepad.txt");
    }

    /** Runs the main looper until the background load or save has posted its result. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Tries at most 200 times with a 10 ms sleep each, about two seconds in all. On timeout it
        // returns quietly, so the assertion that follows is what reports the failure. The sleep
        // gives the background work time, and idle then runs whatever that work posted to the main
        // thread.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opened from the main menu, the notepad shows the saved note; save writes the edit and closes. */
    @Test
    public void opensSavedNoteAndSavesIt() throws Exception {
        Files.write(note.toPath(), "milk".getBytes(StandardCharsets.UTF_8));
        AcMain main = Robolectric.buildActivity(AcMain.class).setup().get();
        // The menu click only records the started intent, and the notepad is then built from that
        // same intent.
        shadowOf(main).clickMenuItem(R.id.menu_notepad);
        Intent intent = shadowOf(main).getNextStartedActivity();
        final AcNotepad notepad = Robolectric.buildActivity(AcNotepad.class, intent).setup().get();
        // A non-empty field shows that the load has posted the file's text; "milk" gives length 4.
        await(() -> notepad.binding.etNote.length() > 0);
        assertEquals("milk", notepad.binding.etNote.getText().toString());

        notepad.binding.etNote.setText("milk, eggs");
        shadowOf(notepad).clickMenuItem(R.id.menu_save);
        // The activity finishes only after a successful write, so finishing marks the end of the
        // save.
        await(notepad::isFinishing);
        assertTrue(notepad.isFinishing());
        assertEquals("milk, eggs", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
    }

    /** A save that can't write the file says so and keeps the screen open. */
    @Test
    public void failedSaveShowsError() throws Exception {
        // Creates a directory where the note file would go, so writing the file fails; assertTrue
        // also checks that nothing was there before.
        assertTrue(note.mkdirs());
        final AcNotepad notepad = Robolectric.buildActivity(AcNotepad.class).setup().get();
        notepad.binding.etNote.setText("milk");
        shadowOf(notepad).clickMenuItem(R.id.menu_save);
        final View decor = notepad.getWindow().getDecorView();
        // The snackbar's text view exists only once the failed save has reported back.
        await(() -> decor.findViewById(android.support.design.R.id.snackbar_text) != null);

        assertEquals("Cannot save the note",
                ((TextView) decor.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertFalse(notepad.isFinishing());
    }
}
