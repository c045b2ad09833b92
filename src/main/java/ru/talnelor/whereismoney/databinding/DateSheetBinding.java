package ru.talnelor.whereismoney.databinding;

import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

/**
 * Binds layout fr_bs_date and writes three strings: endText to btnEnd, startText to btnStart and
 * titleText to tvTitle.
 */
public class DateSheetBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnStart;
    public final Button btnEnd;
    public final AppCompatImageView ivSave;
    private final LinearLayout rootLayout;
    private final TextView tvTitle;
    // Bit set of bindings that still have to be executed
    private long mDirtyFlags = -1;
    /**
     * Flag bits are 1 for endText, 2 for startText, 4 for titleText and 8 for the full refresh
     * from invalidateAll().
     */
    private String mEndText;
    private String mStartText;
    private String mTitleText;

    // View ids mapped to their index in the bindings array
    static {
        // Only ivSave (id save) is mapped by id, at slot 4. btnEnd is a different view at slot 3,
        // taken without an id entry.
        sViewsWithIds.put(R.id.save, 4);
    }

    public DateSheetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnStart = (Button) bindings[2];
        this.btnStart.setTag(null);
        this.btnEnd = (Button) bindings[3];
        this.btnEnd.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.ivSave = (AppCompatImageView) bindings[4];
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
            // Bit 8 is in every mask in executeBindings(), so all three texts are rewritten.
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
        String endText = this.mEndText;
        String startText = this.mStartText;
        String titleText = this.mTitleText;
        // Each mask is the field's own bit plus 8. For example, after setTitleText() alone the
        // flags are 4: 4 & 10 = 0 and 4 & 9 = 0, but 4 & 12 = 4, so only tvTitle is written.
        if ((dirtyFlags & 10) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnStart, startText);
        }
        if ((dirtyFlags & 9) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnEnd, endText);
        }
        if ((dirtyFlags & 12) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }

    public void setEndText(String endText) {
        // Stored before the flag is set, so executeBindings() never sees bit 1 paired with an
        // older value.
        this.mEndText = endText;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setStartText(String startText) {
        this.mStartText = startText;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setTitleText(String titleText) {
        this.mTitleText = titleText;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public static DateSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DateSheetBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fr_bs_date, null, false), bindingComponent);
    }

    public static DateSheetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fr_bs_date_0".equals(view.getTag())) {
            return new DateSheetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
