/*
 * Shows one row per GameByGenre, each with a genre header, an optional featured game card and a
 * nested RecyclerView that lists the genre's games through DiscoveryGameAdapter. Each holder picks
 * its nested layout once in init from the screen orientation: a horizontal list in portrait, or a
 * grid in landscape whose column count populate changes for each row. Taps on the featured card,
 * the see-all label and the nested games all go to the single GameDiscoveryListener. setItems
 * swaps the whole list and rebinds every row.
 */
package com.daltanor.controller.presentation.view.discovery.adapter

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre
import com.daltanor.controller.presentation.view.custom.GridItemDecoration
import com.daltanor.controller.presentation.view.custom.HorizontalItemDecoration
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener

import timber.log.Timber

class DiscoveryAdapter(
    val context: Context,
    private var list: List<GameByGenre>,
    private val listener: GameDiscoveryListener?)
    :RecyclerView.Adapter<DiscoveryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row inflates the same item_single_game layout, so there is a single view type.
        return ViewHolder(context,LayoutInflater.from(context).inflate(R.layout.item_single_game, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.populate(list[position])
    }

    /**
     * Stores the given list reference without copying it, and rebinds all rows without diffing.
     * Click handlers read the list at tap time, so they see the new items at once.
     */
    fun setItems(gamesByGenre: List<GameByGenre>) {
        this.list = gamesByGenre
        notifyDataSetChanged()
    }

    /**
     * Inner, so the holder reads the adapter's current list and listener rather than values
     * captured when it was created.
     */
    inner class ViewHolder(private val context: Context,private val view: View): RecyclerView.ViewHolder(view) {
        /**
         * Set only in the landscape branch of init. populate reads these fields only when the
         * orientation is landscape, so both orientation checks must agree or accessing them throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var gridLayoutManager: GridLayoutManager
        private lateinit var gridItemDecoration: GridItemDecoration
        /**
         * Default landscape column count, kept for rows with a featured game. populate uses 6 for
         * rows without one.
         */
        private var spanCount = 3

        init {
            // Portrait uses a horizontal list with 15sdp gaps. Landscape uses a grid that starts
            // at spanCount columns with 13sdp gaps.
            if(context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                view.findViewById<RecyclerView>(R.id.rvCategoryGames).layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                view.findViewById<RecyclerView>(R.id.rvCategoryGames).addItemDecoration(HorizontalItemDecoration(context.resources.getDimensionPixelSize(R.dimen._15sdp)))
            } else {
                // The decoration gets the same column count as the layout manager, so its spacing
                // matches the grid.
                gridItemDecoration = GridItemDecoration(spanCount, context.resources.getDimensionPixelSize(R.dimen._13sdp))
                gridLayoutManager = GridLayoutManager(this.context, spanCount)
                view.findViewById<RecyclerView>(R.id.rvCategoryGames).layoutManager = gridLayoutManager
                view.findViewById<RecyclerView>(R.id.rvCategoryGames).addItemDecoration(gridItemDecoration)
            }

            // Click handlers are set once and look up the item through adapterPosition at click
            // time, so they follow whatever row the holder is currently bound to; a tap between a
            // list change and the next layout has no position, and is dropped.
            view.findViewById<CardView>(R.id.cvPagerItem).setSingleOnClickListener {
                // The tap does nothing when the bound row has no featured game.
                if (adapterPosition != RecyclerView.NO_POSITION) list[adapterPosition].featuredGame?.let { listener?.onGameListClicked(it) }
            }
            view.findViewById<AppCompatTextView>(R.id.tvSeeAll).setSingleOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) listener?.onSeeAllGenreClicked(list[adapterPosition].genre)
            }
        }

        fun populate(item: GameByGenre) {
            view.findViewById<AppCompatTextView>(R.id.tvCategoryName).text = item.genre

            // Rows with no featured game switch the grid and its decoration from 3 to 6 columns,
            // and rows with one switch them back.
            if(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                gridLayoutManager.spanCount = if (item.featuredGame == null) 6 else spanCount
                // Keeps the decoration's span equal to the grid's. For a row without a featured
                // game both become 6; for the next row that has one, both return to 3.
                gridItemDecoration.spanCount = gridLayoutManager.spanCount
            }

            // Each bind replaces the nested adapter with a new one for this row's games, and that
            // adapter forwards item taps to the outer listener.
            view.findViewById<RecyclerView>(R.id.rvCategoryGames).adapter = DiscoveryGameAdapter(context, item.games, object :
                DiscoveryGameAdapter.GameDiscoveryListListener {
                override fun onGameListItemClicked(game: Game) {
                    listener?.onGameListClicked(game)
                }
            })
            // The featured fields are written only when a featured game exists. A recycled holder
            // keeps its old text otherwise, but the visibility lines below hide it.
            item.featuredGame?.let { game ->
                view.findViewById<AppCompatTextView>(R.id.tvGameTitle).text = game.name
                Timber.d("[populate] Featured Game >> name: ${game.name} | featured: ${game.isFeatured}")
                view.findViewById<AppCompatTextView>(R.id.tvGameDes).text = game.shortDescription
                // Only the first feature image is shown.
                if(game.featureImages.isNotEmpty()){
                    val imageRequest: ImageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(game.featureImages[0])).build()

                    val draweeController: PipelineDraweeController = Fresco
                        .newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(view.findViewById<SimpleDraweeView>(R.id.ivFavouriteGame).controller)
                        .build() as PipelineDraweeController

                    view.findViewById<SimpleDraweeView>(R.id.ivFavouriteGame).controller = draweeController
                } else {
                    // Clears the image a recycled holder kept from its previous row.
                    view.findViewById<SimpleDraweeView>(R.id.ivFavouriteGame).setImageURI(null as Uri?)
                }
            }

            // All five featured views are hidden or shown together, based only on whether the row
            // has a featured game.
            view.findViewById<LinearLayout>(R.id.featureItem).visibility = if (item.featuredGame == null) View.GONE else View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.tvGameTitle).visibility = if (item.featuredGame == null) View.GONE else View.VISIBLE
            view.findViewById<View>(R.id.view).visibility = if (item.featuredGame == null) View.GONE else View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.tvGameDes).visibility = if (item.featuredGame == null) View.GONE else View.VISIBLE
            view.findViewById<SimpleDraweeView>(R.id.ivFavouriteGame).visibility = if (item.featuredGame == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Receives taps from both the outer rows and the nested game cells.
     */
    interface GameDiscoveryListener {
        fun onGameListClicked(game: Game)
        fun onSeeAllGenreClicked(genre: String)
    }

}
