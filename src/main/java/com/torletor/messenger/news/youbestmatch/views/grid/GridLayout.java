/*
 * Lays out up to maxCount adapter views in a fixed number of equal-width columns, with spacing
 * between cells and optionally square cells. onMeasure derives the cell width from the available
 * width and the total height from the row count. onLayout then places children left to right,
 * wrapping after each full row. Defaults of three columns, nine items and no spacing can be
 * overridden by XML attributes.
 */
package com.torletor.messenger.news.youbestmatch.views.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.messenger.news.youbestmatch.R;

public class GridLayout extends AdapterViewGroup
{
	private int cellWidth;
	private int columns;
	private int horizontalSpacing;
	private int maxCount;
	private boolean squareCells;
	private int verticalSpacing;
	public GridLayout(Context context)
	{
		this(context, null);
	}
	public GridLayout(Context context, AttributeSet attribute)
	{
		this(context, attribute, 0);
	}
	public GridLayout(Context context, AttributeSet attribute, int defStyleAttr)
	{
		super(context, attribute, defStyleAttr);
		columns = 3;
		horizontalSpacing = 0;
		verticalSpacing = 0;
		maxCount = 9;
		// The attribute value is used only when it is present. columns must stay above zero,
		// because onMeasure divides by it.
		TypedArray array = context.obtainStyledAttributes(attribute, R.styleable.GridLayout);
		columns = array.getInteger(R.styleable.GridLayout_gridNumColumns, columns);
		horizontalSpacing = (int) array.getDimension(R.styleable.GridLayout_gridHorizontalSpacing, horizontalSpacing);
		verticalSpacing = (int) array.getDimension(R.styleable.GridLayout_gridHorizontalSpacing, verticalSpacing);
		maxCount = array.getInteger(R.styleable.GridLayout_gridMaxCount, maxCount);
		squareCells = array.getBoolean(R.styleable.GridLayout_gridIsSquare, false);
		array.recycle();
	}
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount;
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		// Example: width 330, no padding, spacing 15 and three columns give (330 - 30) / 3 = 100.
		// Integer division drops any remainder.
		cellWidth = (widthSize - getPaddingLeft() - getPaddingRight() - horizontalSpacing * (columns - 1)) / columns;
		// Children past maxCount are neither measured nor laid out.
		childCount = Math.min(getChildCount(), maxCount);
		if(childCount <=0 ){
			// With no children, the size is the spec sizes as given, which may be zero under an
			// unspecified spec.
			setMeasuredDimension(widthSize, heightSize);
			return;
		}
		for (int i = 0; i < childCount; i++)
		{
			View childView = getChildAt(i);
			int childWidthSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
			if (squareCells)
			{
				// Square cells pass the exact cell width as the height spec too.
				measureChild(childView, childWidthSpec, childWidthSpec);
			} else
			{
				measureChild(childView, childWidthSpec, heightMeasureSpec);
			}
		}
		int heightSpec = 0;
		if (squareCells)
		{
			// Rows are the count divided by columns, rounded up, plus one vertical spacing between
			// each pair of rows. Seven cells in three columns give 3 rows and (7 - 1) / 3 = 2
			// gaps, so 3 * 100 plus 2 spacings.
			heightSpec += (childCount % columns != 0 ? childCount / columns + 1 : childCount / columns) * cellWidth + verticalSpacing * ((childCount - 1) / columns);
		} else
		{
			int h;
			// In non-square mode, every row is assumed to be as tall as the first child.
			View childView = getChildAt(0);
			h = childView.getMeasuredHeight();
			heightSpec += (childCount % columns != 0 ? childCount / columns + 1 : childCount / columns) * h + verticalSpacing * ((childCount - 1) / columns);
		}
		heightSpec += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(widthSize, heightSpec);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childCount = Math.min(getChildCount(), maxCount);
		if (childCount > 0)
		{
			int paddingL = getPaddingLeft();
			int paddingT = getPaddingTop();
			
			for (int i = 0; i < childCount; i++)
			{
				
				View child = getChildAt(i);
				int currentL;
				int currentT;
				int cellleftMargin;
				int cellrightMargin;
				int celltopMargin;
				int cellbottomMargin;
				if (child.getVisibility() != View.GONE)
				{
					LayoutParams currentLp = child.getLayoutParams();
					
					// Children without margin params get a MarginLayoutParams copy so their
					// margins can be read. If the copy fails, zero margins are used.
					if (currentLp instanceof MarginLayoutParams)
					{
						currentLp = (MarginLayoutParams) currentLp;
					} else
					{
						LayoutParams sourceLp = currentLp;
						currentLp = null;
						try
						{
							currentLp = new MarginLayoutParams(sourceLp);
							child.setLayoutParams(currentLp);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					cellleftMargin = 0;
					cellrightMargin = 0;
					celltopMargin = 0;
					cellbottomMargin = 0;
					if (currentLp != null)
					{
						cellleftMargin = ((MarginLayoutParams) (currentLp)).leftMargin;
						cellrightMargin = ((MarginLayoutParams) (currentLp)).rightMargin;
						celltopMargin = ((MarginLayoutParams) (currentLp)).topMargin;
						cellbottomMargin = ((MarginLayoutParams) (currentLp)).bottomMargin;
					}
					int measuredH;
					measuredH = child.getMeasuredHeight();
					currentL = paddingL + cellleftMargin;
					currentT = paddingT + celltopMargin;
					// Each child is given exactly cellWidth across and its own measured height,
					// whatever width it measured to.
					child.layout(currentL, currentT, cellWidth + currentL, currentT + measuredH);
					paddingL = paddingL + cellleftMargin + cellWidth + cellrightMargin + horizontalSpacing;
					// After the last column of a row, x returns to the left padding and y moves
					// down by this child's height, margins and vertical spacing. With three
					// columns, this happens after i = 2, 5 and 8.
					if ((i + 1) % columns == 0)
					{
						paddingL = getPaddingLeft();
						paddingT = paddingT + celltopMargin + measuredH + verticalSpacing + cellbottomMargin;
					}
				}
			}

		}
	}

	protected void refreshViews()
	{
		removeAllViews();
		// Children are capped at maxCount: twelve adapter items with maxCount 9 produce nine
		// views.
		int childCount = Math.min(adapter.getCount(), maxCount);
		
		for (int i = 0; i < childCount; i++)
			addView(adapter.getView(i, this));

	}
}
