package com.FendeMex.supapowa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a one-dp line along the right and bottom edges of each grid cell, so the cells are
 * divided from each other.
 */
public class EntryDividerDecoration extends RecyclerView.ItemDecoration {

	private final Paint paint = new Paint();

	public EntryDividerDecoration(Context context) {
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
			canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
		}
	}

}
