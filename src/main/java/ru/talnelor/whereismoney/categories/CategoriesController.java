/*
 * Keeps the category list that is being edited and feeds it to a RecyclerView, with one view model
 * for each row holder. The list is read from the app data store once, in the constructor; add,
 * rename, recolor, delete and reorder all change that in-memory list and call the matching adapter
 * notification. Each change is written back only when save runs, which also finishes the activity.
 * Row view models call back into the controller's list, adapter and Ui, and ask their holder for
 * the row's current layout position each time.
 */
package ru.talnelor.whereismoney.categories;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableInt;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.R;
import ru.talnelor.whereismoney.dialogs.ColorPickerDialog;
import ru.talnelor.whereismoney.model.Category;
import ru.talnelor.whereismoney.view.ItemAdapter;
import ru.talnelor.whereismoney.view.TextInputDialog;

public class CategoriesController {

    final Activity activity;
    final Ui ui;
    /**
     * The working copy that every row edit changes; it is stored only by save.
     */
    ArrayList<Category> categories;

    public CategoriesController(Activity activity, Ui ui) {
        this.activity = activity;
        this.ui = ui;
        categories = MyApp.getDataStore().getCategories();

        initHolderFactory();
    }

    /**
     * The holder built here has no parent and is kept only as a factory: createAdapter calls its
     * createHolder for the real rows, which share the same ViewModelFactory.
     */
    private void initHolderFactory() {
        // Factory for item view holders; each holder gets its own view model
        holderFactory = CategoryViewHolder.create(activity,
            new CategoryViewHolder.ViewModelFactory() {
                @Override
                public CategoryItemViewModel createViewModel(CategoryViewHolder holder) {
                    return new CategoryItemViewModel(holder);
                }
            });
    }

    CategoryViewHolder holderFactory;
    private ItemAdapter adapter;

