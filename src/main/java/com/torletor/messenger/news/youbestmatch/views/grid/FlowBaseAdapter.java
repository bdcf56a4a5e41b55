/*
 * Minimal adapter for AdapterViewGroup: subclasses supply a count and a view per position, and
 * notifyChanged tells each registered DataSetObserver to rebuild.
 */
package com.torletor.messenger.news.youbestmatch.views.grid;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class FlowBaseAdapter
{
	private DataSetObservable observable;

	public FlowBaseAdapter()
	{
		observable = new DataSetObservable();
	}

	public abstract int getCount();

	public abstract View getView(int position, ViewGroup parent);

	public void notifyChanged()
	{
		// DataSetObservable calls observers in reverse order of registration.
		observable.notifyChanged();
	}

	public void registerObserver(DataSetObserver dataobserver)
	{
		observable.registerObserver(dataobserver);
	}

	public void unregisterObserver(DataSetObserver dataobserver)
	{
		observable.unregisterObserver(dataobserver);
	}
}
