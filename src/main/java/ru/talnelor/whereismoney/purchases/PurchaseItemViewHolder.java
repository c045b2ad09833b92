/*
 * Row for one purchase. The checkbox writes straight to the item's checked flag, tapping the name
 * toggles the item and repaints it, and the delete button asks PurchaseActions to remove it. bind
 * loads the item for its position and draws it. The first row cannot be deleted and hides its
 * delete button and divider. Colors and the view type are static, so all rows share them.
 */
package ru.talnelor.whereismoney.purchases;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.databinding.ItemPurchaseBinding;
import ru.talnelor.whereismoney.model.BuyItem;
import ru.talnelor.whereismoney.view.ItemAdapter;

public class PurchaseItemViewHolder extends ItemAdapter.BaseViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final ItemPurchaseBinding binding;
    private final PurchaseActions actions;
    /**
     * The item last bound; the listeners act on it.
     */
    private BuyItem item;
    /**
     * Static and filled once per process; 0 means not yet loaded or generated.
     */
    private static int colorPrimary, colorDefault, viewType;

    public PurchaseItemViewHolder(final ItemPurchaseBinding binding, final PurchaseActions actions) {
        super(binding.getRoot());
        this.binding = binding;
        this.actions = actions;
        loadColors();
        binding.checkedBox.setOnCheckedChangeListener(this);
        binding.deleteButton.setOnClickListener(this);
        binding.nameText.setOnClickListener(this);
    }

    public static PurchaseItemViewHolder create(final Context context, final ViewGroup parent, final PurchaseActions actions) {
        final ItemPurchaseBinding binding = ItemPurchaseBinding
                .inflate(LayoutInflater.from(context), parent, false);

        return new PurchaseItemViewHolder(binding, actions);
    }

    private static void loadColors() {
        // colorPrimary being 0 marks the first call, so resources are read only once.
        if (colorPrimary == 0) {
            colorPrimary = ContextCompat.getColor(MyApp.getInstance(), R.color.primary_text);
            colorDefault = ContextCompat.getColor(MyApp.getInstance(), R.color.colorPrimaryDark);
        }
    }

    private void applyState() {
        // Marked items get the selected background with white text, and other items get the
        // default background with colorPrimary text.
        if (item.marked) {
            binding.nameText.setBackgroundResource(R.drawable.selector_purchase_item_selected);
            binding.nameText.setTextColor(Color.WHITE);
        } else {
            binding.nameText.setBackgroundResource(R.drawable.selector_purchase_item_default);
            binding.nameText.setTextColor(colorPrimary);
        }
    }

    // view type id, generated once and unique in the process
    public int getViewType() {
        if (viewType == 0) {
            viewType = ViewCompat.generateViewId();
        }
        return viewType;
    }

    public ItemAdapter.BaseViewHolder createHolder(Context context, ViewGroup parent) {
        final ItemPurchaseBinding binding = ItemPurchaseBinding
                .inflate(LayoutInflater.from(context), parent, false);

        return new PurchaseItemViewHolder(binding, actions);
    }

    @Override
    public void bind(final int position) {
        // Position 0 is kept, so it shows no delete button or divider.
        binding.deleteButton.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        binding.dividerView.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        // Set before setChecked, because setChecked can call onCheckedChanged, which writes into
        // item. Otherwise a reused holder would write this row's box state into the item it showed
        // before.
        item = actions.getPurchase(position);
        binding.checkedBox.setChecked(item.checked);
        binding.setViewModel(item);
        applyState();
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Writes only the model; nothing else is notified.
        item.checked = isChecked;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Adapter position at click time, which may differ from the position at bind.
                final int position = getAdapterPosition();
                if (position == 0) {
                    Snackbar.make(view, R.string.error_purchase_delete, Snackbar.LENGTH_SHORT).show();
                } else {
                    // Passes the current adapter position so the right index is removed.
                    actions.removeItem(item, position);
                }
                break;

            case R.id.text:
                // Then repaints from the item's marked flag.
                item.toggle();
                applyState();
                break;
        }
    }

    public interface PurchaseActions {
        void removeItem(BuyItem item, int position);
        BuyItem getPurchase(int position);
    }
}
