/*
 * Builds a list row from the category-select layout, showing a text and a tinted image. The row
 * asks its ItemClickListener for that text and colour by position and reports taps back to it.
 * Rows must be built with create, because the constructor does not set the binding or the
 * listener.
 */
package ru.talnelor.whereismoney.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.talnelor.whereismoney.databinding.ItemCategorySelectBinding;

public class ItemViewHolder extends ItemAdapter.BaseViewHolder implements View.OnClickListener {
	public interface ItemClickListener {
		void onItemClick(int position);
		String getItemText(int position);
		int getItemColor(int position);
	}

	private ItemCategorySelectBinding binding;
	public ItemClickListener itemClickListener;

	public ItemViewHolder(final View itemView) {
		super(itemView);

	}

	/**
	 * Inflates the row without attaching it to parent, which RecyclerView requires, then wires the
	 * binding, the listener and the click handler onto one holder.
	 */
	public static ItemViewHolder create(Context context, ViewGroup parent, ItemClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ItemCategorySelectBinding binding = ItemCategorySelectBinding.inflate(inflater, parent, false);

		ItemViewHolder holder = new ItemViewHolder(binding.getRoot());
		holder.itemClickListener = listener;
		holder.binding = binding;

		// The whole row is clickable, not only the text or image.
		binding.getRoot().setOnClickListener(holder);

		return holder;
	}

	@Override
	public void bind(int position) {
		binding.setText(itemClickListener.getItemText(position));
		// The colour is applied as a tint over the image background, not as its image content.
		binding.image.setSupportBackgroundTintList(ColorStateList.valueOf(itemClickListener.getItemColor(position)));
	}

	@Override
	public void onClick(View v) {
		// Reports the holder's current adapter position rather than the position it was bound
		// with, so the index stays right after items move.
		itemClickListener.onItemClick(getAdapterPosition());
	}
}
