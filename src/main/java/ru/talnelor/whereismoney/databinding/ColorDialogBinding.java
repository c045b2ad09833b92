/*
 * Binds the dialog_color layout and can also inflate it: inflate() builds the view tree with no
 * parent and hands it to bind(), which checks the layout tag before constructing the binding. The
 * constructor maps five ids to slots 1 to 5, with the LinearLayout root at slot 0, keeps the root
 * private, clears its tag and schedules a first rebind. The three seek bars, tvColor and llList
 * are exposed as final fields for the caller.
 */
package ru.talnelor.whereismoney.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

/**
 * Binds layout dialog_color: tvColor, three seek bars and llList. No values are bound, and
 * executeBindings() only clears the flags.
 */
public class ColorDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once by the static block and shared by every instance.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout llList;
    public final SeekBar sbBlue;
    public final SeekBar sbGreen;
    public final SeekBar sbRed;
    public final TextView tvColor;
    private final LinearLayout rootLayout;
    // Bit set of bindings that still have to be executed
    private long mDirtyFlags = -1;

    // View ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.tvColor, 1);
        sViewsWithIds.put(R.id.sbRed, 2);
        sViewsWithIds.put(R.id.sbGreen, 3);
        sViewsWithIds.put(R.id.sbBlue, 4);
        sViewsWithIds.put(R.id.llList, 5);
    }

    public ColorDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus the five ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llList = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so calling bind() on this view again throws.
        this.rootLayout.setTag(null);
        this.sbBlue = (SeekBar) bindings[4];
        this.sbGreen = (SeekBar) bindings[3];
        this.sbRed = (SeekBar) bindings[2];
        this.tvColor = (TextView) bindings[1];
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
            // Sets exactly 2, replacing any earlier bits, including the initial -1.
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
            // Once cleared, hasPendingBindings() returns false until invalidateAll() sets bit 2
            // again.
            this.mDirtyFlags = 0;
        }
    }

    public static ColorDialogBinding inflate(LayoutInflater inflater) {
        // Uses the process-wide default component from DataBindingUtil, which is null when none
        // was set.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ColorDialogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the view is not attached anywhere and the root's layout_ attributes
        // are not resolved against a container. The caller places the view.
        return bind(inflater.inflate(R.layout.dialog_color, null, false), bindingComponent);
    }

    public static ColorDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag fails here because equals() is called on the literal.
        if ("layout/dialog_color_0".equals(view.getTag())) {
            return new ColorDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
