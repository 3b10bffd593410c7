/*
 * Draws one dot per page, 20 px apart and centred horizontally. The current page's dot is
 * orange-red and the others light grey, and each setter redraws the view.
 */
package com.yijia.nineproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class PageIndicatorView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int totalPage;
	private int currentPage;

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		invalidate();
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: width 100 with 3 pages gives left 20 and dot centres at 30, 50 and 70, each at
		// y 15 with radius 5. If currentPage is not below totalPage, no dot is coloured.
		float left = (getWidth() - 20 * totalPage) / 2f;
		for (int i = 0; i < totalPage; i++) {
			paint.setColor(i == currentPage ? Color.rgb(255, 87, 34) : Color.LTGRAY);
			canvas.drawCircle(left + 20 * i + 10, 15, 5, paint);
		}
	}
}
