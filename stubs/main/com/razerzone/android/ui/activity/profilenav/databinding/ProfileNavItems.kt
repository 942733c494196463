// Stand-in for the sign-in SDK's profile screen rows (the SDK is not available here): each row is
// the app's layout profile_nav_item (icon, title, subtitle) or a blank space.
package com.razerzone.android.ui.activity.profilenav.databinding

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.facebook.drawee.view.SimpleDraweeView
import com.razerzone.android.ui.sdkResource

/** A row of the profile screen; rows added without an id get -1. */
abstract class ProfileNavItemBase(val itemId: Int) {
    abstract fun createView(inflater: LayoutInflater, parent: ViewGroup): View

    /** A row with an optional icon, title and subtitle (0 leaves one out) and a click. */
    protected fun row(inflater: LayoutInflater, parent: ViewGroup, @StringRes title: Int, @DrawableRes icon: Int,
                      @StringRes subtitle: Int, click: View.OnClickListener?): View {
        val context = parent.context
        val view = inflater.inflate(context.sdkResource("layout", "profile_nav_item"), parent, false)
        val iconView = view.findViewById<SimpleDraweeView>(context.sdkResource("id", "profile_nav_item_icon"))
        if (icon != 0) iconView.setActualImageResource(icon) else iconView.visibility = View.GONE
        if (title != 0) view.findViewById<TextView>(context.sdkResource("id", "profile_nav_item_title")).setText(title)
        val subtitleView = view.findViewById<TextView>(context.sdkResource("id", "profile_nav_item_subtitle"))
        if (subtitle != 0) subtitleView.setText(subtitle) else subtitleView.visibility = View.GONE
        click?.let { view.setOnClickListener(it) }
        return view
    }
}

class ProfileNavItemHeader(context: Context, @StringRes private val title: Int,
                           private val click: View.OnClickListener?) : ProfileNavItemBase(-1) {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup) =
        row(inflater, parent, title, 0, 0, click).apply {
            findViewById<TextView>(context.sdkResource("id", "profile_nav_item_title")).setTypeface(null, Typeface.BOLD)
        }
}

class ProfileNavItemSubtitle(context: Context, @StringRes private val title: Int, @DrawableRes private val icon: Int,
                             @StringRes private val subtitle: Int, private val click: View.OnClickListener,
                             itemId: Int) : ProfileNavItemBase(itemId) {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup) =
        row(inflater, parent, title, icon, subtitle, click)
}

class ProfileNavItem(context: Context, @StringRes private val title: Int, @DrawableRes private val icon: Int,
                     private val click: View.OnClickListener) : ProfileNavItemBase(-1) {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup) =
        row(inflater, parent, title, icon, 0, click)
}

class ProfileNavItemSpacer(context: Context, @DimenRes private val heightRes: Int, itemId: Int) : ProfileNavItemBase(itemId) {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View = Space(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(0, resources.getDimensionPixelSize(heightRes))
    }
}

class ProfileNavItemSignout(private val click: View.OnClickListener) : ProfileNavItemBase(-1) {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup) =
        row(inflater, parent, parent.context.sdkResource("string", "profile_sign_out"), 0, 0, click)
}
