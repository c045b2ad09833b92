/*
 * Reads and writes the note in notepad.txt inside the app's private files folder, each on a new
 * background thread. Results go back to the view on the UI thread, but only when the view is an
 * Activity.
 */
package ru.talnelor.whereismoney.notepad;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.model.FileUtils;

public class NotepadStorage {

    private NotepadView activity;

    NotepadStorage(final NotepadView activity) {
        this.activity = activity;
    }

    private File getNotepadFile() {
        return new File(MyApp.getInstance().getFilesDir(), "notepad.txt");

    }

    void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the file does not exist yet, the FileNotFoundException is caught below
                    // and no text is shown.
                    final String text = FileUtils.readText(new FileInputStream(getNotepadFile()));

                    // runOnUiThread needs an Activity, so any other NotepadView gets no callback.
                    if (activity instanceof Activity) {
                        ((Activity) activity).runOnUiThread(new Runnable() {
                            @Override public void run() {
                                activity.showText(text);
                            }
                        });
                    }
                } catch (FileNotFoundException e) {e.printStackTrace();}
            }
        }).start();
    }

    void save(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result of the write is passed back as the save success flag.
                final boolean saved = FileUtils.writeText(getNotepadFile(), text);

                if (activity instanceof Activity) {
                    ((Activity) activity).runOnUiThread(new Runnable() {
                        @Override public void run() {
                            activity.onSaveResult(saved);
                        }
                    });
                }
            }
        }).start();
    }

}
