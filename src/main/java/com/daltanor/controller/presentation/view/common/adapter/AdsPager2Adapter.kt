/*
 * Shows up to four featured games as pager cards: each card's image is loaded through Fresco, with
 * a time-usage label and a corner radius shared by all cards. Items come from the constructor or
 * setItems, and getItemCount caps them at four. A click on a card is passed to the AdsListener
 * with the game at its current position. setCornerRadius turns a scroll offset into a new radius
 * and rebinds every card to apply it.
 */
package com.daltanor.controller.presentation.view.common.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener
import kotlinx.android.synthetic.main.layout_viewpager_ads.view.*
import timber.log.Timber

class AdsPager2Adapter(context: Context, list: List<FeaturedGame>) : RecyclerView.Adapter<AdsPager2Adapter.ViewHolder>() {
    var context = context
    private var list = list
    var listener: AdsListener? = null
    private var cornerRadiusItem = 24F
    private val defaultRadius = 24f


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.layout_viewpager_ads, parent, false))
    }


    /**
     * Caps the count at four: a list of 6 shows 4, a list of 3 shows 3, an empty list shows none.
     */
    override fun getItemCount(): Int = if(list.size <= 4) list.size else 4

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
        // Radius is 24 + 24 * offset, so offset -0.5 gives 12 and offset 0 gives 24.
        cornerRadiusItem = defaultRadius - defaultRadius * offset * -1
        // Below 5 it returns before the rebind, but the new value is already stored and applies at
        // the next bind.
        if(cornerRadiusItem < 5) return
        Timber.e("setCornerRadius ${cornerRadiusItem} ---- $offset")
        notifyDataSetChanged()
    }
}
