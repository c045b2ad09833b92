/*
 * Row at the end of the purchase list that holds an add button and forwards taps to an
 * AddClickListener. One prototype instance gives the shared view type and creates further holders
 * with the same listener.
 */
package ru.talnelor.whereismoney.purchases;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.view.ItemAdapter;

public class AddItemViewHolder extends ItemAdapter.BaseViewHolder {

    private final AddClickListener clickListener;
    private static int viewType;

    AddItemViewHolder(final View itemView, final AddClickListener listener) {
        super(itemView);
        this.clickListener = listener;
        // Each holder wires its own button to the shared listener.
        itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {listener.onAddClicked();}
        });
    }

    public static AddItemViewHolder create(final Context context, final ViewGroup parent, final AddClickListener listener) {
        // Inflated without attaching, so a null parent is allowed for the prototype.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_purchase_add, parent, false);
        return new AddItemViewHolder(view, listener);
    }


    // view type id, generated once and unique in the process
    public int getViewType() {
        // The id is static, so all instances share it. 0 means not yet set.
        if (viewType == 0) {
            viewType = ViewCompat.generateViewId();
        }
        return viewType;
    }

    public ItemAdapter.BaseViewHolder createHolder(Context context, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_purchase_add, parent, false);
        // The new holder keeps the prototype's listener.
        return new AddItemViewHolder(view, clickListener);
    }

    @Override
    public void bind(int position) {}

    public interface AddClickListener {
        void onAddClicked();
    }

}
