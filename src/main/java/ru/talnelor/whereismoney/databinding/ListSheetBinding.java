/*
 * Binds the fr_bs_list layout, writes one string, the title, into tvTitle, and exposes the
 * RecyclerView for the caller. setTitle() stores the value, sets bit 1 and schedules a rebind;
 * invalidateAll() sets bit 2; executeBindings() writes the title when either bit is set. tvTitle
 * has no id entry and reaches slot 1 through its binding tag, which the constructor then clears.
 * Build the binding through inflate() or bind(), both of which check the layout tag.
 */
package ru.talnelor.whereismoney.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

public class ListSheetBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    private final TextView tvTitle;
    // Bit set of bindings that still have to be executed
    private long mDirtyFlags = -1;
    /**
     * If setTitle() has not run before the first rebind, null is passed to the text adapter.
     */
    private String title;

    // View ids mapped to their index in the bindings array
    static {
        // Only the RecyclerView is found by id. Slot 1 is filled from a binding tag.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public ListSheetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root, tvTitle and recyclerView.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        // Clears the binding tag that was used to place tvTitle in its slot.
        this.tvTitle.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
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
            // Bit 2 is part of mask 3 in executeBindings(), so a full refresh rewrites the title.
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
            this.mDirtyFlags = 0;
        }
        String title = this.title;
        // Mask 3 covers bit 1 from setTitle() and bit 2 from invalidateAll(). For example, flags 1
        // give 1 & 3 = 1, so the text is written, while flags 0 skip the write.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }

    public void setTitle(String title) {
        // The value is stored before the bit is set, so a rebind that sees the bit reads this
        // value or a newer one.
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Registered property callbacks hear of the change at once, but the view changes only when
        // the scheduled executeBindings() runs.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public static ListSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ListSheetBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach, so the caller places the view.
        return bind(inflater.inflate(R.layout.fr_bs_list, null, false), bindingComponent);
    }

    public static ListSheetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fr_bs_list_0".equals(view.getTag())) {
            return new ListSheetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
