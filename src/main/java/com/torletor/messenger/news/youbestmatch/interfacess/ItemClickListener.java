/*
 * A generic callback that hands the chosen item, typed by T, to its listener.
 */
package com.torletor.messenger.news.youbestmatch.interfacess;


public abstract interface ItemClickListener<T>
{

/**
 * The callback function that is called when an item is chosen.
 */
  public abstract void onItemClicked(T data);
}
