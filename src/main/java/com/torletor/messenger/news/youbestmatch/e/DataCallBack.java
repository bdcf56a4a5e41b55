package com.torletor.messenger.news.youbestmatch.e;


import org.jetbrains.annotations.NotNull;

public interface DataCallBack<T>
{

/**
 * Called when the request fails.
 */
  void onFail(@NotNull
    String error);
  
  void onSuccess(T data);
}
