package ru.talnelor.whereismoney.main2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.databinding.ItemMoneyBinding;
import ru.talnelor.whereismoney.view.ItemAdapter;

/**
 * Expense row (item_money); taps and long presses go to TransactionActionListener.
 */
public class TransactionViewHolder extends ItemAdapter.BaseViewHolder {

    public interface TransactionActionListener {
        TransactionItem getItem(int position);

        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    private final ItemMoneyBinding binding;
    private final TransactionActionListener listener;

    public TransactionViewHolder(ItemMoneyBinding binding, final TransactionActionListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(getAdapterPosition());
            }
        });
        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onItemLongClick(getAdapterPosition());
            }
        });
    }

    public static TransactionViewHolder create(Context context, ViewGroup parent, TransactionActionListener listener) {
        return new TransactionViewHolder(ItemMoneyBinding.inflate(LayoutInflater.from(context), parent, false), listener);
    }

    public int getViewType() {
        return 3;
    }

    public ItemAdapter.BaseViewHolder createHolder(Context context, ViewGroup parent) {
        return create(context, parent, listener);
    }

    @Override
    public void bind(int position) {
        TransactionItem item = listener.getItem(position);
        binding.setViewModel(item);
        // The category colour swatch is set in code, as the diagram legend does.
        binding.colorView.setBackgroundColor(item.account.color);
    }
}
