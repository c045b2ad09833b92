/*
 * Shows one category summary row: a data-bound layout with a title, amount, percentage and a
 * colour swatch. create makes a prototype, whose getViewType and createHolder the fragment uses to
 * produce the real row holders, each sharing the prototype's provider. On bind a holder asks the
 * provider for the view model at its adapter position and pushes it into the binding.
 */
package ru.talnelor.whereismoney.main2.data;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.databinding.ItemDiagramInfoBinding;
import ru.talnelor.whereismoney.view.ItemAdapter;

public class DiagramInfoViewHolder extends ItemAdapter.BaseViewHolder {

    private ItemDiagramInfoBinding binding;

    /**
     * Turns an adapter position into a view model; the holders made by createHolder reuse the same
     * one.
     */
    private ItemProvider provider;

    /**
     * Static, so every instance returns the same type once one has been generated.
     */
    private static int viewType = 0;

    public interface ItemProvider
    {
        DiagramInfoViewModel getItem(int position);
    }

    public DiagramInfoViewHolder(ItemDiagramInfoBinding binding, ItemProvider provider) {
        super(binding.getRoot());
        this.binding = binding;
        this.provider = provider;
    }

    public static DiagramInfoViewHolder create(Context context, ViewGroup parent, ItemProvider provider)
    {
        ItemDiagramInfoBinding binding = ItemDiagramInfoBinding.inflate(LayoutInflater.from(context), parent, false);
        return new DiagramInfoViewHolder(binding, provider);
    }

    /**
     * Zero means unset. The first call fixes a value unique in the process, and every instance
     * shares it from then on.
     */
    public int getViewType()
    {
        if (viewType==0)
            viewType = ViewCompat.generateViewId();
        return viewType;
    }

    public ItemAdapter.BaseViewHolder createHolder(Context context, ViewGroup parent)
    {
        ItemDiagramInfoBinding binding = ItemDiagramInfoBinding.inflate(LayoutInflater.from(context), parent, false);
        // Inflates into the real parent and hands over this prototype's provider, so all holders
        // read the same source.
        return new DiagramInfoViewHolder(binding, provider);
    }

    @Override
    public void bind(int position)
    {
        // The position is passed on unchanged; any offset for rows ahead is applied by the
        // provider.
        DiagramInfoViewModel viewModel = provider.getItem(position);
        binding.setViewModel(viewModel);
        // The colour is applied by hand on the swatch view besides the binding.
        binding.color.setBackgroundColor(viewModel.color);
    }
}
