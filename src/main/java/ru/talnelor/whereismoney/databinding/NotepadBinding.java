/*
 * Binds the ac_notepad layout, a RelativeLayout with one EditText, and writes the note string into
 * the EditText. With no id table, both views are found through tags: the root at slot 0, and
 * etNote at slot 1 through its binding tag, which is then cleared. setNote() sets bit 1 and
 * invalidateAll() sets bit 2, and executeBindings() writes the note when either bit is set. bind()
 * is the only factory, and it checks the layout tag.
 */
package ru.talnelor.whereismoney.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class NotepadBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With a null table, no view is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final EditText etNote;
    public final RelativeLayout rootLayout;
    // Bit set of bindings that still have to be executed
    private long mDirtyFlags = -1;
    /**
     * If setNote() has not run before the first rebind, null is written to etNote.
     */
    private String note;

    public NotepadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the root and etNote.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.etNote = (EditText) bindings[1];
        this.etNote.setTag(null);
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
            // Bit 2 falls inside mask 3 below, so a full refresh rewrites the note.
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
        String note = this.note;
        // Mask 3 covers bit 1 from setNote() and bit 2 from invalidateAll(). The adapter leaves
        // etNote alone when the content is unchanged, so a rebind with the same note does not
        // reset the text.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etNote, note);
        }
    }

    public void setNote(String note) {
        // The value is stored before its bit is set, so an executeBindings() that sees bit 1 reads
        // this value or a newer one.
        this.note = note;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public static NotepadBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/ac_notepad_0".equals(view.getTag())) {
            return new NotepadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
