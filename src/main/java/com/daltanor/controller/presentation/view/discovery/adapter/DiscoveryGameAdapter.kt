/*
 * Lists a genre's games as cells showing an icon and a name, capped at six, and reports taps
 * through GameDiscoveryListListener. Each bind builds a Fresco controller from the game's appIcon
 * URI and reuses the holder's previous controller.
 */
package com.daltanor.controller.presentation.view.discovery.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener

import timber.log.Timber

class DiscoveryGameAdapter(
    var context: Context,
    var list: List<Game>,
    private val listener: GameDiscoveryListListener?)
    :RecyclerView.Adapter<DiscoveryGameAdapter.GameHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder {
        return GameHolder(context, LayoutInflater.from(context).inflate(R.layout.item_discovery_game,parent,false))
    }

    // Shows at most six games per genre
    override fun getItemCount(): Int {
       // Example: 10 games give 6 cells, 4 give 4, and an empty list gives 0.
       return if(this.list.size <= 6) this.list.size else 6
    }

    /**
     * Positions always stay below getItemCount, which never exceeds list.size, so the index is
     * within the list.
     */
    override fun onBindViewHolder(holder: GameHolder, position: Int) {
        holder.populate(list[position])
    }

    /**
     * Inner, so the click handler can read the adapter's list and listener.
     */
    inner class GameHolder(private val context: Context, private val view :View): RecyclerView.ViewHolder(view) {
        init {
            // Set once per holder. The clicked game is read from list[adapterPosition] at click
            // time, not captured at bind; a tap that finds no position is dropped.
            view.setSingleOnClickListener {
                // Only the first six games can be tapped, because only positions 0 to 5 are ever
                // bound.
                if (adapterPosition != RecyclerView.NO_POSITION) listener?.onGameListItemClicked(list[adapterPosition])
            }
        }

        fun populate(game:Game) {
            // Parses appIcon into a URI and builds a new request on every bind.
            val imageRequest: ImageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(game.appIcon)).build()

            val draweeController: PipelineDraweeController = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(view.findViewById<SimpleDraweeView>(R.id.ivGame).controller)
                .build() as PipelineDraweeController

            view.findViewById<SimpleDraweeView>(R.id.ivGame).controller = draweeController
            Timber.e("name ${game.name}")
            view.findViewById<AppCompatTextView>(R.id.tvGameName).text = game.name
        }
    }

    interface GameDiscoveryListListener{
        fun onGameListItemClicked(game: Game)
    }
}
