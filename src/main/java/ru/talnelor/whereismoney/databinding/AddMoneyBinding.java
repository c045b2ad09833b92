/*
 * Looks up the 23 views of the ac_addmoney2 layout once, when the binding is built, and keeps them
 * as final fields: a CoordinatorLayout root, a number pad of digit, dot and delete buttons,
 * several image buttons, four text views and a bottom sheet. The constructor has the base class
 * fill a slot array, casts each slot to its field, then tags the root and schedules a first
 * rebind. bind() is the entry point, and it accepts only a view whose tag names this layout.
 */
package ru.talnelor.whereismoney.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

/**
 * Holds the views of layout ac_addmoney2 by slot. No values are bound, so executeBindings() has
 * nothing to write and only clears the dirty flags.
 */
public class AddMoneyBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings() gets null here.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This is static and shared by every instance, and only the static block below writes it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final NestedScrollView bottomSheet;
    public final AppCompatImageButton btnComment;
    public final AppCompatImageButton btnMoneyBox;
    public final Button btnNum0;
    public final Button btnNum1;
    public final Button btnNum2;
    public final Button btnNum3;
    public final Button btnNum4;
    public final Button btnNum5;
    public final Button btnNum6;
    public final Button btnNum7;
    public final Button btnNum8;
    public final Button btnNum9;
    public final AppCompatImageButton btnNumDel;
    public final AppCompatButton btnNumDot;
    public final AppCompatImageButton btnPurchases;
    public final AppCompatImageButton btnSave;
    public final CoordinatorLayout coordinatorRoot;
    public final LinearLayout mainLayout;
    public final TextView tvBuys;
    public final AppCompatTextView tvCatName;
    public final TextView tvMoney;
    public final TextView tvPlus;
    // Bit set of bindings that still have to be executed
    private long mDirtyFlags = -1;

    // View ids mapped to their index in the bindings array
    static {
        // Slots start at 1 because slot 0 holds the root view. A view missing from this table can
        // reach a slot only through a binding tag.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.tvMoney, 2);
        sViewsWithIds.put(R.id.tvPlus, 3);
        sViewsWithIds.put(R.id.tvBuys, 4);
        sViewsWithIds.put(R.id.tvCatName, 5);
        sViewsWithIds.put(R.id.btnNum7, 6);
        sViewsWithIds.put(R.id.btnNum8, 7);
        sViewsWithIds.put(R.id.btnNum9, 8);
        sViewsWithIds.put(R.id.btnPurchases, 9);
        sViewsWithIds.put(R.id.btnNum4, 10);
        sViewsWithIds.put(R.id.btnNum5, 11);
        sViewsWithIds.put(R.id.btnNum6, 12);
        sViewsWithIds.put(R.id.btnMoneyBox, 13);
        sViewsWithIds.put(R.id.btnNum1, 14);
        sViewsWithIds.put(R.id.btnNum2, 15);
        sViewsWithIds.put(R.id.btnNum3, 16);
        sViewsWithIds.put(R.id.btnComment, 17);
        sViewsWithIds.put(R.id.btnNumDot, 18);
        sViewsWithIds.put(R.id.btnNum0, 19);
        sViewsWithIds.put(R.id.btnNumDel, 20);
        sViewsWithIds.put(R.id.btnSave, 21);
        sViewsWithIds.put(R.id.bottom_sheet, 22);
    }

    /**
     * Builds the binding for an already inflated root. The order matters: mapBindings() must fill
     * the slots before the casts, and invalidateAll() runs last so that the first rebind sees
     * every field set.
     */
    public AddMoneyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The final 0 tells the base class there are no observed fields, which is why
        // onFieldChange() below has nothing to handle.
        super(bindingComponent, root, 0);
        // 23 is the slot count: slot 0 for the root plus slots 1 to 22 from sViewsWithIds. If a
        // slot holds a view of another type, the matching cast below throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.bottomSheet = (NestedScrollView) bindings[22];
        this.btnComment = (AppCompatImageButton) bindings[17];
        this.btnMoneyBox = (AppCompatImageButton) bindings[13];
        this.btnNum0 = (Button) bindings[19];
        this.btnNum1 = (Button) bindings[14];
        this.btnNum2 = (Button) bindings[15];
        this.btnNum3 = (Button) bindings[16];
        this.btnNum4 = (Button) bindings[10];
        this.btnNum5 = (Button) bindings[11];
        this.btnNum6 = (Button) bindings[12];
        this.btnNum7 = (Button) bindings[6];
        this.btnNum8 = (Button) bindings[7];
        this.btnNum9 = (Button) bindings[8];
        this.btnNumDel = (AppCompatImageButton) bindings[20];
        this.btnNumDot = (AppCompatButton) bindings[18];
        this.btnPurchases = (AppCompatImageButton) bindings[9];
        this.btnSave = (AppCompatImageButton) bindings[21];
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        // Clears the layout tag that bind() checked, so passing this same root to bind() again
        // throws instead of building a second binding.
        this.coordinatorRoot.setTag(null);
        this.mainLayout = (LinearLayout) bindings[1];
        this.tvBuys = (TextView) bindings[4];
        this.tvCatName = (AppCompatTextView) bindings[5];
        this.tvMoney = (TextView) bindings[2];
        this.tvPlus = (TextView) bindings[3];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the initial -1 flags with 2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set. Nothing here sets bits except invalidateAll(), so this is
        // false after each executeBindings() until the next invalidateAll().
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Sets the flags to exactly 2 instead of OR-ing, which drops any earlier bits. requestRebind()
     * then schedules executeBindings() instead of running it at once.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change is ever reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The read and the clear happen under the same lock that invalidateAll() uses, so a
            // flag set after this point survives for the next rebind.
            this.mDirtyFlags = 0;
        }
    }

    public static AddMoneyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // equals() is called on the constant, so a view with no tag fails the check instead of
        // throwing NullPointerException. The tag must match exactly, _0 suffix included.
        if ("layout/ac_addmoney2_0".equals(view.getTag())) {
            return new AddMoneyBinding(bindingComponent, view);
        }
        // The message includes the tag that was found, which reads null for an untagged view.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
