/*
 * Binds a legend row to a DiagramInfoViewModel, filling title, amount and percent labels.
 * setViewModel stores the model, sets bit 1 and requests a rebind. executeBindings reads the title
 * field and the two text getters once per pass and writes all three labels together. Nothing is
 * observed, so the labels change only when setViewModel or invalidateAll runs again. The colour
 * ImageView is reachable by id but receives no bound value here.
 */
package ru.talnelor.whereismoney.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.main2.data.DiagramInfoViewModel;

public class ItemDiagramInfoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView labelTitle;
    public final ImageView color;
    public final TextView labelValue;
    public final TextView labelPercent;
    private DiagramInfoViewModel viewModel;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        // The colour view has no bound value, so it is located by id at index 4 rather than by a
        // binding tag. That is why the constructor leaves its tag untouched.
        sViewsWithIds.put(R.id.color, 4);
    }

    public ItemDiagramInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Uses zero observable slots. The five mapped views are root 0, title 1, percent 2, value
        // 3 and colour 4.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.labelTitle = (TextView) bindings[1];
        this.labelTitle.setTag(null);
        this.color = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelValue = (TextView) bindings[3];
        this.labelValue.setTag(null);
        this.labelPercent = (TextView) bindings[2];
        this.labelPercent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemDiagramInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemDiagramInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemDiagramInfoBinding) DataBindingUtil.inflate(inflater, R.layout.item_diagram_info, root, attachToRoot, bindingComponent);
    }

    public static ItemDiagramInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_diagram_info_0".equals(view.getTag())) {
            return new ItemDiagramInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Bit 1 is OR-ed, so a pending full rebind is kept. Setting the same model again still re-runs
     * both getters on the next pass.
     */
    public void setViewModel(DiagramInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelAmountText = null;
        String viewModelPercentText = null;
        synchronized (this) {
            // The flags are swapped out under the lock, so a setViewModel during this pass
            // schedules a fresh one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DiagramInfoViewModel viewModel = this.viewModel;
        String viewModelTitle = null;
        // getAmountText and getPercentText are called only for a non-null view model, once per rebind.
        // With null, all three labels are cleared.
        if ((3 & dirtyFlags) != 0 && viewModel != null) {
            viewModelAmountText = viewModel.getAmountText();
            viewModelPercentText = viewModel.getPercentText();
            viewModelTitle = viewModel.title;
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.labelTitle, viewModelTitle);
            TextViewBindingAdapter.setText(this.labelValue, viewModelAmountText);
            TextViewBindingAdapter.setText(this.labelPercent, viewModelPercentText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 2 marks a full rebind. Both masks in executeBindings test 3, so the next pass refreshes
     * all labels from the current model.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
