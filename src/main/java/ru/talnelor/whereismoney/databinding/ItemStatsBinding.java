/*
 * Binds a two-label summary row to a SummaryRow, showing its title and value strings. setViewModel
 * stores the row, sets bit 1 and requests a rebind. executeBindings takes and clears the flags
 * under the lock, reads both public fields once, and writes them to titleText and valueText.
 * Nothing is observed, so the labels refresh only on another setViewModel or invalidateAll.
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
import ru.talnelor.whereismoney.main2.SummaryRow;

public class ItemStatsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Both lookup tables are null because all three views carry binding tags, so mapBindings finds
     * them by tag alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout rootLayout;
    public final TextView valueText;
    public final TextView titleText;
    private SummaryRow viewModel;
    private long mDirtyFlags = -1L;

    public ItemStatsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The three mapped views are root 0, title 1 and value 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemStatsBinding) DataBindingUtil.inflate(inflater, R.layout.item_stats, root, attachToRoot, bindingComponent);
    }

    public static ItemStatsBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_stats_0".equals(view.getTag())) {
            return new ItemStatsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Bit 1 is OR-ed into the flags, so a full rebind requested earlier is kept.
     */
    public void setViewModel(SummaryRow viewModel) {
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
        String viewModelTitle = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SummaryRow viewModel = this.viewModel;
        String viewModelValue = null;
        // With a null row, both labels receive null. With a row, each field is passed through as
        // it is, null included.
        if ((3 & dirtyFlags) != 0 && viewModel != null) {
            viewModelValue = viewModel.value;
            viewModelTitle = viewModel.title;
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelValue);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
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
     * Bit 2 replaces any pending bits. Mask 3 still covers it, so both labels are rewritten on the
     * next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