    /**
     * Creates adapter for the recycler view
     */
    public RecyclerView.Adapter createAdapter() {
        // There is a single view type (0) and the count follows the live list size, so any list
        // change must be followed by an adapter notification to keep rows in step.
        adapter = new ItemAdapter(new ItemAdapter.DataSource() {
            @Override
            public ItemAdapter.BaseViewHolder createItemHolder(ViewGroup parent,
                                                               int viewType) {
                return holderFactory.createHolder(activity, parent);
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public int getCount() {
                return categories.size();
            }
        });

        return adapter;
    }

    public Category getCategory(int position) {
        return categories.get(position);
    }

    /**
     * Empty or null text is ignored. A new category goes to the top, and row 1 is refreshed
     * because the former first row must now show its up arrow, which bind hides only at position
     * 0.
     */
    public void addCategory(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Category category = new Category(text, MyApp.getDataStore().getCategoryColor());
        categories.add(0, category);
        adapter.notifyItemInserted(0);
        adapter.notifyItemChanged(1);
    }

    public int getCount() {
        return categories.size();
    }

    /**
     * Writes the whole list to the data store and then finishes the activity; this is the only
     * path that stores edits.
     */
    public void save() {
        MyApp.getDataStore().setCategories(categories);
        activity.finish();
    }

    public interface PositionProvider {
        int getItemPosition();
    }

    public interface Ui {
    	void scrollTo(int position);

        void showMessage(String message);
    }

    /**
     * The cast needs the activity to be an AppCompatActivity. The list scrolls to the top before
     * the insert, so the new first row is on screen.
     */
    public void showAddDialog() {
        TextInputDialog newFragment = new TextInputDialog();

        newFragment.listener = new TextInputDialog.Listener() {
            @Override
            public void onTextConfirmed(String text) {
                // show new category on the first position
                ui.scrollTo(0);
                addCategory(text);
            }
        };

        Bundle args = new Bundle();
        args.putString("title", activity.getString(R.string.category));
        newFragment.setArguments(args);

        newFragment.show(((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager(), newFragment.getTag());
    }

    public class CategoryItemViewModel {
        PositionProvider holder;
        public ObservableField<String> name;
        public ObservableInt color;

        public ObservableInt upVisibility;
        public ObservableInt downVisibility;

        public CategoryItemViewModel(PositionProvider holder) {
            this.holder = holder;
            upVisibility = new ObservableInt(View.VISIBLE);
            downVisibility = new ObservableInt(View.VISIBLE);
            name = new ObservableField<String>();
            color = new ObservableInt(Color.BLACK);
        }

        /**
         * Row arrows follow the position. With 3 items, row 0 hides up, row 2 hides down and row 1
         * shows both; a single item hides both arrows.
         */
        public void bind(int position) {
            name.set(getCategory(position).title);
            // color holds an ARGB value, as written by onColorSelected below.
            color.set(getCategory(position).color);
            upVisibility.set(position == 0 ? View.INVISIBLE : View.VISIBLE);
            downVisibility.set(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * The picker opens on the row's current color and offers the cat_colors palette; on OK,
         * both the observable and the category at the holder's current position are updated.
         */
        public void onColorClick(View view) {
            new ColorPickerDialog(AppUtils.loadColors(activity.getResources(), R.array.cat_colors),
                color.get(), new ColorPickerDialog.Host() {
                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onColorSelected(int color) {
                    CategoryItemViewModel.this.color.set(color);
                    getCategory(holder.getItemPosition()).color = color;
                }
            }).show();
        }

        /**
         * The dialog is filled in with the current name; on confirm, the category title and the
         * shown name are changed together.
         */
        public void onNameClick(View view) {
            TextInputDialog newFragment = new TextInputDialog();

            newFragment.listener = new TextInputDialog.Listener() {
                @Override
                public void onTextConfirmed(String text) {
                    getCategory(holder.getItemPosition()).title = text;
                    CategoryItemViewModel.this.name.set(text);
                }
            };

            Bundle args = new Bundle();
            args.putString("title", activity.getString(R.string.category));
            args.putString("text", name.get());
            newFragment.setArguments(args);
            newFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), newFragment.getTag());
        }

        public boolean onDeleteClick(View view) {
            AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.dialog_message_delete,
                getCategory(holder.getItemPosition()).title));
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // this category cannot be deleted
                    if (getCategory(holder.getItemPosition()).id == 0) {
                        ui.showMessage(activity.getString(R.string.err2_cat_del_other));
                    } else {
                        int position = holder.getItemPosition();
                        adapter.notifyItemRemoved(position);
                        categories.remove(position);
                        // After a removal, the new edge rows are rebound so their arrows are
                        // hidden. For example, with 5 items, deleting position 4 leaves 4, so
                        // position equals getCount() and row 3 is refreshed to hide its down
                        // arrow; deleting position 0 refreshes the new row 0 to hide its up arrow.
                        if (position == 0) {
                            adapter.notifyItemChanged(0);
                        } else if (position == getCount()) {
                            adapter.notifyItemChanged(getCount() - 1);
                        }
                    }
                }
            });
            builder.create().show();
            // Returning true marks the click as handled.
            return true;
        }

        public void onMoveUp(View view) {
            // Swaps this category with the one above through Category.swap, then refreshes both
            // rows from position - 1. The up arrow is hidden on row 0, so position - 1 is not
            // negative when the arrow is used.
            getCategory(holder.getItemPosition()).swap(getCategory(holder.getItemPosition() - 1));
            adapter.notifyItemRangeChanged(holder.getItemPosition() - 1, 2);
        }

        public void onMoveDown(View view) {
            getCategory(holder.getItemPosition()).swap(getCategory(holder.getItemPosition() + 1));
            // Swaps with the category below and refreshes this row and the next; the down arrow is
            // hidden on the last row.
            adapter.notifyItemRangeChanged(holder.getItemPosition(), 2);
        }
    }
}
