/*
 * Binds the fr_bs_pwd_change layout, exposing two label and EditText pairs, the cbRemovePwd
 * checkbox and a save image, and writes a single string, the title, into the private tvTitle.
 * setTitleText() stores it in the field title, sets bit 1 and schedules a rebind; invalidateAll()
 * sets bit 2; executeBindings() writes the title when either bit is set. The password fields are
 * not written by this class. tvTitle reaches slot 1 through its binding tag, and the other views
 * reach their slots through the id table.
 */
package ru.talnelor.whereismoney.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

public class PwdChangeSheetBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox cbRemovePwd;
    public final EditText etPwd1;
    public final EditText etPwd2;
    public final AppCompatImageView ivSave;
    public final TextView tvPwd1;
    public final TextView tvPwd2;
    private final LinearLayout rootLayout;
    private final TextView tvTitle;
    // Bit set of bindings that still have to be executed
    private long mDirtyFlags = -1;
    /**
     * Backs setTitleText() and stays null until that setter runs.
     */
    private String title;

    // View ids mapped to their index in the bindings array
    static {
        // Slot 1 is absent here because tvTitle is found by its binding tag. ivSave uses the id
        // save.
        sViewsWithIds.put(R.id.save, 2);
        sViewsWithIds.put(R.id.tvPwd1, 3);
        sViewsWithIds.put(R.id.etPwd1, 4);
        sViewsWithIds.put(R.id.tvPwd2, 5);
        sViewsWithIds.put(R.id.etPwd2, 6);
        sViewsWithIds.put(R.id.cbRemovePwd, 7);
    }

    public PwdChangeSheetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root, tvTitle and the six mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cbRemovePwd = (CheckBox) bindings[7];
        this.etPwd1 = (EditText) bindings[4];
        this.etPwd2 = (EditText) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        // Clears the binding tag that placed tvTitle in slot 1.
        this.tvTitle.setTag(null);
        this.ivSave = (AppCompatImageView) bindings[2];
        this.tvPwd1 = (TextView) bindings[3];
        this.tvPwd2 = (TextView) bindings[5];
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
            // Bit 2 falls inside mask 3 in executeBindings(), so the title is rewritten on a full
            // refresh.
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
        String titleText = this.title;
        // Flags 1 from the setter and 2 from a full refresh each give a nonzero result with mask
        // 3, while flags 0 skip the write.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }

    public void setTitleText(String titleText) {
        // The value is stored before the bit is set, so a rebind that sees bit 1 reads this value
        // or a newer one.
        this.title = titleText;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public static PwdChangeSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static PwdChangeSheetBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached. bind() then checks the root's tag.
        return bind(inflater.inflate(R.layout.fr_bs_pwd_change, null, false), bindingComponent);
    }

    public static PwdChangeSheetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fr_bs_pwd_change_0".equals(view.getTag())) {
            return new PwdChangeSheetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
