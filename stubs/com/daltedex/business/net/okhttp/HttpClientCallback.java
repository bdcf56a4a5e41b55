// Stand-in for the business SDK's HTTP callback (com.daltedex.business.net.okhttp.HttpClientCallback),
// the answer of bbase.http().get(): status code and body, or the transport error.
package com.daltedex.business.net.okhttp;

public abstract class HttpClientCallback<T> {
    public abstract void onError(Exception exception);

    public abstract void onResponse(int code, String responseData);
}
