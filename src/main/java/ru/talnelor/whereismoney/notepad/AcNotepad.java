/*
 * Single-note editor screen. On create it binds the layout and asks NotepadStorage to load the
 * saved note, which comes back through showText. The save menu item passes the edited text to
 * storage, and onSaveResult either closes the screen or shows an error Snackbar. Both results
 * arrive on the UI thread from the storage's worker threads.
 */
package ru.talnelor.whereismoney.notepad;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.databinding.NotepadBinding;

public class AcNotepad extends AppCompatActivity implements NotepadView {

    NotepadBinding binding;
    NotepadStorage storage;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Launches the notepad screen from any Context.
     */
    public static void start(final Context context) {
        context.startActivity(new Intent(context, AcNotepad.class));
    }

    @Override
    public void showText(final String text) {
        // Pushes the loaded text into the data-bound layout.
        binding.setNote(text);
    }

    @Override
    public void onSaveResult(final boolean success) {
        if (success) {
            // Closes the editor only once the write has succeeded; on failure the user stays with
            // the unsaved text.
            finish();
        } else {
            Snackbar.make(binding.getRoot(), getString(R.string.err_file_save), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        binding = DataBindingUtil.setContentView(this, R.layout.ac_notepad);
        // Created after the binding so that the load result has a layout to fill.
        storage = new NotepadStorage(this);
        storage.load();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.notepad, menu);
        // The save icon is set in code from a vector drawable.
        menu.findItem(R.id.menu_save)
                .setIcon(VectorDrawableCompat.create(getResources(), R.drawable.vd_menu_save, null));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case R.id.menu_save:
                // Saving is asynchronous, so the outcome arrives later in onSaveResult.
                storage.save(
                        binding.etNote.getText().toString()
                );
                break;

            case android.R.id.home:
                // The Up arrow behaves like Back.
                onBackPressed();
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }
}
