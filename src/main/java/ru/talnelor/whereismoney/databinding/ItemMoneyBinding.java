/*
 * Binds one transaction row to a TransactionItem: title, formatted amount, date and category.
 * setViewModel stores the item, sets bit 1 and requests a rebind. executeBindings then reads the
 * three string getters, formats transaction.amount through AppUtils.formatMoney, and writes all
 * four labels in one step. No fields are observed, so changes to the item appear only after it is
 * set again or invalidateAll runs. The colour view is found by id and receives no value from this
 * binding.
 */
package ru.talnelor.whereismoney.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.main2.TransactionItem;
import ru.talnelor.whereismoney.model.Expense;

public class ItemMoneyBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView colorView;
    public final TextView labelTitle;
    public final TextView dateText;
    public final TextView categoryText;
    public final RelativeLayout rootLayout;
    private TransactionItem viewModel;
    private long mDirtyFlags = -1L;
    public final TextView valueText;

    static {
        // tvCatColor has no bound value, so it is found by id at index 5, and its tag is left as
        // it is.
        sViewsWithIds.put(R.id.tvCatColor, 5);
    }

    public ItemMoneyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses zero observable slots. The six mapped views are root 0, title 1, date 2, value 3,
        // category 4 and colour 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.colorView = (TextView) bindings[5];
        this.labelTitle = (TextView) bindings[1];
        this.labelTitle.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.categoryText = (TextView) bindings[4];
        this.categoryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemMoneyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMoneyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMoneyBinding) DataBindingUtil.inflate(inflater, R.layout.item_money, root, attachToRoot, bindingComponent);
    }

    public static ItemMoneyBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_money_0".equals(view.getTag())) {
            return new ItemMoneyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Bit 1 is OR-ed into the flags, so a pending full rebind (bit 2) is kept.
     */
    public void setViewModel(TransactionItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelExpenseName = null;
        String viewModelCategoryName = null;
        String viewModelDateName = null;
        String viewModelTitleName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TransactionItem viewModel = this.viewModel;
        // With a null item, all four strings stay null. An item whose transaction is null still
        // supplies title, date and category, but passes null for the value.
        if ((3 & dirtyFlags) != 0) {
            Expense viewModelExpense = null;
            if (viewModel != null) {
                viewModelDateName = viewModel.getDate();
                viewModelTitleName = viewModel.getTitle();
                viewModelCategoryName = viewModel.getCategory();
                viewModelExpense = viewModel.transaction;
            }
            if (viewModelExpense != null) {
                // formatMoney receives the raw amount, and its result goes to valueText unchanged.
                viewModelExpenseName = ru.talnelor.whereismoney.AppUtils.formatMoney(viewModelExpense.amount);
            }
        }
        // Both blocks test the same mask 3, so the values read above are always written in the
        // same pass.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.labelTitle, viewModelTitleName);
            TextViewBindingAdapter.setText(this.valueText, viewModelExpenseName);
            TextViewBindingAdapter.setText(this.dateText, viewModelDateName);
            TextViewBindingAdapter.setText(this.categoryText, viewModelCategoryName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets bit 2 alone, overwriting any pending bits. Mask 3 still catches it, so the next pass
     * redraws all four labels.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
