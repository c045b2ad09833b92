/*
 * Main transaction list where row 0 is a summary header and each later row shows one of the host's
 * transactions, so positions are shifted by one against the host's item list. Two prototype
 * holders, built before the base view, give the row types and create the real holders. A tap
 * removes the item through the host. A long tap asks for confirmation, then returns the amount to
 * the wallet, deletes the expense from the data store, tells the host and animates the row away.
 */
package ru.talnelor.whereismoney.main2.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.main2.ItemViewHolder;
import ru.talnelor.whereismoney.main2.SummaryRow;
import ru.talnelor.whereismoney.main2.TransactionItem;
import ru.talnelor.whereismoney.main2.TransactionViewHolder;
import ru.talnelor.whereismoney.model.Expense;
import ru.talnelor.whereismoney.view.ItemAdapter;

public class MainListFragment extends BaseListFragment {

    private ItemViewHolder headerHolder;
    private TransactionViewHolder transactionHolder;

    /**
     * Prototype holders are made with a null parent; they serve only to give view types and to
     * create holders in createItemHolder.
     */
    private void setupViewHolders() {
        headerHolder = ItemViewHolder.create(getContext(), null, new ItemViewHolder.ItemListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public SummaryRow getSummaryRow(int position) {
                // The header ignores its position and always shows the host's current summary.
                return callback.getSummary();
            }
        });
        transactionHolder = TransactionViewHolder.create(getContext(), null, new TransactionViewHolder.TransactionActionListener() {
            @Override
            public TransactionItem getItem(int position) {
                // Adapter position 1 maps to item 0, since position 0 is the header.
                return callback.getItems().get(position - 1);
            }

            @Override
            public void onItemClick(int position) {
                callback.removeItem(position - 1);
            }

            @Override
            public boolean onItemLongClick(final int position) {
                final Expense expense = callback.getItems().get(position - 1).transaction;
                AppUtils.showConfirmDialog(
                        getContext(),
                        getString(R.string.dialog_message_delete, AppUtils.formatMoney(expense.amount)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Refunds the expense amount to the wallet before the record is
                                // deleted.
                                MyApp.getPreferences().addToWallet((float) expense.amount);
                                MyApp.getDataStore().removeExpense(expense);
                                callback.onItemsChanged();
                                // Uses the adapter position, which counts the header, not the item
                                // index.
                                recyclerView.getAdapter().notifyItemRemoved(position);
                            }
                        }
                );
                return true;
            }
        });
    }

    @Override
    public int getCount() {
        // Besides counting, this refreshes the list versus empty-text visibility on each adapter
        // query.
        int count = callback.getItems().size();
        AppUtils.toggleListVisibility(count, recyclerView, emptyView);
        // Adds the header row. For example, 3 transactions give 4 rows, with positions 1 to 3
        // mapping to items 0 to 2; with no transactions the header still shows.
        count++;
        return count;
    }

    @Override
    public int getItemType(int position) {
        // Only position 0 is the header.
        return position < 1 ?
                headerHolder.getViewType() :
                transactionHolder.getViewType();
    }

    @Override
    public ItemAdapter.BaseViewHolder createItemHolder(final ViewGroup viewGroup, final int viewType) {
        ItemAdapter.BaseViewHolder holder = null;
        if (viewType == headerHolder.getViewType()) {
            holder = headerHolder.createHolder(getContext(), viewGroup);
        } else if (viewType == transactionHolder.getViewType()) {
            holder = transactionHolder.createHolder(getContext(), viewGroup);
        }
        // Null for an unknown view type.
        return holder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first so both holders exist before the base class builds the list and its adapter,
        // whose data source is this fragment.
        setupViewHolders();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
