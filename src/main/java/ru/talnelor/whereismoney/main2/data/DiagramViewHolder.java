/*
 * Shows the chart row, a DrawView that the holder keeps square at screen width. A tap on the row
 * switches the view's mode and re-squares it. On bind the holder asks its provider for the current
 * ChartData and hands it to the view. As with the info row, create builds a prototype whose
 * getViewType and createHolder produce the holders used by the adapter.
 */
package ru.talnelor.whereismoney.main2.data;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.view.DrawView;
import ru.talnelor.whereismoney.view.ItemAdapter;

public class DiagramViewHolder extends ItemAdapter.BaseViewHolder {

    /**
     * Read on every bind, so the chart always shows whatever ChartData the host holds at that
     * time.
     */
    ChartDataProvider provider;

    View rootLayout;

    DrawView drawView;

    private static int viewType = 0;

    public interface ChartDataProvider
    {
        ChartData getChartData();
    }

    public DiagramViewHolder(View itemView, ChartDataProvider provider) {
        super(itemView);
        this.provider = provider;

        rootLayout = itemView.findViewById(R.id.rootLayout);
        // Re-applies the size after a mode change, so the view stays square in either mode.
        rootLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                drawView.toggleMode();
                resizeDrawView();
            }
        });
        drawView = (DrawView)itemView.findViewById(R.id.dv);
        resizeDrawView();
    }

    public static DiagramViewHolder create(Context context, ViewGroup parent, ChartDataProvider provider)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_diagram, parent, false);
        return new DiagramViewHolder(itemView, provider);
    }

    private void resizeDrawView()
    {
        //make drawview square
        ViewGroup.LayoutParams l = drawView.getLayoutParams();
        // Width and height both take AppUtils.screenSize, which yields a square.
        l.height = l.width = AppUtils.screenSize;
        drawView.setLayoutParams(l);
    }

    /**
     * Same lazy unique type as the info holder; zero marks it unset.
     */
    public int getViewType()
    {
        if (viewType==0)
            viewType = ViewCompat.generateViewId();
        return viewType;
    }

    
    public ItemAdapter.BaseViewHolder createHolder(Context context, ViewGroup parent)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_diagram, parent, false);
        // Each new holder shares this prototype's provider.
        return new DiagramViewHolder(itemView, provider);
    }


    @Override
    public void bind(int position)
    {
        ChartData chartData = provider.getChartData();
        // The position is ignored; this holder only ever shows the one chart.
        drawView.setData(chartData);
    }

}
