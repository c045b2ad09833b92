/*
 * Binds a row layout to a BuyItem and writes only its name into nameText. setViewModel stores the
 * item, sets bit 1 and requests a rebind. executeBindings reads item.name and sets the text when
 * bit 1 or the full-rebind bit 2 is pending. The checkbox, delete button and divider are exposed
 * through their ids but get no values or listeners from this binding.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.model.BuyItem;

public class ItemPurchaseBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox checkedBox;
    public final ImageButton deleteButton;
    public final View dividerView;
    public final TextView nameText;
    private BuyItem viewModel;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        // These three views have ids but no bound values, so mapBindings places them at indexes 2
        // to 4 from this table. Their tags are left as they are.
        sViewsWithIds.put(R.id.checked, 2);
        sViewsWithIds.put(R.id.delete, 3);
        sViewsWithIds.put(R.id.divider_vertical, 4);
    }

    public ItemPurchaseBinding(DataBindingComponent bindingComponent, View root) {
        // Uses zero observable slots, so onFieldChange below never triggers a rebind.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkedBox = (CheckBox) bindings[2];
        this.deleteButton = (ImageButton) bindings[3];
        this.dividerView = (View) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemPurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemPurchaseBinding) DataBindingUtil.inflate(inflater, R.layout.item_purchase, root, attachToRoot, bindingComponent);
    }

    public static ItemPurchaseBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_purchase_0".equals(view.getTag())) {
            return new ItemPurchaseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Null is allowed: the next pass writes null into nameText.
     */
    public void setViewModel(BuyItem viewModel) {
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
        String viewModelName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BuyItem viewModel = this.viewModel;
        // name is a plain field read once per pass. A later change to it is not shown until the
        // item is set again or invalidateAll runs.
        if ((3 & dirtyFlags) != 0 && viewModel != null) {
            viewModelName = viewModel.name;
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelName);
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
     * Overwrites the flags with 2. Mask 3 in executeBindings covers it, so the name is re-read
     * from the current item.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
