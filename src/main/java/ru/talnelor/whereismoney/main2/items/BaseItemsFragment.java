/*
 * The fragment's host must implement Callback and is registered as the source of refresh events
 * once it is attached. onCreateView inflates the layout, builds the list with an ItemAdapter fed
 * by the subclass, and wires the floating button to the host. The list is told to redraw on each
 * host refresh and again on every resume.
 */
package ru.talnelor.whereismoney.main2.items;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.main2.RefreshListener;
import ru.talnelor.whereismoney.main2.SummaryRow;
import ru.talnelor.whereismoney.main2.TransactionItem;
import ru.talnelor.whereismoney.view.ItemAdapter;

/**
 * Base Fragment class for RecyclerView usage in Items Tab.
 * RecyclerView and Fab setup is done here and listeners are managed through Callback interface for the host
 * or through DataSource interface for Adapter class.
 */

public abstract class BaseItemsFragment extends Fragment implements RefreshListener, ItemAdapter.DataSource {
    View rootView;
    FloatingActionButton fab;
    RecyclerView recyclerView;
    Callback callback;

    /**
     * The button is made visible here, and a tap hands control to the host's add action.
     */
    private void setupFab() {
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAddClicked();
            }
        });
        fab.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ItemAdapter adapter = new ItemAdapter(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDataChanged() {
        // A refresh can arrive before the view exists, in which case it is ignored.
        if (recyclerView!=null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback)context;
            // After this the host can call onDataChanged.
            callback.registerRefreshListener(this);
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_add2, container, false);

        // Called before setupFab; both need rootView set on the line above.
        setupRecyclerView();

        setupFab();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the old host is not kept; list callbacks that reach the host go through this
        // field.
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already run at this point, so the list exists and is redrawn to catch
        // changes made while the fragment was paused.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public interface Callback
    {
        void onAddClicked();

        void onTransactionClick(int index);

        void onItemClick(int index);

        void registerRefreshListener(RefreshListener listener);

        void onItemLongClickSelected(int index);

        /**
         * The index passed is whatever the caller has at hand; ItemsFragment passes the raw
         * adapter position.
         */
        TransactionItem getTransaction(int index);

        ArrayList<SummaryRow> getSummaryRows();

        ArrayList<TransactionItem> getTransactions();

        void notifyDataChanged();
    }
}
