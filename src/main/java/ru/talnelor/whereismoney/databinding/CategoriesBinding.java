/*
 * Binds the ac_categories2 layout: a CoordinatorLayout root holding a RecyclerView and a
 * NestedScrollView bottom sheet. The constructor maps the two ids to slots 1 and 2, keeps the root
 * private, clears its tag and schedules a first rebind. Nothing is bound, so executeBindings()
 * only clears the dirty flags. bind() accepts only a view tagged for this layout.
 */
package ru.talnelor.whereismoney.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import ru.talnelor.whereismoney.R;

public class CategoriesBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final NestedScrollView bottomSheet;
    private final CoordinatorLayout rootLayout;
    public final RecyclerView recyclerView;
    // Bit set of bindings that still have to be executed
    private long mDirtyFlags = -1;

    // View ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.bottom_sheet, 2);
    }

    public CategoriesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0 and the two mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomSheet = (NestedScrollView) bindings[2];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the layout tag, so calling bind() on this root again throws.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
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
            // Overwrites the flags with 2, which also replaces the initial -1 during construction.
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
    }

    public static CategoriesBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with a missing or different tag falls through to the exception.
        if ("layout/ac_categories2_0".equals(view.getTag())) {
            return new CategoriesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
