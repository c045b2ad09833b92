/*
 * Shows the category list with an up button and a bottom sheet, and passes menu actions to a
 * CategoriesController. The activity builds its views through data binding, then gives the
 * controller itself as the Ui, so the controller can scroll the list and show snackbars. onCreate
 * must create the controller before the list is set up, because the RecyclerView's adapter comes
 * from that controller. Saving finishes the activity through the controller.
 */
package ru.talnelor.whereismoney.categories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.databinding.CategoriesBinding;

/**
 * List of categories
 */
public class AcCategories extends AppCompatActivity implements CategoriesController.Ui {
    /**
     * Starts the screen with startActivityForResult and request code 300, so the caller's
     * onActivityResult sees this screen's result under that code; this is why the caller must be
     * an Activity and not a plain Context.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AcCategories.class);
        context.startActivityForResult(intent, 300);
    }

    /**
     * Views inflated from ac_categories2; it is set in onCreate before any Ui callback can reach
     * scrollTo or showMessage.
     */
    CategoriesBinding binding;
    /**
     * Owns the category list and the adapter; every list edit goes through it.
     */
    CategoriesController controller;

    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Vertical list with default add, remove and change animations; the adapter comes from the
     * controller, so the controller must already exist.
     */
    private void setupList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(controller.createAdapter());
    }

    private void setupBottomSheet() {
        final BottomSheetBehavior sheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));

        sheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // When collapsed, the peek height drops to 0, so the sheet hides fully instead of
                // leaving a strip showing.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    sheet.setPeekHeight(0);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    public void scrollTo(int position) {
        binding.recyclerView.scrollToPosition(position);
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(binding.recyclerView, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding comes first because setupList reads binding.recyclerView, and the controller
        // comes before setupList because setupList calls controller.createAdapter().
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.ac_categories2);
        controller = new CategoriesController(this, this);
        setupActionBar();
        setupList(binding.recyclerView);
        setupBottomSheet();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.categories, menu);
        // set icons
        MenuItem menuItem = menu.findItem(R.id.menu_save_category);
        // Both menu icons are loaded from vector resources through VectorDrawableCompat.
        menuItem.setIcon(VectorDrawableCompat.create(getResources(), R.drawable.vd_menu_save, null));
        menuItem = menu.findItem(R.id.menu_add);
        menuItem.setIcon(VectorDrawableCompat.create(getResources(), R.drawable.vd_plus, null));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;

        // The home arrow goes back without calling save, so edits reach the data store only
        // through the save item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_add:
                controller.showAddDialog();
                break;
            case R.id.menu_save_category:
                controller.save();
                break;

            default:
                // Any other item goes to the superclass, and its answer is returned in place of
                // true.
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }
}
