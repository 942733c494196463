/*
 * Shows the FAQ page in a WebView, using the URL passed in the "url" argument. The argument is
 * URL-decoded, and JavaScript, DOM storage and geolocation are enabled before loading. The
 * progress bar is hidden once a page finishes. Between onResume and onPause, a local-broadcast
 * receiver listens for the web-view refresh action, shows the progress bar again and reloads the
 * stored URL.
 */
package com.daltanor.controller.presentation.view.ch.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.daltanor.controller.R
import com.daltanor.controller.presentation.internal.AppTaskObserver
import java.net.URLDecoder

class FAQFragment : Fragment() {

    /**
     * Holds the decoded URL after onViewCreated, or null when no "url" argument was given. The
     * refresh receiver reloads from here.
     */
    private var webViewUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_faq, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause limits refreshes to while the fragment is
        // resumed.
        registerBroadcastReceiver()
    }

    override fun onPause() {
        super.onPause()
        unregisterBroadcastReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A transparent background lets the layout behind show until page content draws.
        requireView().findViewById<WebView>(R.id.webView).setBackgroundColor(Color.TRANSPARENT)

        webViewUrl = arguments?.getString("url")

        webViewUrl?.let {

            // URLDecoder.decode turns %xx escapes and '+' into characters. For example, "a%2Fb+c"
            // becomes "a/b c".
            webViewUrl = URLDecoder.decode(it)

            requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
            requireView().findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
            requireView().findViewById<WebView>(R.id.webView).settings.setGeolocationEnabled(true)

            requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
                // Left empty, so individual resource loads get no handling.
                override fun onLoadResource(webView: WebView?, url: String?) {
                }

                override fun onPageFinished(webView: WebView?, url: String?) {
                    // requireView() throws if the view is already gone when loading finishes, so
                    // the exception is swallowed.
                    try {
                        requireView().findViewById<ProgressBar>(R.id.webProgress).visibility = View.GONE
                    } catch (e: Exception) {
                    }
                }
            }

            requireView().findViewById<WebView>(R.id.webView).loadUrl(webViewUrl)
        }
    }

    /**
     * A single receiver instance per fragment, so the same object is registered and unregistered.
     */
    private var appTaskReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            // Only the refresh action is handled, matching the filter built in
            // registerBroadcastReceiver.
            when (intent?.action) {
                AppTaskObserver.ACTION_TASK_WEB_VIEW_REFRESH -> {
                    // The bar is shown again here and hidden by onPageFinished after the reload.
                    requireView().findViewById<ProgressBar>(R.id.webProgress).visibility = View.VISIBLE
                    requireView().findViewById<WebView>(R.id.webView).loadUrl(webViewUrl)
                }
            }

        }
    }

    private fun registerBroadcastReceiver() {
        // Throws if the fragment has no context. It is called only from onResume and onPause,
        // where the fragment is attached.
        LocalBroadcastManager.getInstance(
            context ?: throw NullPointerException()
        ).registerReceiver(
            appTaskReceiver,
            IntentFilter().apply {
                addAction(AppTaskObserver.ACTION_TASK_WEB_VIEW_REFRESH)
            }
        )
    }

    private fun unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(context ?: throw NullPointerException())
            .unregisterReceiver(appTaskReceiver)
    }
}
