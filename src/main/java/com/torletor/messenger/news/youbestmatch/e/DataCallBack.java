package com.torletor.messenger.news.youbestmatch.e;

import kotlin.w;

import org.jetbrains.a.d;

@w(a = 1, b = {1, 1, 13}, c = {1, 0, 3}, d = "\u0000\u001a\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0004\bf\u0018\u0000*\u0004\b\u0000\u0010\u00012\u00020\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H&J\u0015\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00028\u0000H&\u00a2\u0006\u0002\u0010\t\u00a8\u0006\n", e = {"Lcom/torletor/messenger/news/youbestmatch/interfacess/CallBack;", "T", "", "onFail", "", "error", "", "onSuccess", "data", "(Ljava/lang/Object;)V", "app_release"})
public abstract interface DataCallBack<T>
{

/**
 * Called when the request fails.
 */
  public abstract void onFail(@d
    java.lang.String error);
  
  public abstract void onSuccess(T data);
}
