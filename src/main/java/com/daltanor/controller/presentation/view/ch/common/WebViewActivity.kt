/*
 * Shows a web page whose address and title come from the launching intent's "url" and "title"
 * extras. onCreate builds the header and decodes the URL. It then loads the page in a
 * JavaScript-enabled WebView that hides its progress bar when a page finishes. Finally it
 * registers a local broadcast receiver, which reloads the same URL when the web-view refresh
 * action arrives. The receiver stays registered until onDestroy.
 */
package com.daltanor.controller.presentation.view.ch.common

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.daltanor.controller.R
import com.daltanor.controller.presentation.internal.AppTaskObserver

import kotlinx.android.synthetic.main.activity_web_view.*

import java.net.URLDecoder

class WebViewActivity : AppCompatActivity() {

    /**
     * Holds the decoded address once setupView runs, or null when the intent has no "url" extra.
     * The refresh receiver reloads from this field.
     */
    private var webViewUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)

        setupToolbar()

        setupView()

        registerBroadcastReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterBroadcastReceiver()
    }

    private fun setupToolbar() {
        val title = intent?.extras?.getString("title")

        layNavLeft.visibility = View.VISIBLE
        ivNavLeftIcon.setImageResource(R.drawable.ic_arrow_left)
        ivNavLeftIcon.setOnClickListener {
            finish()
        }

        tvTitleCenter.visibility = View.VISIBLE
        tvTitleCenter.text = title
        tvTitleCenter.setTextColor(ContextCompat.getColor(this, R.color.colorWhiteSmoke))

        ivHeaderLogo.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupView() {
        // A colour of 0 is fully transparent, so the layout behind the WebView shows until the
        // page paints.
        webView.setBackgroundColor(0)

        this.webViewUrl = this.intent?.extras?.getString("url")

        this.webViewUrl?.let {
            // The extra is treated as percent-encoded. The one-argument decode uses the platform
            // default charset, so "a%20b+c" becomes "a b c".
            webViewUrl = URLDecoder.decode(it)

            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.settings.setGeolocationEnabled(true)
            webView.webViewClient = object : WebViewClient() {

                override fun onLoadResource(view: WebView?, url: String?) {

                }

                // Runs after every finished load, including reloads started by the refresh
                // broadcast. It hides the indicator that the receiver made visible again.
                override fun onPageFinished(view: WebView?, url: String?) {
                    try {
                        webProgress.visibility = View.GONE
                    } catch (e: Exception) {
                    }

                }

            }

            webView.loadUrl(webViewUrl)
        }

        // Focus is requested even when no URL was supplied, which leaves an empty transparent
        // WebView.
        webView.requestFocus()
    }

    // Reloads the page when a refresh is requested from elsewhere in the app
    private val appTaskReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            when (intent?.action) {
                AppTaskObserver.ACTION_TASK_WEB_VIEW_REFRESH -> {
                    webProgress.visibility = View.VISIBLE
                    webView.loadUrl(webViewUrl)
                }
            }

        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so refresh broadcasts are handled for the
     * activity's whole lifetime, even while it is not in front.
     */
    private fun registerBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(appTaskReceiver, IntentFilter()
            .apply {
                addAction(AppTaskObserver.ACTION_TASK_WEB_VIEW_REFRESH)
            })
    }

    private fun unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appTaskReceiver)
    }

}
