/*
 * Lists summary rows first, then transactions, all read from the host callback. Three prototype
 * holders cover ordinary summary rows, the last summary row, which also handles long-press
 * selection, and transaction rows; getItemType picks among them by position, and createItemHolder
 * builds matching holders. A long press on a transaction asks for confirmation, then returns the
 * amount to the wallet, deletes the expense from the data store, tells the host and animates the
 * row out. The holders are set up before the base class builds the list.
 */
package ru.talnelor.whereismoney.main2.items;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.main2.ItemViewHolder;
import ru.talnelor.whereismoney.main2.SelectableViewHolder;
import ru.talnelor.whereismoney.main2.SummaryRow;
import ru.talnelor.whereismoney.main2.TransactionItem;
import ru.talnelor.whereismoney.main2.TransactionViewHolder;
import ru.talnelor.whereismoney.model.Expense;
import ru.talnelor.whereismoney.view.ItemAdapter;

public class ItemsFragment extends BaseItemsFragment
{
    private ItemViewHolder itemHolder;
    private SelectableViewHolder selectableHolder;
    private TransactionViewHolder transactionHolder;

    private void setupFab()
    {
    }

    private void setupHolders()
    {
        itemHolder = ItemViewHolder.create(getContext(), null, new ItemViewHolder.ItemListener()
        {
            @Override
            public void onItemClick(int position)
            {
                callback.onItemClick(position);
            }

            @Override
            public SummaryRow getSummaryRow(int position)
            {
                // Summary rows start at position 0, so the adapter position is also the summary
                // index.
                return callback.getSummaryRows().get(position);
            }
        });

        selectableHolder = SelectableViewHolder.create(getContext(), null,
                new SelectableViewHolder.SelectableListener()
        {
            @Override
            public void onItemLongClickSelected(int index)
            {
                callback.onItemLongClickSelected(index);
            }

            @Override
            public void onItemClick(int position)
            {
                callback.onItemClick(position);
            }

            @Override
            public SummaryRow getSummaryRow(int position)
            {
                return callback.getSummaryRows().get(position);
            }
        });

        transactionHolder = TransactionViewHolder.create(getContext(), null, new TransactionViewHolder
                .TransactionActionListener()
        {
            @Override
            public TransactionItem getItem(int position)
            {
                // The full adapter position is passed, summary rows included.
                return callback.getTransaction(position);
            }

            @Override
            public void onItemClick(int position)
            {
                callback.onTransactionClick(position);
            }

            @Override
            public boolean onItemLongClick(final int position)
            {
                //if row is not summary row
                final int index = position - callback.getSummaryRows().size();
                // Fetched before the dialog so the amount can appear in the message and the same
                // object can be removed on confirm.
                final Expense removed = MyApp.getDataStore().getExpenses().get(index);
                AppUtils.showConfirmDialog(getContext(),
                        getString(R.string.dialog_message_delete, AppUtils.formatMoney(removed.amount)),
                        new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Returns the amount to the wallet before the record is removed.
                        MyApp.getPreferences().addToWallet((float)removed.amount);

                        MyApp.getDataStore().removeExpense(removed);
                        // The host is told first so its lists match the store, then the adapter
                        // animates removal of the original position.
                        callback.notifyDataChanged();
                        recyclerView.getAdapter().notifyItemRemoved(position);
                    }
                });
                // True marks the long press as handled.
                return true;
            }
        });
    }

    @Override
    public int getCount()
    {
        // With 3 summary rows and 10 transactions this gives 13.
        return callback.getSummaryRows().size() + callback.getTransactions().size();
    }

    @Override
    public int getItemType(int position)
    {
        // With 3 summary rows, positions 0 and 1 use the plain holder, position 2 the selectable
        // one, and 3 onward the transaction holder.
        if (position < callback.getSummaryRows().size())
        {
            if (position == callback.getSummaryRows().size() - 1)
                return selectableHolder.getViewType();
            else
                return itemHolder.getViewType();
        }
        else
        {
            return transactionHolder.getViewType();
        }
    }

    @Override
    public ItemAdapter.BaseViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        if (viewType == itemHolder.getViewType())
            return itemHolder.createHolder(getContext(), parent);
        else if (viewType == selectableHolder.getViewType())
            return selectableHolder.createHolder(getContext(), parent);
        else if (viewType == transactionHolder.getViewType())
        {
            return transactionHolder.createHolder(getContext(), parent);
        }
        // No holder is built for a type none of the three prototypes owns.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setupFab();
        // Must precede super.onCreateView, which creates the adapter that asks these holders for
        // types.
        setupHolders();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
