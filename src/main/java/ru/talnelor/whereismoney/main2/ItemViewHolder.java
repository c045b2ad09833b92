package ru.talnelor.whereismoney.main2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.databinding.ItemStatsBinding;
import ru.talnelor.whereismoney.view.ItemAdapter;

/**
 * Summary row (item_stats); a tap goes to ItemListener.
 */
public class ItemViewHolder extends ItemAdapter.BaseViewHolder {

    public interface ItemListener {
        void onItemClick(int position);

        SummaryRow getSummaryRow(int position);
    }

    final ItemStatsBinding binding;
    final ItemListener listener;

    public ItemViewHolder(final ItemStatsBinding binding, final ItemListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(getAdapterPosition());
            }
        });
    }

    public static ItemViewHolder create(Context context, ViewGroup parent, ItemListener listener) {
        return new ItemViewHolder(ItemStatsBinding.inflate(LayoutInflater.from(context), parent, false), listener);
    }

    public int getViewType() {
        return 1;
    }

    public ItemAdapter.BaseViewHolder createHolder(Context context, ViewGroup parent) {
        return create(context, parent, listener);
    }

    @Override
    public void bind(int position) {
        binding.setViewModel(listener.getSummaryRow(position));
    }
}
