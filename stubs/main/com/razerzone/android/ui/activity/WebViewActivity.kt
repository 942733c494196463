// Stand-in for the sign-in SDK's web page screen (the SDK is not available here): a title over a
// WebView that loads the given address.
package com.razerzone.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class WebViewActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        /**
         * The stand-in shows every page the same way, so the last argument changes nothing.
         */
        fun startActivity(context: Context, title: String, url: String, flag: Boolean) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply {
            text = intent.getStringExtra(EXTRA_TITLE)
            textSize = 20f
            setPadding(32, 32, 32, 32)
        }
        val webView = WebView(this).apply { webViewClient = WebViewClient() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(webView, LinearLayout.LayoutParams(-1, -1))
        })
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }
}
