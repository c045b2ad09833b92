/*
 * Holds one category row's binding and gives its view model this holder as the position source. A
 * holder made by create with no parent serves only as a prototype: its createHolder inflates real
 * rows into the given parent and passes on the same ViewModelFactory. bind forwards to the view
 * model kept in the binding.
 */
package ru.talnelor.whereismoney.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.databinding.ItemCategoryEditBinding;
import ru.talnelor.whereismoney.view.ItemAdapter;

public class CategoryViewHolder extends ItemAdapter.BaseViewHolder implements CategoriesController.PositionProvider {

    private final ViewModelFactory viewModelFactory;
    private final ItemCategoryEditBinding binding;

    public CategoryViewHolder(ItemCategoryEditBinding binding, ViewModelFactory viewModelFactory) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModelFactory = viewModelFactory;
        // The view model is made once per holder and kept in the binding; bind later fills it
        // again for whichever position the holder shows.
        binding.setViewModel(viewModelFactory.createViewModel(this));
    }

    public static CategoryViewHolder create(Context context, ViewModelFactory viewModelFactory) {
        return new CategoryViewHolder(ItemCategoryEditBinding.inflate(LayoutInflater.from(context), null, false), viewModelFactory);
    }

    public interface ViewModelFactory {
        CategoriesController.CategoryItemViewModel createViewModel(CategoryViewHolder holder);
    }

    @Override
    public int getItemPosition() {
        // The layout position is read each time, so callbacks run after a move or removal act on
        // the row's current slot.
        return getLayoutPosition();
    }

    public ItemAdapter.BaseViewHolder createHolder(Context context, ViewGroup parent) {
        // Inflates against the parent for layout params without attaching, as RecyclerView adds
        // the view itself.
        return new CategoryViewHolder(ItemCategoryEditBinding.inflate(LayoutInflater.from(context), parent, false), viewModelFactory);
    }

    @Override
    public void bind(int position) {
        binding.getViewModel().bind(position);
    }
}
