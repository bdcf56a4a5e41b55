package com.torletor.messenger.news.youbestmatch.e;


import org.jetbrains.annotations.NotNull;

public abstract interface DataCallBack<T>
{

/**
 * Called when the request fails.
 */
  public abstract void onFail(@NotNull
    java.lang.String error);
  
  public abstract void onSuccess(T data);
}
