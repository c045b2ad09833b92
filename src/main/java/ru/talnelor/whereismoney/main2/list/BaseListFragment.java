/*
 * Base screen that shows a host-supplied list of transactions in a RecyclerView, with an
 * empty-state text and an add button. The host Activity must implement Callback. onAttach
 * registers the fragment with the host as a RefreshListener, and the host then calls onDataChanged
 * to redraw. onCreateView inflates the layout and wires the list and the button, while subclasses
 * supply rows through the ItemAdapter.DataSource methods. Host calls work only between onAttach
 * and onDetach, since the callback is cleared on detach.
 */
package ru.talnelor.whereismoney.main2.list;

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
import android.widget.TextView;

import java.util.ArrayList;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.main2.RefreshListener;
import ru.talnelor.whereismoney.main2.SummaryRow;
import ru.talnelor.whereismoney.main2.TransactionItem;
import ru.talnelor.whereismoney.view.ItemAdapter;

public abstract class BaseListFragment extends Fragment implements RefreshListener, ItemAdapter.DataSource {

    RecyclerView recyclerView;
    TextView emptyView;
    FloatingActionButton fab;
    View rootView;
    /**
     * Host Activity, set in onAttach and null after onDetach.
     */
    Callback callback;

    private void setupFab() {
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The button only forwards the tap; the host decides what adding means.
                callback.onAddClicked();
            }
        });
        fab.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter pulls the count, the row types and the holders from this fragment as its
        // DataSource.
        recyclerView.setAdapter(new ItemAdapter(this));
        emptyView = (TextView) rootView.findViewById(R.id.empty);
    }

    @Override
    public void onDataChanged() {
        // The host may notify before onCreateView has built the list, so the redraw is skipped
        // until then.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();

            int count = callback.getItems().size();
            // Switches between the list and the empty text based on the item count.
            AppUtils.toggleListVisibility(count, recyclerView, emptyView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host does not implement Callback, since every list action goes
        // through it.
        if (!(context instanceof Callback)) {
            throw new RuntimeException(context.toString() + " must implement Callback");
        }
        callback = (Callback) context;
        callback.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_add2, container, false);

        setupRecyclerView();
        setupFab();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    public interface Callback {

        void register(RefreshListener l);

        void onAddClicked();

        ArrayList<TransactionItem> getItems();

        SummaryRow getSummary();

        void removeItem(int position);

        void onItemsChanged();
    }
}
