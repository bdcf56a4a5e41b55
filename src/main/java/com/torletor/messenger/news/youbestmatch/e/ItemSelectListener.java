package com.torletor.messenger.news.youbestmatch.e;

import kotlin.w;

@w(a = 1, b = {1, 1, 13}, c = {1, 0, 3}, d = "\u0000\u0014\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0003\bf\u0018\u0000*\u0004\b\u0000\u0010\u00012\u00020\u0002J\u0015\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00028\u0000H&\u00a2\u0006\u0002\u0010\u0006\u00a8\u0006\u0007", e = {"Lcom/torletor/messenger/news/youbestmatch/interfacess/ItemClickListener;", "T", "", "onItemClicked", "", "data", "(Ljava/lang/Object;)V", "app_release"})
public abstract interface ItemSelectListener<T>
{

/**
 * The callback function that is called when an item is chosen.
 */
  public abstract void onItemClicked(T data);
}
