/*
 * Finds the nine views of the item_buys layout under a RelativeLayout root and keeps them as final
 * fields for the caller to fill in and wire up. The constructor has the base class place views in
 * slots by id, casts each slot, then tags the root and schedules a first rebind. bind() builds the
 * binding only from a view tagged for this layout.
 */
package ru.talnelor.whereismoney.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

/**
 * Binds layout item_buys: a checked row with a checkbox and text, a delete icon, and two add rows.
 * No values are bound, and executeBindings() only clears the flags.
 */
public class BuyItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block and shared by every instance.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox cbChecked;
    public final EditText etChecked;
    public final ImageView ivDel;
    public final LinearLayout llAdd1;
    public final LinearLayout llAdd2;
    public final LinearLayout llChecked;
    public final TextView tvAdd;
    public final TextView tvChecked;
    public final RelativeLayout rootLayout;
    // Bit set of bindings that still have to be executed
    private long mDirtyFlags = -1;

    // View ids mapped to their index in the bindings array
    static {
        // Slot 0 is reserved for the root, so ids take slots 1 to 8, matching the count of 9
        // passed to mapBindings().
        sViewsWithIds.put(R.id.llChecked, 1);
        sViewsWithIds.put(R.id.cbChecked, 2);
        sViewsWithIds.put(R.id.tvChecked, 3);
        sViewsWithIds.put(R.id.ivDel, 4);
        sViewsWithIds.put(R.id.llAdd1, 5);
        sViewsWithIds.put(R.id.etChecked, 6);
        sViewsWithIds.put(R.id.llAdd2, 7);
        sViewsWithIds.put(R.id.tvAdd, 8);
    }

    public BuyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, so onFieldChange() has nothing to react to.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, so calling bind() on the same view
        // afterwards throws.
        this.rootLayout.setTag(null);
        this.cbChecked = (CheckBox) bindings[2];
        this.etChecked = (EditText) bindings[6];
        this.ivDel = (ImageView) bindings[4];
        this.llAdd1 = (LinearLayout) bindings[5];
        this.llAdd2 = (LinearLayout) bindings[7];
        this.llChecked = (LinearLayout) bindings[1];
        this.tvAdd = (TextView) bindings[8];
        this.tvChecked = (TextView) bindings[3];
        // Puts this binding on the root so it can be fetched from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only bit ever set in this class. The initial -1 is overwritten here during
            // construction.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared under the lock, and since no view is written, this is all a
            // rebind does.
            this.mDirtyFlags = 0;
        }
    }

    public static BuyItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // equals() is called on the literal, so a null tag fails the test instead of throwing.
        if ("layout/item_buys_0".equals(view.getTag())) {
            return new BuyItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
