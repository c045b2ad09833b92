/*
 * Fills the chart screen's list: row 0 is the chart itself and every later row is one category
 * summary from the host. setupHolders builds one prototype holder of each kind, and both providers
 * read straight from the host callback. The prototypes supply view types and create the real
 * holders when the adapter asks. Holders have to exist before the base class builds the adapter,
 * so onCreateView sets them up first.
 */
package ru.talnelor.whereismoney.main2.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.view.ItemAdapter;

public class DiagramFragment extends BaseDiagramFragment
{
    DiagramViewHolder diagramHolder;
    DiagramInfoViewHolder infoHolder;

    private void setupHolders()
    {
        // A prototype with no parent, used only for its view type and as a factory in
        // createItemHolder.
        diagramHolder = DiagramViewHolder.create(getContext(), null, new DiagramViewHolder.ChartDataProvider()
        {
            @Override
            public ChartData getChartData()
            {
                return callback.getChartData();
            }
        });

        infoHolder = DiagramInfoViewHolder.create(getContext(), null, new DiagramInfoViewHolder.ItemProvider()
        {
            @Override
            public DiagramInfoViewModel getItem(int position)
            {
                //position 0 is always diagram, not info
                return callback.getDiagramInfos().get(position-1);
            }
        });
    }

    @Override
    public int getCount()
    {
        // Also updates the empty view on every count query, based on info rows alone.
        int count = callback.getDiagramInfos().size();
        AppUtils.toggleListVisibility(count, recyclerView, emptyView);

        // One extra for the chart row, so the count is 1 even when there are no category rows.
        return count+1;
    }

    @Override
    public int getItemType(int position)
    {
        return position == 0 ? diagramHolder.getViewType() : infoHolder.getViewType();
    }

    @Override
    public ItemAdapter.BaseViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        if (viewType == diagramHolder.getViewType())
            return diagramHolder.createHolder(getContext(), parent);
        else if (viewType == infoHolder.getViewType())
            return infoHolder.createHolder(getContext(), parent);

        // Any type other than the two prototypes' yields no holder.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Runs before super.onCreateView, because the adapter created there relies on these
        // holders.
        setupHolders();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
