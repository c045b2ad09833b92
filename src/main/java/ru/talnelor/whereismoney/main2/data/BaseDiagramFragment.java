/*
 * Shows a list of chart rows in a RecyclerView and keeps it in step with data held by the host
 * activity. The host must implement Callback; onAttach registers the fragment as its diagram
 * listener, and later onDataChanged calls redraw the list. onCreateView inflates the layout and
 * builds an ItemAdapter that reads row counts, types and holders from this fragment's subclass
 * through ItemAdapter.DataSource. The callback field is cleared on detach, so every use of it
 * after that point has to tolerate null.
 */
package ru.talnelor.whereismoney.main2.data;

import android.content.Context;
import android.os.Bundle;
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
import ru.talnelor.whereismoney.view.ItemAdapter;

public abstract class BaseDiagramFragment extends Fragment implements RefreshListener, ItemAdapter.DataSource
{
    /**
     * Set in onCreateView; the later view lookups in setupRecyclerView depend on it being assigned
     * first.
     */
    View rootView;
    RecyclerView recyclerView;
    Callback callback;
    TextView emptyView;

    private void setupRecyclerView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets this fragment as its DataSource, so getCount, getItemType and
        // createItemHolder from the subclass decide what the list shows.
        ItemAdapter adapter = new ItemAdapter(this);

        recyclerView.setAdapter(adapter);

        emptyView = (TextView)rootView.findViewById(R.id.empty);
    }

    @Override
    public void onDataChanged()
    {
        // The host may report a change before onCreateView has run or after the view is gone, so a
        // missing RecyclerView means there is nothing to redraw.
        if (recyclerView !=null)
        {
            recyclerView.getAdapter().notifyDataSetChanged();
            // The callback is null after onDetach and its info list may not exist yet; in either
            // case the empty-view toggle is skipped.
            if (callback!=null && callback.getDiagramInfos()!=null)
            {
                AppUtils.toggleListVisibility(callback.getDiagramInfos().size(), recyclerView, emptyView);
            }
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Attaching to a host without Callback fails at once, not later at the first data request.
        if (context instanceof Callback)
        {
            callback = (Callback)context;
            // From here on the host can call onDataChanged on this fragment.
            callback.registerDiagramListener(this);
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fr_add2, container, false);

        setupRecyclerView();

        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropped so the detached host is no longer reachable; onDataChanged then skips its
        // visibility step.
        callback = null;
    }

    public interface Callback
    {
        void registerDiagramListener(RefreshListener listener);

        ArrayList<DiagramInfoViewModel> getDiagramInfos();

        ChartData getChartData();
    }

}
