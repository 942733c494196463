/*
 * Fills the About tab with the app version and three underlined labels that open the terms, the
 * privacy policy and the open-source notice. The layout is inflated in onCreateView, and all
 * wiring happens in onViewCreated, where requireView() already returns it. The version comes from
 * the package manager, and a failure there is printed without stopping the label setup. Each label
 * gets an underline across its whole text. The first two open WebViewActivity with "url" and
 * "title" extras, and the third opens TextViewActivity with no extras.
 */
package com.daltanor.controller.presentation.view.ch.settings

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.textview.MaterialTextView
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.ch.common.TextViewActivity
import com.daltanor.controller.presentation.view.ch.common.WebViewActivity

class AboutFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any exception from the lookup is caught and printed, including a missing package and a
        // null packageName hitting the !! operator. In that case tvVersion keeps its layout text
        // and the label setup below still runs.
        try {
            activity?.packageManager?.let { manager ->
                val info = manager.getPackageInfo(activity?.packageName!!, 0)
                info?.let {
                    requireView().findViewById<MaterialTextView>(R.id.tvVersion).text =
                        getString(R.string.version, it.versionName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The one var is reused for all three labels. Each label receives its own SpannableString
        // before the var is reassigned, so later reassignments do not change earlier labels.
        var content =  SpannableString(getString(R.string.cux_terms_of_service))
        // The span runs from 0 to content.length, so the whole label is underlined.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the underline.
        content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<MaterialTextView>(R.id.tvTerms).text = content
        requireView().findViewById<MaterialTextView>(R.id.tvTerms).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // The fragment's context launches the page viewer. The title extra reuses the same
                // string resource shown on the label.
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", "https://www.vendor.example/legal/services-and-software-terms-of-use-mobile")
                intent.putExtra("title", getString(R.string.cux_terms_of_service))
                startActivity(intent)
            }
        })

        content =  SpannableString(getString(R.string.cux_privacy_policy))
        content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<MaterialTextView>(R.id.tvPrivacy).text = content
        requireView().findViewById<MaterialTextView>(R.id.tvPrivacy).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", "https://www.vendor.example/legal/customer-privacy-policy-mobile")
                intent.putExtra("title", getString(R.string.cux_privacy_policy))
                startActivity(intent)
            }
        })

        content =  SpannableString(getString(R.string.open_source_software_notice))
        content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<MaterialTextView>(R.id.tvOpenSource).text = content
        requireView().findViewById<MaterialTextView>(R.id.tvOpenSource).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Unlike the two web links, this starts TextViewActivity with no extras.
                val intent = Intent(context, TextViewActivity::class.java)
                startActivity(intent)
            }
        })

    }
}
