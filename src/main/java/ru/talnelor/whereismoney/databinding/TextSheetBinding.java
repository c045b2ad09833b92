/*
 * Binds the fr_bs_text layout and writes two strings, hint into tvHint and text into etText, while
 * ivSave is only exposed. Each setter stores its value, sets its own bit (2 for text, 4 for hint)
 * and schedules a rebind. invalidateAll() sets 8, and executeBindings() writes each view only when
 * its own bit or 8 is set. tvHint and etText reach slots 1 and 2 through binding tags, and ivSave
 * reaches slot 3 through the id save.
 */
package ru.talnelor.whereismoney.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

public class TextSheetBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText etText;
    public final ImageView ivSave;
    private final LinearLayout rootLayout;
    private final TextView tvHint;
    // Bit set of bindings that still have to be executed
    private long mDirtyFlags = -1;
    /**
     * Written to etText, and null until setText() runs.
     */
    private String text;
    /**
     * Written to tvHint, and null until setHint() runs.
     */
    private String hint;

    // View ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.save, 3);
    }

    public TextSheetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root, tvHint, etText and ivSave.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvHint = (TextView) bindings[1];
        this.tvHint.setTag(null);
        this.ivSave = (ImageView) bindings[3];
        this.etText = (EditText) bindings[2];
        // Like tvHint above, etText loses the binding tag that placed it in its slot.
        this.etText.setTag(null);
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
            // Bit 8 matches both masks in executeBindings(), so both views are written, etText
            // included.
            this.mDirtyFlags = 8;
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
        String text = this.text;
        String hint = this.hint;
        // Mask 12 is bits 4 and 8. setHint() alone gives 4 & 12 = 4, so tvHint is written, while
        // setText() alone gives 2 & 12 = 0 and leaves tvHint as it is.
        if ((dirtyFlags & 12) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, hint);
        }
        // Mask 10 is bits 2 and 8, so setHint() alone gives 4 & 10 = 0 and leaves etText and any
        // typing in it untouched.
        if ((dirtyFlags & 10) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etText, text);
        }
    }

    public void setText(String text) {
        // Stored before the bit is set, so a rebind that sees bit 2 reads this value or a newer
        // one.
        this.text = text;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setHint(String hint) {
        // Same order as setText(): the value first, then bit 4.
        this.hint = hint;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public static TextSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TextSheetBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach, so the caller places the view.
        return bind(inflater.inflate(R.layout.fr_bs_text, null, false), bindingComponent);
    }

    public static TextSheetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fr_bs_text_0".equals(view.getTag())) {
            return new TextSheetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
