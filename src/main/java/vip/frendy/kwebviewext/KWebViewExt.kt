/*
 * Wraps one KWebView that fills its frame and forwards page-start events to a replaceable
 * callback. Hosts load pages through loadUrl and reach the inner view through getWebView. They can
 * also swap in their own WebViewClient and WebChromeClient.
 */
package vip.frendy.kwebviewext

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * A KWebView in a frame. The clients the host sets stay in place across loadUrl; until one is
 * set, page starts go to onPageStarted.
 */
class KWebViewExt @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val webView = KWebView(context)

    var onPageStarted: (String?) -> Unit = PageStartedCallback

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // This client reads the onPageStarted property at each page start, so a callback assigned
        // later still receives events. setWebViewClient replaces this client, and the forwarding
        // ends.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                onPageStarted(url)
            }
        }
    }

    fun getWebView(): KWebView = webView

    fun loadUrl(url: String?) {
        // A null URL loads nothing.
        if (url != null) webView.loadUrl(url)
    }

    fun setWebViewClient(client: WebViewClient) {
        webView.webViewClient = client
    }

    fun setWebChromeClient(client: WebChromeClient) {
        webView.webChromeClient = client
    }
}
