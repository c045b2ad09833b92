/*
 * Shows a titled bottom sheet holding a vertical RecyclerView. The adapter and title come from the
 * hosting context. onAttach picks up the host, and setupDialog then builds the list from it.
 * Dragging the sheet fully hidden dismisses the fragment.
 */
package ru.talnelor.whereismoney.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import ru.talnelor.whereismoney.databinding.ListSheetBinding;

public class ListDialog extends BottomSheetDialogFragment {
	/**
	 * Must be implemented by the context the fragment attaches to, because it supplies the list
	 * content.
	 */
	public interface Host {
		RecyclerView.Adapter getBottomSheetListAdapter();
		String getBottomSheetListTitle();
	}

	/**
	 * Stays null if the attaching context does not implement Host. setupDialog calls it
	 * unconditionally, so such a host must be present.
	 */
	Host host;

	private void setupList(RecyclerView recyclerView) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		// Declares that the RecyclerView's own size does not depend on its contents, which lets
		// the list skip relayout when items change.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The adapter belongs to the host, so item updates made through it show up in the open
		// sheet.
		recyclerView.setAdapter(host.getBottomSheetListAdapter());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Host) {
			host = (Host) context;
		}
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		final ListSheetBinding binding = ListSheetBinding.inflate(LayoutInflater.from(dialog.getContext()));

		binding.setTitle(host.getBottomSheetListTitle());

		setupList(binding.recyclerView);

		dialog.setContentView(binding.getRoot());

		// The cast is valid only after setContentView, once the root sits inside the sheet's
		// CoordinatorLayout container.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) binding.getRoot().getParent()).getLayoutParams();
		CoordinatorLayout.Behavior behavior = params.getBehavior();

		if (behavior != null && behavior instanceof BottomSheetBehavior) {
			((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
		}
	}

	/**
	 * Closes the fragment once the sheet is swiped away, so a hidden sheet is not left behind.
	 */
	private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onStateChanged(@NonNull View bottomSheet, int newState) {
			if (newState == BottomSheetBehavior.STATE_HIDDEN) {
				dismiss();
			}
		}

		@Override
		public void onSlide(@NonNull View bottomSheet, float slideOffset) {

		}
	};

}
