/*
 * Shopping-list screen where a RecyclerView lists purchases from PurchaseManager, which acts as
 * the adapter's data source, followed by an add row. Tapping that row calls back showAddDialog
 * here, and a confirmed non-empty name is appended before the list is redrawn. Leaving through
 * Back or the Up arrow commits the list, so marks become saved tags and the items are written to
 * the database. A bottom sheet drops its peek height to zero once collapsed.
 */
package ru.talnelor.whereismoney.purchases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.view.ItemAdapter;
import ru.talnelor.whereismoney.view.TextInputDialog;

public class AcPurchases extends AppCompatActivity implements PurchaseManager.AddHost {

    private RecyclerView recyclerView;
    private PurchaseManager purchaseManager;
    private BottomSheetBehavior bottomSheetBehavior;
    private ItemAdapter adapter;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, AcPurchases.class));
    }

    private void setupRecyclerView() {
        // The manager loads purchases in its constructor, so the data is ready before the adapter
        // is made.
        purchaseManager = new PurchaseManager(this, this);
        adapter = new ItemAdapter(purchaseManager);
        // Given to the manager after both exist, so its removeItem can animate row removals.
        purchaseManager.adapter = adapter;
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Once collapsed, the sheet leaves no visible peek strip.
                    bottomSheetBehavior.setPeekHeight(0);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    public void commitPurchases() {
        purchaseManager.commit();
    }

    @Override
    public void showAddDialog() {
        TextInputDialog dialog = new TextInputDialog();
        dialog.listener = new TextInputDialog.Listener() {
            @Override
            public void onTextConfirmed(String text) {
                // Empty or null input is ignored and nothing is added.
                if (!TextUtils.isEmpty(text)) {
                    purchaseManager.addPurchase(text);
                    // addPurchase does not notify the adapter, so the whole list is redrawn here.
                    adapter.notifyDataSetChanged();
                }
            }
        };
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.add));
        // No preset text, so the field starts empty and shows the data store's hint.
        args.putString("text", null);
        args.putString("text_hint", MyApp.getDataStore().getHint());
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void onBackPressed() {
        // Saves before the screen closes; the Up arrow also comes here.
        commitPurchases();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_purchases);
        setupRecyclerView();
        setupActionBar();
        setupBottomSheet();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

}
