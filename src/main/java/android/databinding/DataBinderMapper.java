// The app's layout-to-binding map, as the data-binding compiler would generate it; DataBindingUtil binds through it.
package android.databinding;

import android.view.View;

import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.databinding.AddMoneyBinding;
import ru.talnelor.whereismoney.databinding.CategoriesBinding;
import ru.talnelor.whereismoney.databinding.ItemCategoryEditBinding;
import ru.talnelor.whereismoney.databinding.ItemCategorySelectBinding;
import ru.talnelor.whereismoney.databinding.ItemDiagramInfoBinding;
import ru.talnelor.whereismoney.databinding.ItemMoneyBinding;
import ru.talnelor.whereismoney.databinding.ItemPurchaseBinding;
import ru.talnelor.whereismoney.databinding.ItemStatsBinding;
import ru.talnelor.whereismoney.databinding.NotepadBinding;

/**
 * Holds only the layouts that go through DataBindingUtil; the other bindings inflate and bind
 * themselves.
 */
public class DataBinderMapper {

    /**
     * Returns the binding of the layout whose root is view, or null for a layout not listed here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_money:
                return ItemMoneyBinding.bind(view, component);
            case R.layout.item_stats:
                return ItemStatsBinding.bind(view, component);
            case R.layout.item_category_select:
                return ItemCategorySelectBinding.bind(view, component);
            case R.layout.item_purchase:
                return ItemPurchaseBinding.bind(view, component);
            case R.layout.item_diagram_info:
                return ItemDiagramInfoBinding.bind(view, component);
            case R.layout.item_category_edit:
                return ItemCategoryEditBinding.bind(view, component);
            case R.layout.ac_addmoney2:
                return AddMoneyBinding.bind(view, component);
            case R.layout.ac_notepad:
                return NotepadBinding.bind(view, component);
            case R.layout.ac_categories2:
                return CategoriesBinding.bind(view, component);
            default:
                return null;
        }
    }
}
