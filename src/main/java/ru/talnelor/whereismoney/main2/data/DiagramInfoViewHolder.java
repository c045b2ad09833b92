package ru.talnelor.whereismoney.main2.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.databinding.ItemDiagramInfoBinding;
import ru.talnelor.whereismoney.view.ItemAdapter;

/**
 * Binds one DiagramInfoViewModel row; the provider maps adapter position to model.
 */
public class DiagramInfoViewHolder extends ItemAdapter.BaseViewHolder {

    private ItemDiagramInfoBinding binding;

    private ItemProvider provider;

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
     * Zero means unset. The first call fixes the value from the clock, truncated to int, and it is
     * shared by every instance for the life of the process.
     */
    public int getViewType()
    {
        if (viewType==0)
            viewType = (int) System.currentTimeMillis();
        return viewType;
    }

    /**
     * New rows reuse this holder's provider, so they read from the same source as the template.
     */
    public ItemAdapter.BaseViewHolder createHolder(Context context, ViewGroup parent)
    {
        ItemDiagramInfoBinding binding = ItemDiagramInfoBinding.inflate(LayoutInflater.from(context), parent, false);
        return new DiagramInfoViewHolder(binding, provider);
    }

    @Override
    public void bind(int position)
    {
        DiagramInfoViewModel viewModel = provider.getItem(position);
        binding.setViewModel(viewModel);
        // The color swatch is set in code on top of the data binding.
        binding.color.setBackgroundColor(viewModel.color);
    }
}
