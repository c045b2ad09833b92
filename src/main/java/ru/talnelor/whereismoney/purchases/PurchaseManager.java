/*
 * Holds the shopping list and serves it to ItemAdapter as one row per purchase followed by a
 * single add row. On construction it loads purchases from the database and marks those whose names
 * are in the saved tags. commit stores the marked names back as tags, clears every mark and saves
 * the list. The owner must set the adapter field before rows are removed, and the AddHost opens
 * the add dialog.
 */
package ru.talnelor.whereismoney.purchases;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.model.BuyItem;
import ru.talnelor.whereismoney.view.ItemAdapter;

public class PurchaseManager implements
        AddItemViewHolder.AddClickListener,
        PurchaseItemViewHolder.PurchaseActions,
        ItemAdapter.DataSource{

    private final AddHost host;
    private SparseArrayCompat<ItemAdapter.BaseViewHolder> holdersByType;
    /**
     * Row order follows this list, and the add row sits after the last item.
     */
    public ArrayList<BuyItem> purchases;
    public RecyclerView.Adapter adapter;
    PurchaseItemViewHolder purchaseHolder;
    AddItemViewHolder addHolder;
    Context context;

    public PurchaseManager(final Context context, final AddHost host) {
        this.context = context;
        this.host = host;

        fillData();
        setupHolders();
    }

    private void setupHolders() {
        purchaseHolder = PurchaseItemViewHolder.create(context, null, this);
        addHolder = AddItemViewHolder.create(context, null, this);
        // The map is built only while it is empty, so repeated setup keeps the first entries.
        if (holdersByType == null || holdersByType.size() == 0) {
            holdersByType = new SparseArrayCompat<>();
            holdersByType.put(purchaseHolder.getViewType(), purchaseHolder);
            holdersByType.put(addHolder.getViewType(), addHolder);
        }
    }

    private void fillData() {
        purchases = MyApp.getDataStore().database.getBuys();
        markChecked();
    }

    private void markChecked() {
        ArrayList<String> checked = MyApp.getDataStore().getTags();
        // A null or empty tag list leaves all items unmarked.
        if (checked != null && checked.size() > 0) {
            for (String name: checked) {
                for (BuyItem item : purchases) {
                    // Every item with a matching name is marked, duplicates included.
                    if (item.name.equals(name)) {
                        item.marked = true;
                    }
                }
            }
        }
    }

    private void saveChecked() {
        ArrayList<String> checked = new ArrayList<>();
        for (BuyItem item : purchases) {
            if (item.marked) {
                checked.add(item.name);
            }
        }
        if (checked.size() == 0) {
            // Stores null instead of an empty list when nothing is marked.
            checked = null;
        }
        MyApp.getDataStore().setTags(checked);
    }

    @Override
    public int getCount() {
        // One extra row for the add button; for example, 2 purchases give 3 rows.
        return purchases.size() + 1;
    }

    @Override
    public int getItemType(final int position) {
        // With 2 purchases, positions 0 and 1 are type 0 and position 2 is type 1, the add row.
        return position < purchases.size() ? 0 : 1;
    }

    @Override
    public ItemAdapter.BaseViewHolder createItemHolder(final ViewGroup viewGroup, final int viewType) {
        ItemAdapter.BaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = purchaseHolder.createHolder(context, viewGroup);
                break;
            case 1:
                holder = addHolder.createHolder(context, viewGroup);
                break;
        }
        // Null for any type other than 0 or 1.
        return holder;
    }

    @Override
    public void removeItem(BuyItem item, int position) {
        // Removes by position and needs adapter to be set for the removal animation.
        purchases.remove(position);
        adapter.notifyItemRemoved(position);
    }

    public void addPurchase(String text) {
        // Does not notify the adapter, so the caller must redraw.
        purchases.add(new BuyItem(text));
    }

    @Override
    public BuyItem getPurchase(int position) {
        return purchases.get(position);
    }

    @Override
    public void onAddClicked() {
        host.showAddDialog();
    }

    public void commit() {
        // Must run before the marks are cleared, or the tags would be saved empty.
        saveChecked();

        Iterator<BuyItem> it = purchases.iterator();
        while (it.hasNext()) {
            BuyItem buyItem = it.next();
            buyItem.marked = false;
        }
        // Saves with the marks cleared, so marks survive only as tags.
        MyApp.getDataStore().database.saveBuys(purchases);
    }

    interface AddHost {
        void showAddDialog();
    }
}
