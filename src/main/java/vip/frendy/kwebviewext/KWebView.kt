package vip.frendy.kwebviewext

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view of KWebViewExt.
 */
class KWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
