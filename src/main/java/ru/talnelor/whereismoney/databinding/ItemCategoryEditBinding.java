package ru.talnelor.whereismoney.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.categories.CategoriesController.CategoryItemViewModel;

/**
 * Binds one editable category row to a CategoryItemViewModel. Four observable fields drive the
 * name text, the colour drawable and two button visibilities, and five click handlers forward to
 * the view model.
 */
public class ItemCategoryEditBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView imageAdd;
    public final ImageButton buttonMove;
    public final ImageButton buttonEdit;
    public final TextView name;
    private CategoryItemViewModel viewModel;
    private CategoryLongClickListener longClickListener;
    private CategoryAddClickListener addClickListener;
    private CategoryMoveClickListener moveClickListener;
    private CategoryEditClickListener editClickListener;
    private CategoryDeleteClickListener deleteClickListener;
    // Bits 0-3: observable fields of the view model, bit 4: view model, bit 5: full rebind
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ItemCategoryEditBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots. Slots 0-3 must match the updateRegistration
        // calls in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 4);
        // The array has 5 entries: index 0 is the root and 1-4 are the tagged child views cast
        // below.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageAdd = (ImageView) bindings[1];
        // Each tagged view has its tag cleared once it is found, because the tag served only for
        // the lookup in mapBindings.
        this.imageAdd.setTag(null);
        this.buttonMove = (ImageButton) bindings[4];
        this.buttonMove.setTag(null);
        this.buttonEdit = (ImageButton) bindings[3];
        this.buttonEdit.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        // setRootTag links the root to this binding. invalidateAll then schedules a first full
        // bind, so the views are set even if no view model is ever given; with none, texts and
        // listeners are cleared and both visibilities become 0 (VISIBLE).
        setRootTag(root);
        invalidateAll();
    }

    public static ItemCategoryEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCategoryEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemCategoryEditBinding) DataBindingUtil.inflate(inflater, R.layout.item_category_edit, root, attachToRoot, bindingComponent);
    }

    public static ItemCategoryEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted; any other tag, null included,
        // throws.
        if ("layout/item_category_edit_0".equals(view.getTag())) {
            return new ItemCategoryEditBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * A new view model, null allowed, sets bit 4 (value 16). The next pass then re-reads all four
     * fields, moves their observers to the new model and replaces every listener.
     */
    public void setViewModel(CategoryItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 name, 1 color, 2
        // editButtonVisibility, 3 moveButtonVisibility. Returning true, which happens only when a
        // dirty bit was set, leads to a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeName((ObservableField) object, fieldId);
            case 1:
                return onChangeColor((ObservableInt) object, fieldId);
            case 2:
                return onChangeEditable((ObservableInt) object, fieldId);
            case 3:
                return onChangeVisible((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeName(ObservableField<String> name, int fieldId) {
        // fieldId 0 is the whole-value change these observables report; any other id is ignored
        // and returns false.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeColor(ObservableInt color, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 2 holds editButtonVisibility, so this sets bit value 4, which drives buttonEdit's
     * visibility.
     */
    private boolean onChangeEditable(ObservableInt editable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 3 holds moveButtonVisibility, so this sets bit value 8, which drives buttonMove's
     * visibility.
     */
    private boolean onChangeVisible(ObservableInt visible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int colorColor = 0;
        String nameName = null;
        int visibleVisible = 0;
        int editableVisible = 0;
        // The flags are read and cleared under the lock, so a change arriving during the bind sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CategoryItemViewModel viewModel = this.viewModel;
        CategoryLongClickListener categoryLongClickListener = null;
        CategoryAddClickListener categoryAddClickListener = null;
        CategoryMoveClickListener categoryMoveClickListener = null;
        CategoryEditClickListener categoryEditClickListener = null;
        CategoryDeleteClickListener categoryDeleteClickListener = null;
        // 63 covers every bit, and 48 means a new view model (16) or a full rebind (32). Each
        // field mask adds that field's own bit: 49 name, 50 color, 52 edit visibility, 56 move
        // visibility. A colour change alone gives dirty 2, so only the drawable is redone.
        if ((63 & dirtyFlags) != 0) {
            // Listeners are built only for a non-null view model. Otherwise they stay null, and
            // the handlers are removed from the views below.
            if (!((48 & dirtyFlags) == 0 || viewModel == null)) {
                // Each listener object is created once per binding and then reused; setViewModel
                // only swaps its target.
                if (this.longClickListener == null) {
                    categoryLongClickListener = new CategoryLongClickListener();
                    this.longClickListener = categoryLongClickListener;
                } else {
                    categoryLongClickListener = this.longClickListener;
                }
                categoryLongClickListener = categoryLongClickListener.setViewModel(viewModel);
                if (this.addClickListener == null) {
                    categoryAddClickListener = new CategoryAddClickListener();
                    this.addClickListener = categoryAddClickListener;
                } else {
                    categoryAddClickListener = this.addClickListener;
                }
                categoryAddClickListener = categoryAddClickListener.setViewModel(viewModel);
                if (this.moveClickListener == null) {
                    categoryMoveClickListener = new CategoryMoveClickListener();
                    this.moveClickListener = categoryMoveClickListener;
                } else {
                    categoryMoveClickListener = this.moveClickListener;
                }
                categoryMoveClickListener = categoryMoveClickListener.setViewModel(viewModel);
                if (this.editClickListener == null) {
                    categoryEditClickListener = new CategoryEditClickListener();
                    this.editClickListener = categoryEditClickListener;
                } else {
                    categoryEditClickListener = this.editClickListener;
                }
                categoryEditClickListener = categoryEditClickListener.setViewModel(viewModel);
                if (this.deleteClickListener == null) {
                    categoryDeleteClickListener = new CategoryDeleteClickListener();
                    this.deleteClickListener = categoryDeleteClickListener;
                } else {
                    categoryDeleteClickListener = this.deleteClickListener;
                }
                categoryDeleteClickListener = categoryDeleteClickListener.setViewModel(viewModel);
            }
            if ((49 & dirtyFlags) != 0) {
                ObservableField<String> name = null;
                if (viewModel != null) {
                    name = viewModel.name;
                }
                // Passing null drops the observer on the previous model's field. A non-null field
                // is observed in slot 0, so later changes reach onChangeName.
                updateRegistration(0, name);
                if (name != null) {
                    nameName = name.get();
                }
            }
            if ((50 & dirtyFlags) != 0) {
                ObservableInt color = null;
                if (viewModel != null) {
                    color = viewModel.color;
                }
                updateRegistration(1, color);
                if (color != null) {
                    colorColor = color.get();
                }
            }
            if ((52 & dirtyFlags) != 0) {
                ObservableInt visible = null;
                if (viewModel != null) {
                    visible = viewModel.upVisibility;
                }
                updateRegistration(2, visible);
                if (visible != null) {
                    visibleVisible = visible.get();
                }
            }
            if ((56 & dirtyFlags) != 0) {
                ObservableInt editable = null;
                if (viewModel != null) {
                    editable = viewModel.downVisibility;
                }
                updateRegistration(3, editable);
                if (editable != null) {
                    editableVisible = editable.get();
                }
            }
        }
        // imageAdd calls onColorClick, buttonMove onMoveDown and buttonEdit onMoveUp. The name
        // calls onNameClick on tap and onDeleteClick on long press.
        if ((48 & dirtyFlags) != 0) {
            this.imageAdd.setOnClickListener(categoryEditClickListener);
            this.buttonMove.setOnClickListener(categoryMoveClickListener);
            this.buttonEdit.setOnClickListener(categoryAddClickListener);
            this.name.setOnClickListener(categoryDeleteClickListener);
            this.name.setOnLongClickListener(categoryLongClickListener);
        }
        if ((50 & dirtyFlags) != 0) {
            // The colour int becomes a ColorDrawable; with no view model it is 0, which is fully
            // transparent.
            ImageViewBindingAdapter.setImageDrawable(this.imageAdd, Converters.convertColorToDrawable(colorColor));
        }
        if ((56 & dirtyFlags) != 0) {
            this.buttonMove.setVisibility(editableVisible);
        }
        if ((52 & dirtyFlags) != 0) {
            this.buttonEdit.setVisibility(visibleVisible);
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.name, nameName);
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
     * Only bit 5 is set, replacing any pending bits. Every mask includes 32, so the next pass
     * rebinds everything.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    public CategoryItemViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * The listeners call the view model without a null check. They are attached only after
     * setViewModel returned non-null.
     */
    public static class CategoryLongClickListener implements View.OnLongClickListener {
        private CategoryItemViewModel viewModel;

        /**
         * Returns null for a null view model, so the caller installs no handler.
         */
        public CategoryLongClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public boolean onLongClick(View arg0) {
            // The result of onDeleteClick decides whether the long press is consumed.
            return this.viewModel.onDeleteClick(arg0);
        }
    }

    public static class CategoryAddClickListener implements View.OnClickListener {
        private CategoryItemViewModel viewModel;

        public CategoryAddClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onMoveUp(arg0);
        }
    }

    public static class CategoryMoveClickListener implements View.OnClickListener {
        private CategoryItemViewModel viewModel;

        public CategoryMoveClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onMoveDown(arg0);
        }
    }

    public static class CategoryEditClickListener implements View.OnClickListener {
        private CategoryItemViewModel viewModel;

        public CategoryEditClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onColorClick(arg0);
        }
    }

    public static class CategoryDeleteClickListener implements View.OnClickListener {
        private CategoryItemViewModel viewModel;

        public CategoryDeleteClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onNameClick(arg0);
        }
    }
}
