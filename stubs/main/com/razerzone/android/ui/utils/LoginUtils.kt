// Stand-in for the sign-in SDK's legal links (the SDK is not available here): terms and privacy
// open the stand-in's web page screen at the addresses in the app's res (cux_*_url), the
// open-source notice shows the app's cux_open_source_license text.
package com.razerzone.android.ui.utils

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView
import com.razerzone.android.ui.activity.WebViewActivity
import com.razerzone.android.ui.sdkResource

object LoginUtils {

    /**
     * Each view gets its underlined label in the link colour and opens its page when tapped. The
     * last two arguments change nothing in the stand-in.
     */
    fun setUpTermsAndCondition(
        activity: Activity,
        terms: TextView,
        privacy: TextView,
        openSource: TextView,
        linkColor: String,
        text: String,
        flag: Boolean
    ) {
        fun string(name: String) = activity.getString(activity.sdkResource("string", name))
        fun link(view: TextView, label: String, onClick: () -> Unit) {
            view.text = SpannableString(label).apply { setSpan(UnderlineSpan(), 0, length, 0) }
            view.setTextColor(Color.parseColor(linkColor))
            view.setOnClickListener { onClick() }
        }
        link(terms, string("cux_terms_of_service")) {
            WebViewActivity.startActivity(activity, string("cux_terms_of_service"), string("cux_terms_of_service_url"), true)
        }
        link(privacy, string("cux_privacy_policy")) {
            WebViewActivity.startActivity(activity, string("cux_privacy_policy"), string("cux_privacy_policy_url"), true)
        }
        link(openSource, string("open_source_software_notice")) {
            AlertDialog.Builder(activity)
                .setTitle(string("open_source_software_notice"))
                .setMessage(Html.fromHtml(string("cux_open_source_license"), Html.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
