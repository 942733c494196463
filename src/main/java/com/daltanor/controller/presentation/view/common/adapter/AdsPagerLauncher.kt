/*
 * Shows up to four featured games as cards, sized to fit more than two across the screen in
 * landscape. The card width comes from the display size, which is read into displayMetrics each
 * time a holder is created. Populate reads that width, loads the image through Fresco, hides the
 * time label when it is empty and applies the shared corner radius. setCornerRadius turns a scroll
 * offset into a new radius and rebinds all cards. Clicks reach the AdsListener with the game at
 * the card's current position.
 */
package com.daltanor.controller.presentation.view.common.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener
import kotlinx.android.synthetic.main.layout_hot_month_game.view.*
import timber.log.Timber

class AdsPagerLauncher(context: Context, list: List<FeaturedGame>) : RecyclerView.Adapter<AdsPagerLauncher.ViewHolder>() {
    var context = context
    private var list = list
    var listener: AdsListener? = null
    private var cornerRadiusItem = 24F
    private val defaultRadius = 24f
    /**
     * Filled in onCreateViewHolder and read in populate, so a holder must be created before any
     * bind uses it.
     */
    private val displayMetrics: DisplayMetrics = DisplayMetrics()


    /**
     * The cast needs an AppCompatActivity as context, or it throws a ClassCastException before any
     * card is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        (context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.layout_hot_month_game, parent, false))
    }




    override fun getItemCount(): Int {
        // Caps the count at four: six games show four, three show three, and an empty list shows
        // none.
        return if(list.size <= 4) list.size else 4
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.populate(list[position])
    }

    /**
     * Replaces the whole list and rebinds everything, so click lookups use the new list from then
     * on.
     */
    fun setItems(games: List<FeaturedGame>) {
        list = games;
        notifyDataSetChanged()
    }

    /**
     * Indexes the full list, not the capped count, so positions past 3 still resolve here.
     */
    fun getItems(position: Int): FeaturedGame {
        return list[position]
    }

    @SuppressLint("SetTextI18n")
    inner class ViewHolder(
        private val context: Context,
        private val view: View
    ) : RecyclerView.ViewHolder(view) {
        init {
            // Checking NO_POSITION skips clicks that land while the holder is detached or being
            // removed.
            view.setSingleOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) listener?.onAdsClicked(list[adapterPosition])
            }
        }
        fun populate(gameUsage: FeaturedGame) {
            // In landscape the width is the screen width divided by 2.3, so 2300 px gives 1000 px
            // per card; in portrait the layout's own width is kept.
            if(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) view.layoutParams.width = (displayMetrics.widthPixels/2.3).toInt()
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(gameUsage.appImageUrl))
                .build()
            // Passing the view's current controller lets Fresco reuse it when a recycled card is
            // rebound.
            val controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                .setOldController(view.ivFavouriteGame.controller)
                .build() as PipelineDraweeController
            view.ivFavouriteGame.controller = controller

            view.gameInfo.visibility = if(gameUsage.timeUsage.isEmpty()) View.GONE else View.VISIBLE
            view.tvTotalTime.text = gameUsage.timeUsage

            view.cvPagerItem.radius = cornerRadiusItem
        }
    }
    fun setAdsListener(listener: AdsListener) {
        this.listener = listener
    }


    interface AdsListener {
        fun onAdsClicked(game: FeaturedGame)
    }

    fun setCornerRadius(offset: Float) {
        // Radius is 24 + 24 * offset, so offset -0.25 gives 18 and offset 0 gives 24.
        cornerRadiusItem = defaultRadius - defaultRadius * offset * -1
        // Below 5 it returns before the rebind, but the new value is already stored and applies at
        // the next bind.
        if(cornerRadiusItem < 5) return
        Timber.e("setCornerRadius ${cornerRadiusItem} ---- $offset")
        notifyDataSetChanged()
    }
}
