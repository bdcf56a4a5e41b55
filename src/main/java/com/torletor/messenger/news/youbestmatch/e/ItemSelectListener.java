package com.torletor.messenger.news.youbestmatch.e;


public abstract interface ItemSelectListener<T>
{

/**
 * The callback function that is called when an item is chosen.
 */
  public abstract void onItemClicked(T data);
}
