package ru.talnelor.whereismoney.main2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.databinding.ItemStatsBinding;
import ru.talnelor.whereismoney.view.ItemAdapter;

/**
 * Summary row that also reports a long press, used for the row whose period can be picked.
 */
public class SelectableViewHolder extends ItemViewHolder {

    public interface SelectableListener extends ItemListener {
        void onItemLongClickSelected(int index);
    }

    public SelectableViewHolder(ItemStatsBinding binding, final SelectableListener listener) {
        super(binding, listener);
        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClickSelected(getAdapterPosition());
                return true;
            }
        });
    }

    public static SelectableViewHolder create(Context context, ViewGroup parent, SelectableListener listener) {
        return new SelectableViewHolder(ItemStatsBinding.inflate(LayoutInflater.from(context), parent, false), listener);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public ItemAdapter.BaseViewHolder createHolder(Context context, ViewGroup parent) {
        return create(context, parent, (SelectableListener) listener);
    }
}
