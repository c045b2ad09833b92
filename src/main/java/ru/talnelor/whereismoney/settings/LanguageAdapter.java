/*
 * Shows an array of language names as clickable one-line rows using the item_settings_text layout.
 * It reports the tapped row's index to an ItemClickListener, or does nothing when the listener is
 * null. The index is read from the holder when the click happens, so it matches the row's current
 * position rather than the position at bind time.
 */
package ru.talnelor.whereismoney.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.talnelor.whereismoney.R;

public class LanguageAdapter extends RecyclerView.Adapter {

	String[] items;
	ItemClickListener listener;

	public LanguageAdapter(String[] data, ItemClickListener listener) {
		this.items = data;
		this.listener = listener;
	}

	public ItemHolder inflateHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_text, parent, false);
		return new ItemHolder(v);
	}

	public void bindHolder(final ItemHolder holder, int position) {
		holder.title.setText(items[position]);
		holder.layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(holder.getLayoutPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// The row count is the array length, so the array must not be null.
		return items.length;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ItemHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	public interface ItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Finds the clickable container layoutDoc and the title view txtTitle in the row layout.
	 */
	public static class ItemHolder extends RecyclerView.ViewHolder {

		private LinearLayout layout;
		private TextView title;

		public ItemHolder(View itemView) {
			super(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.layoutDoc);
			title = (TextView) itemView.findViewById(R.id.txtTitle);
		}
	}
}
