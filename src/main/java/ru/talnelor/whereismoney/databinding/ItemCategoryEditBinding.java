/*
 * Binds one editable category row to a CategoryItemViewModel: a colour swatch, a name label and up
 * and down move buttons. setViewModel stores the model, sets dirty bit 16 and requests a rebind.
 * executeBindings later takes and clears mDirtyFlags under the lock, re-registers whichever of the
 * model's four observable fields are dirty, and pushes only the values whose bits are set into the
 * views. When an observed field changes, onFieldChange sets that field's bit, so the next pass
 * redraws just that view. Taps and long presses go through five reusable listener objects that
 * forward to the current view model.
 */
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

public class ItemCategoryEditBinding extends ViewDataBinding {

    /**
     * Both tables are null, so there are no included layouts and no id-only views; mapBindings
     * finds every view it returns by its binding tag.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView imageColor;
    public final ImageButton buttonDown;
    public final ImageButton buttonUp;
    public final TextView name;
    private CategoryItemViewModel viewModel;
    /**
     * The listener instances are created on the first rebind that has a model and are kept
     * afterwards. A later rebind points the same objects at the new model instead of allocating
     * new ones.
     */
    private CategoryLongClickListener longClickListener;
    private CategoryMoveUpClickListener moveUpClickListener;
    private CategoryMoveDownClickListener moveDownClickListener;
    private CategoryColorClickListener colorClickListener;
    private CategoryNameClickListener nameClickListener;
    // Bits 0-3: observable fields of the view model, bit 4: view model, bit 5: full rebind
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    /**
     * The 4 passed to the superclass is the number of observable slots that updateRegistration
     * uses (0 to 3). mapBindings returns 5 views: root 0, swatch 1, name 2, up 3, down 4. Each tag
     * is cleared once its view is captured, and invalidateAll then schedules the first full
     * rebind.
     */
    public ItemCategoryEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageColor = (ImageView) bindings[1];
        this.imageColor.setTag(null);
        this.buttonDown = (ImageButton) bindings[4];
        this.buttonDown.setTag(null);
        this.buttonUp = (ImageButton) bindings[3];
        this.buttonUp.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Uses the default DataBindingComponent. DataBindingUtil creates the binding for
     * R.layout.item_category_edit, and the cast relies on that layout mapping to this class.
     */
    public static ItemCategoryEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCategoryEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemCategoryEditBinding) DataBindingUtil.inflate(inflater, R.layout.item_category_edit, root, attachToRoot, bindingComponent);
    }

    /**
     * Accepts only a view whose tag equals the layout tag string. Any other tag, including null,
     * throws a RuntimeException that names the tag found.
     */
    public static ItemCategoryEditBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_category_edit_0".equals(view.getTag())) {
            return new ItemCategoryEditBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * The model is stored before bit 16 is set, so a pass that sees the flag also sees the new
     * model. Null is allowed: the next pass removes every listener, unregisters the four fields,
     * sets the name to null, colour to 0 and both visibilities to 0 (View.VISIBLE).
     */
    public void setViewModel(CategoryItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // Property listeners on this binding are told about property id 3. requestRebind then
        // schedules executeBindings rather than running it inline.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 name, 1 color, 2
        // upVisibility, 3 downVisibility. Returning true, which happens only when a
        // dirty bit was set, leads to a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeName((ObservableField) object, fieldId);
            case 1:
                return onChangeColor((ObservableInt) object, fieldId);
            case 2:
                return onChangeUpVisibility((ObservableInt) object, fieldId);
            case 3:
                return onChangeDownVisibility((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * ObservableField.set reports fieldId 0 through notifyChange, so only that id marks the name
     * dirty. Any other id is ignored and returns false.
     */
    private boolean onChangeName(ObservableField<String> name, int fieldId) {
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

    /**
     * Follows the same pattern as onChangeName with bit value 2, which feeds only the swatch
     * drawable.
     */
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
     * Slot 2 holds upVisibility, so this sets bit value 4, which drives buttonUp's
     * visibility.
     */
    private boolean onChangeUpVisibility(ObservableInt upVisibility, int fieldId) {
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
     * Slot 3 holds downVisibility, so this sets bit value 8, which drives buttonDown's
     * visibility.
     */
    private boolean onChangeDownVisibility(ObservableInt downVisibility, int fieldId) {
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
        int colorValue = 0;
        String nameValue = null;
        int upVisibilityValue = 0;
        int downVisibilityValue = 0;
        // The flags are copied and zeroed in one locked block. A change that arrives during this
        // pass therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CategoryItemViewModel viewModel = this.viewModel;
        CategoryLongClickListener categoryLongClickListener = null;
        CategoryMoveUpClickListener categoryMoveUpClickListener = null;
        CategoryMoveDownClickListener categoryMoveDownClickListener = null;
        CategoryColorClickListener categoryColorClickListener = null;
        CategoryNameClickListener categoryNameClickListener = null;
        // 63 covers every bit, and 48 means a new view model (16) or a full rebind (32). Each
        // field mask adds that field's own bit: 49 name, 50 color, 52 up visibility, 56 down
        // visibility. A colour change alone gives dirty 2, so only the drawable is redone.
        if ((63 & dirtyFlags) != 0) {
            // Listeners are bound only when the model itself changed or a full rebind is pending.
            // With a null model these locals stay null, so the views below lose their listeners.
            if (!((48 & dirtyFlags) == 0 || viewModel == null)) {
                if (this.longClickListener == null) {
                    categoryLongClickListener = new CategoryLongClickListener();
                    this.longClickListener = categoryLongClickListener;
                } else {
                    categoryLongClickListener = this.longClickListener;
                }
                // setViewModel returns the listener itself for a non-null model, so this
                // reassignment keeps the same cached instance.
                categoryLongClickListener = categoryLongClickListener.setViewModel(viewModel);
                if (this.moveUpClickListener == null) {
                    categoryMoveUpClickListener = new CategoryMoveUpClickListener();
                    this.moveUpClickListener = categoryMoveUpClickListener;
                } else {
                    categoryMoveUpClickListener = this.moveUpClickListener;
                }
                categoryMoveUpClickListener = categoryMoveUpClickListener.setViewModel(viewModel);
                if (this.moveDownClickListener == null) {
                    categoryMoveDownClickListener = new CategoryMoveDownClickListener();
                    this.moveDownClickListener = categoryMoveDownClickListener;
                } else {
                    categoryMoveDownClickListener = this.moveDownClickListener;
                }
                categoryMoveDownClickListener = categoryMoveDownClickListener.setViewModel(viewModel);
                if (this.colorClickListener == null) {
                    categoryColorClickListener = new CategoryColorClickListener();
                    this.colorClickListener = categoryColorClickListener;
                } else {
                    categoryColorClickListener = this.colorClickListener;
                }
                categoryColorClickListener = categoryColorClickListener.setViewModel(viewModel);
                if (this.nameClickListener == null) {
                    categoryNameClickListener = new CategoryNameClickListener();
                    this.nameClickListener = categoryNameClickListener;
                } else {
                    categoryNameClickListener = this.nameClickListener;
                }
                categoryNameClickListener = categoryNameClickListener.setViewModel(viewModel);
            }
            if ((49 & dirtyFlags) != 0) {
                ObservableField<String> name = null;
                if (viewModel != null) {
                    name = viewModel.name;
                }
                // Registering slot 0 with the current field, or with null, replaces the observer
                // on whatever field was registered before. A row that gets a new model therefore
                // stops reacting to the old model's name.
                updateRegistration(0, name);
                if (name != null) {
                    nameValue = name.get();
                }
            }
            if ((50 & dirtyFlags) != 0) {
                ObservableInt color = null;
                if (viewModel != null) {
                    color = viewModel.color;
                }
                updateRegistration(1, color);
                if (color != null) {
                    colorValue = color.get();
                }
            }
            if ((52 & dirtyFlags) != 0) {
                ObservableInt upVisibility = null;
                if (viewModel != null) {
                    upVisibility = viewModel.upVisibility;
                }
                updateRegistration(2, upVisibility);
                if (upVisibility != null) {
                    upVisibilityValue = upVisibility.get();
                }
            }
            if ((56 & dirtyFlags) != 0) {
                ObservableInt downVisibility = null;
                if (viewModel != null) {
                    downVisibility = viewModel.downVisibility;
                }
                updateRegistration(3, downVisibility);
                if (downVisibility != null) {
                    downVisibilityValue = downVisibility.get();
                }
            }
        }
        // imageColor calls onColorClick, buttonDown onMoveDown and buttonUp onMoveUp. The name
        // calls onNameClick on tap and onDeleteClick on long press.
        if ((48 & dirtyFlags) != 0) {
            this.imageColor.setOnClickListener(categoryColorClickListener);
            this.buttonDown.setOnClickListener(categoryMoveDownClickListener);
            this.buttonUp.setOnClickListener(categoryMoveUpClickListener);
            this.name.setOnClickListener(categoryNameClickListener);
            this.name.setOnLongClickListener(categoryLongClickListener);
        }
        // Converters.convertColorToDrawable wraps the int in a ColorDrawable. With no model or no
        // colour field, the value stays 0.
        if ((50 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageColor, Converters.convertColorToDrawable(colorValue));
        }
        // Visibility ints go to setVisibility unchanged, so the model's fields must hold
        // View.VISIBLE, INVISIBLE or GONE.
        if ((56 & dirtyFlags) != 0) {
            this.buttonDown.setVisibility(downVisibilityValue);
        }
        if ((52 & dirtyFlags) != 0) {
            this.buttonUp.setVisibility(upVisibilityValue);
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.name, nameValue);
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
     * Overwrites the flags with 32 instead of OR-ing it in. Every mask in executeBindings includes
     * 32, so the next pass refreshes all views and listeners.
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
     * Each nested listener holds the model it forwards to. setViewModel returns null for a null
     * model, so the caller installs no listener at all. onLongClick returns the result of
     * onDeleteClick, which tells the platform whether the long press was consumed.
     */
    public static class CategoryLongClickListener implements View.OnLongClickListener {
        private CategoryItemViewModel viewModel;

        public CategoryLongClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public boolean onLongClick(View view) {
            return this.viewModel.onDeleteClick(view);
        }
    }

    /**
     * Forwards a tap on buttonUp to the model's onMoveUp. viewModel is non-null whenever this is
     * installed, because setViewModel returns null otherwise.
     */
    public static class CategoryMoveUpClickListener implements View.OnClickListener {
        private CategoryItemViewModel viewModel;

        public CategoryMoveUpClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onMoveUp(view);
        }
    }

    /**
     * Forwards a tap on buttonDown to onMoveDown, reusing the same instance across rebinds.
     */
    public static class CategoryMoveDownClickListener implements View.OnClickListener {
        private CategoryItemViewModel viewModel;

        public CategoryMoveDownClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onMoveDown(view);
        }
    }

    /**
     * Forwards a tap on the colour swatch to onColorClick.
     */
    public static class CategoryColorClickListener implements View.OnClickListener {
        private CategoryItemViewModel viewModel;

        public CategoryColorClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onColorClick(view);
        }
    }

    /**
     * Forwards a tap on the name label to onNameClick. The long press on the same view is handled
     * separately by CategoryLongClickListener.
     */
    public static class CategoryNameClickListener implements View.OnClickListener {
        private CategoryItemViewModel viewModel;

        public CategoryNameClickListener setViewModel(CategoryItemViewModel viewModel) {
            this.viewModel = viewModel;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onNameClick(view);
        }
    }
}
