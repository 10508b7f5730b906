// Stand-in for the Dashboard library (no registry serves it): a grid of fixed-size cells, laid out
// left to right in rows, as many to a row as its width holds.
package de.amberhome.dashboard;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class DashboardWrapper extends ViewWrapper<ViewGroup> {
	public void Initialize(BA ba, String eventName) {
		setObject(new ViewGroup(ba.context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				measureChildren(widthMeasureSpec, heightMeasureSpec);
				setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			}

			@Override
			protected void onLayout(boolean changed, int l, int t, int r, int b) {
				int x = 0, y = 0, rowHeight = 0;
				for (int i = 0; i < getChildCount(); i++) {
					View cell = getChildAt(i);
					if (x > 0 && x + cell.getMeasuredWidth() > r - l) {
						x = 0;
						y += rowHeight;
						rowHeight = 0;
					}
					cell.layout(x, y, x + cell.getMeasuredWidth(), y + cell.getMeasuredHeight());
					x += cell.getMeasuredWidth();
					rowHeight = Math.max(rowHeight, cell.getMeasuredHeight());
				}
			}
		});
	}

	/** Adds a cell of the given size. */
	public void AddView(View view, int width, int height) {
		getObject().addView(view, new ViewGroup.LayoutParams(width, height));
	}
}
