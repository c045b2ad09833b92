/*
 * Adapts a DataSource to RecyclerView. It forwards the item count, view types and holder creation
 * to the DataSource, and lets each BaseViewHolder bind itself by position.
 */
package ru.talnelor.whereismoney.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ItemAdapter extends RecyclerView.Adapter {
	public interface DataSource {
		int getCount();
		ItemAdapter.BaseViewHolder createItemHolder(ViewGroup parent, int viewType);
		int getItemType(int position);
	}

	public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
		public BaseViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Each holder pulls its own content for the given adapter position.
		 */
		public abstract void bind(int position);
	}

	DataSource dataSource;
	public ItemAdapter(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
		return dataSource.createItemHolder(parent, viewType);
	}

	public void bindHolder(BaseViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public int getItemCount() {
		return dataSource.getCount();
	}

	@Override
	public int getItemViewType(int position) {
		return dataSource.getItemType(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because every holder comes from createItemHolder, which returns a
		// BaseViewHolder.
		bindHolder((BaseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
}
