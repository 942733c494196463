/*
 * Shows a read-only text page. onCreate inflates the layout, turns the shared header into a back
 * button with a centred title, then appends the open source licence string to the text view. The
 * string is rendered from HTML before it is added.
 */
package com.daltanor.controller.presentation.view.ch.common

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.daltanor.controller.R

import kotlinx.android.synthetic.main.activity_text_view.*

class TextViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_text_view)

        setupToolbar()

        setupView()
    }

    // Only the left navigation and the centred title are shown, and the header logo is hidden. The
    // back arrow simply finishes this activity.
    private fun setupToolbar() {
        layNavLeft.visibility = View.VISIBLE
        ivNavLeftIcon.setImageResource(R.drawable.ic_arrow_left)
        ivNavLeftIcon.setOnClickListener {
            finish()
        }

        tvTitleCenter.visibility = View.VISIBLE
        tvTitleCenter.text = getString(R.string.open_source_software_notice)
        tvTitleCenter.setTextColor(ContextCompat.getColor(this, R.color.colorWhiteSmoke))

        ivHeaderLogo.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    private fun setupView() {
        // Parses the HTML resource into styled text and puts a single line break after each
        // heading. append adds to any text the layout already holds rather than replacing it.
        tvText.append(Html.fromHtml(getString(R.string.cux_open_source_license), Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING))
        tvText.requestFocus()
    }

}
