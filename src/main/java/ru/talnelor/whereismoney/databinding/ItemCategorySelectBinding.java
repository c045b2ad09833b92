/*
 * Binds a selection row that shows one text label. setText stores the string, sets bit 1 and
 * requests a rebind. executeBindings copies the string into the name view whenever bit 1 or the
 * full-rebind bit 2 is set. Nothing is observed, so a new value appears only after setText is
 * called again.
 */
package ru.talnelor.whereismoney.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

public class ItemCategorySelectBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The image button has an id but no bound value. It is found through this table at index 2,
     * and its tag is left as it is.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatImageButton image;
    public final TextView name;
    private String text;
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.image, 2);
    }

    public ItemCategorySelectBinding(DataBindingComponent bindingComponent, View root) {
        // Uses zero observable slots because nothing in this row is observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (AppCompatImageButton) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemCategorySelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCategorySelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemCategorySelectBinding) DataBindingUtil.inflate(inflater, R.layout.item_category_select, root, attachToRoot, bindingComponent);
    }

    public static ItemCategorySelectBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_category_select_0".equals(view.getTag())) {
            return new ItemCategorySelectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Setting the same string again still marks the row dirty and causes another pass.
     */
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;
        // Mask 3 covers bit 1 from setText and bit 2 from invalidateAll. The initial -1 also
        // passes it.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.name, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites the flags with 2 instead of OR-ing. The text refresh still runs because the mask
     * in executeBindings includes 2.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
