// Stand-in for the data-binding runtime (not served by any registry): base of the generated bindings; maps views, re-binds, observes fields.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View root;
    // One callback per observed slot, given by localFieldCount
    private final FieldCallback[] fieldCallbacks;
    private boolean executing;
    private boolean rebindRequested;

    /**
     * Only ever passed as null: the app's layouts include no other layouts.
     */
    public static class IncludedLayouts {
    }

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.fieldCallbacks = new FieldCallback[localFieldCount];
    }

    /**
     * Finds the bound views under root: root itself goes to index 0, a view tagged "binding_N" to
     * index N, else a view whose id is a key of viewsWithIds to the mapped index.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot) {
            // Its "layout/<name>_0" tag was checked by the binding's bind()
            index = 0;
        } else if (text != null && text.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * Links the root to this binding. The binding has already cleared the root's layout tag, and
     * the plain tag is taken only while nobody else uses it.
     */
    protected void setRootTag(View view) {
        if (view.getTag() == null) {
            view.setTag(this);
        }
    }

    public View getRoot() {
        return root;
    }

    /**
     * Bindings run synchronously on the calling thread.
     */
    protected void requestRebind() {
        executePendingBindings();
    }

    /**
     * Runs executeBindings while bindings are pending. A rebind requested during executeBindings
     * runs right after it, not inside it.
     */
    public void executePendingBindings() {
        if (executing) {
            rebindRequested = true;
            return;
        }
        executing = true;
        try {
            do {
                rebindRequested = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            } while (rebindRequested);
        } finally {
            executing = false;
        }
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /**
     * Called when an observable registered in slot localFieldId reports a change; returns true
     * when the binding has to be executed again.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Observes observable in slot localFieldId, replacing what the slot observed before; null only
     * stops observing. Returns true when the slot changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldCallback old = fieldCallbacks[localFieldId];
        Observable oldTarget = old == null ? null : old.target;
        if (oldTarget == observable) {
            return false;
        }
        if (old != null) {
            fieldCallbacks[localFieldId] = null;
            old.target.removeOnPropertyChangedCallback(old);
        }
        if (observable != null) {
            FieldCallback callback = new FieldCallback(localFieldId, observable);
            fieldCallbacks[localFieldId] = callback;
            observable.addOnPropertyChangedCallback(callback);
        }
        return true;
    }

    private class FieldCallback extends Observable.OnPropertyChangedCallback {
        final int localFieldId;
        final Observable target;

        FieldCallback(int localFieldId, Observable target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            // A callback already replaced in its slot may still be called once by a notification
            // in progress; it is ignored.
            if (fieldCallbacks[localFieldId] != this) {
                return;
            }
            if (onFieldChange(localFieldId, sender, fieldId)) {
                requestRebind();
            }
        }
    }
}
