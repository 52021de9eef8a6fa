/*
 * Draws the theme's list divider drawable between RecyclerView items. getItemOffsets reserves one
 * divider's intrinsic height below each item (vertical) or its intrinsic width to the item's right
 * (horizontal), and onDraw paints the drawable into that gap for each child currently attached,
 * stretched across the parent's padded width or height. The orientation is checked once in
 * setOrientation and then picks both the offset and the drawing path.
 */
package net.rensarel.app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[] {
		android.R.attr.listDivider
	};

	private Drawable divider;
	private int orientation;
	/**
	 * When true, both draw loops start at child index 1, so the child at index 0 gets no divider
	 * drawn, while getItemOffsets still reserves space for every item.
	 */
	private boolean showFirstDivider;

	public DividerItemDecoration(Context context, int orientation) {
		// Index 0 of the returned array matches the single entry in ATTRS, and the array is
		// recycled as soon as the drawable has been read.
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	public DividerItemDecoration(Context context, int orientation, boolean showFirstDivider) {
		this(context, orientation);
		this.showFirstDivider = showFirstDivider;
	}

	public void setOrientation(int orientation) {
		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		// VERTICAL draws dividers below items, and HORIZONTAL draws them to the right of items.
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}

	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		// Every item gets the same offset; itemPosition is never consulted.
		if (orientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		int childCount = parent.getChildCount();
		int i = 0;
		if (showFirstDivider) i = 1;
		for (; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// Example: a child whose bottom is 200, with a bottom margin of 8 and a 2px divider,
			// gets the divider drawn from 208 to 210, starting right at the margin's edge.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
	
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		int i = 0;
		// As in drawVertical, showFirstDivider starts the loop at child 1.
		if (showFirstDivider) i = 1;
		for (; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = 
					(RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
