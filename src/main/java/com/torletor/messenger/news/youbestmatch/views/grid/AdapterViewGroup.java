/*
 * Base ViewGroup that builds its children from a FlowBaseAdapter. setAdapter fills the group at
 * once and registers a DataSetObserver, so each notifyChanged rebuilds all children. Subclasses
 * such as GridLayout can override refreshViews to limit what is added.
 */
package com.torletor.messenger.news.youbestmatch.views.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdapterViewGroup extends ViewGroup
{
	protected FlowBaseAdapter adapter;
	protected DataSetObserver observer;
	public AdapterViewGroup(Context context)
	{
		this(context, null);
	}

	public AdapterViewGroup(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AdapterViewGroup(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public FlowBaseAdapter getAdapter()
	{
		return adapter;
	}

	public void setAdapter(FlowBaseAdapter flowbaseadapter)
	{
		if (adapter != null && observer != null)
		{
			adapter.unregisterObserver(observer);
			adapter = null;
			observer = null;
		}
		if (flowbaseadapter == null)
		{
			throw new NullPointerException("FlowBaseAdapter is null");
		}
		else
		{
			adapter = flowbaseadapter;
			// Children are built before the observer is registered, so this first fill does not
			// depend on notifyChanged.
			refreshViews();
			observer = new DataSetObserver() {

				public void onChanged()
				{
					refreshViews();
				}

			};
			adapter.registerObserver(observer);
			return;
		}
	}
	protected void refreshViews()
	{
		// Every call rebuilds from scratch: all views are removed and getView is asked for each
		// position, with no reuse.
		removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++)
		{
			View child = adapter.getView(i, this);
			addView(child);
		}
	}
	protected void onDetachedFromWindow()
	{
		// Detaching unregisters and forgets the adapter, so after the view is attached again
		// setAdapter must be called before changes are followed.
		if (adapter != null && observer != null)
		{
			adapter.unregisterObserver(observer);
			adapter = null;
			observer = null;
		}
		super.onDetachedFromWindow();
	}
}
