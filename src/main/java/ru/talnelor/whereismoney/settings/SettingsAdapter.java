/*
 * Renders a list of SettingItem rows in a RecyclerView, choosing a layout and holder by the item's
 * class and binding titles, descriptions and switch states. Each clickable row passes its item to
 * a single SettingClickListener. Depending on the row type, the adapter then refreshes the row
 * from the item, either always or only when the listener returns true. The adapter owns its list,
 * setItems replaces it wholesale, and the listener changes items in place.
 */
package ru.talnelor.whereismoney.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.talnelor.whereismoney.R;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Rows in display order; setItems copies into this list rather than keeping the caller's list.
	 */
	public List<SettingItem> items = new ArrayList<SettingItem>();
	private SettingClickListener listener;

	/**
	 * Null or empty text leaves the view's current text in place, which for a recycled holder may
	 * be the text of the row it showed before.
	 */
	private void setTextIfNotEmpty(TextView tv, String text) {
		if (!TextUtils.isEmpty(text)) {
			tv.setText(text);
		}
	}

	/**
	 * After the listener runs, the click handler re-reads checked and description whatever the
	 * listener returns, because the listener may flip the item in place. The description is set
	 * directly here, so an empty one does clear the view.
	 */
	private void bindSwitchDescHolder(final SwitchDescHolder holder, int position) {
		final SwitchItem item = (SwitchItem) items.get(position);
		setTextIfNotEmpty(holder.title, item.title);
		setTextIfNotEmpty(holder.description, item.description);
		holder.layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null) {
					listener.handleItemClick(item);
					holder.toggle.setChecked(item.checked);
					holder.description.setText(item.description);
				}
			}
		});
		holder.toggle.setChecked(item.checked);
	}

	/**
	 * The switch is refreshed after a click only when the listener returns true.
	 */
	private void bindSwitchTitleHolder(final SwitchTitleHolder holder, int position) {
		final CheckableItem item = (CheckableItem) items.get(position);
		setTextIfNotEmpty(holder.title, item.title);
		holder.layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null && listener.handleItemClick(item)) {
					holder.toggle.setChecked(item.checked);
				}
			}
		});
		holder.toggle.setChecked(item.checked);
	}

	/**
	 * The value line is rewritten after a click only when the listener returns true; otherwise the
	 * row changes when the adapter is notified.
	 */
	private void bindTextDescHolder(final TextDescHolder holder, int position) {
		final DescriptionItem item = (DescriptionItem) items.get(position);
		setTextIfNotEmpty(holder.title, item.title);
		setTextIfNotEmpty(holder.description, item.value);
		holder.layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null && listener.handleItemClick(item)) {
					holder.description.setText(item.value);
				}
			}
		});
	}

	/**
	 * Plain title rows forward clicks, and nothing is refreshed afterwards.
	 */
	private void bindTextHolder(TextHolder holder, int position) {
		final SettingItem item = items.get(position);
		setTextIfNotEmpty(holder.title, item.title);
		holder.layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (listener != null && listener.handleItemClick(item)) {
				}
			}
		});
	}

	/**
	 * Headers get no click listener.
	 */
	private void bindHeaderHolder(HeaderHolder holder, int position) {
		final HeaderItem item = (HeaderItem) items.get(position);
		setTextIfNotEmpty(holder.title, item.title);
	}

	/**
	 * Replaces the contents without notifying observers; call a notify method if the list is
	 * already on screen.
	 */
	public void setItems(List<? extends SettingItem> items) {
		this.items.clear();
		this.items.addAll(items);
	}

	public void setListener(SettingClickListener listener) {
		this.listener = listener;
	}

	public int getItemCount() {
		return items.size();
	}

	// view types: 1 header, 2 text with description, 3 text, 4 switch, 5 switch with description
	@Override
	public int getItemViewType(int position) {
		// Classes are tested in order, header first; anything that is none of the three, such as a
		// plain SettingItem or a CheckableItem, gets 3.
		SettingItem item = items.get(position);
		if (item instanceof HeaderItem) {
			return 1;
		}
		else if (item instanceof DescriptionItem) {
			return 2;
		}
		else if (item instanceof SwitchItem) {
			return 5;
		}
		else {
			return 3;
		}
	}

	/**
	 * Casts the holder to the class onCreateViewHolder makes for the same view type, so the two
	 * switches must stay in step.
	 */
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case 1:
				bindHeaderHolder((HeaderHolder) holder, position);
				break;
			case 2:
				bindTextDescHolder((TextDescHolder) holder, position);
				break;
			case 3:
				bindTextHolder((TextHolder) holder, position);
				break;
			case 4:
				bindSwitchTitleHolder((SwitchTitleHolder) holder, position);
				break;
			case 5:
				bindSwitchDescHolder((SwitchDescHolder) holder, position);
				break;
		}
	}

	/**
	 * Inflates the layout for the view type; a type with no case returns null.
	 */
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View v;
		switch (viewType) {
			case 1:
				v = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.item_settings_title, parent, false);
				holder = new HeaderHolder(v);
				break;
			case 2:
				v = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.item_settings_text2, parent, false);
				holder = new TextDescHolder(v);
				break;
			case 4:
				v = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.item_settings_switch_title, parent, false);
				holder = new SwitchTitleHolder(v);
				break;
			case 5:
				v = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.item_settings_switch2, parent, false);
				holder = new SwitchDescHolder(v);
				break;
			case 3:
				v = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.item_settings_text, parent, false);
				holder = new TextHolder(v);
				break;

		}
		return holder;
	}

	/**
	 * The result tells the adapter whether to refresh the row from the item afterwards; the switch
	 * row with a description ignores it.
	 */
	public interface SettingClickListener {
		boolean handleItemClick(SettingItem item);
	}


	/**
	 * Holders look up the clickable container layoutDoc, txtTitle and, where present,
	 * txtDescription and switchValue; an id missing from the layout leaves that field null.
	 */
	private static class HeaderHolder extends RecyclerView.ViewHolder {

		private TextView title;

		public HeaderHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.txtTitle);
		}
	}


	private static class TextHolder extends RecyclerView.ViewHolder {

		private LinearLayout layout;
		private TextView title;

		public TextHolder(View itemView) {
			super(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.layoutDoc);
			title = (TextView) itemView.findViewById(R.id.txtTitle);
		}
	}


	private static class TextDescHolder extends RecyclerView.ViewHolder {

		private LinearLayout layout;
		private TextView title;
		private TextView description;

		public TextDescHolder(View itemView) {
			super(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.layoutDoc);
			title = (TextView) itemView.findViewById(R.id.txtTitle);
			description = (TextView) itemView.findViewById(R.id.txtDescription);
		}
	}


	private static class SwitchDescHolder extends RecyclerView.ViewHolder {

		private LinearLayout layout;
		private TextView title;
		private TextView description;
		private SwitchCompat toggle;

		public SwitchDescHolder(View itemView) {
			super(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.layoutDoc);
			title = (TextView) itemView.findViewById(R.id.txtTitle);
			description = (TextView) itemView.findViewById(R.id.txtDescription);
			toggle = (SwitchCompat) itemView.findViewById(R.id.switchValue);
		}
	}


	private static class SwitchTitleHolder extends RecyclerView.ViewHolder {

		private LinearLayout layout;
		private TextView title;
		private SwitchCompat toggle;

		public SwitchTitleHolder(View itemView) {
			super(itemView);
			layout = (LinearLayout) itemView.findViewById(R.id.layoutDoc);
			title = (TextView) itemView.findViewById(R.id.txtTitle);
			toggle = (SwitchCompat) itemView.findViewById(R.id.switchValue);
		}
	}

}
