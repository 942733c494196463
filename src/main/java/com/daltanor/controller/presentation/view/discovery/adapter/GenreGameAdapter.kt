/*
 * Shows games in a RecyclerView, each row with a Fresco-loaded icon, name, rating and a button
 * whose label and colors depend on whether the game is installed. Two lists are kept: list is the
 * source, and listFiltered is what rows display and what positions index into. The filter builds a
 * case-insensitive name match over list and publishes it into listFiltered, while setItems
 * replaces listFiltered directly. Row taps and button taps go to the optional GenreGameListener
 * with the game at the row's current position.
 */
package com.daltanor.controller.presentation.view.discovery.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener

import java.util.Locale

import timber.log.Timber

class GenreGameAdapter (var context: Context, var list : List<Game>, private val listener : GenreGameListener?) :
    RecyclerView.Adapter<GenreGameAdapter.GameHolder>(), Filterable {
    var listFiltered : List<Game> = list

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android runs this on a worker thread and publishResults on the UI thread, so only
             * the publish step touches adapter state.
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val query = charSequence.toString()
                // An empty query restores the whole list; otherwise the query and each name are
                // lowercased in the default locale, so "Ch" matches both "Chess" and "Archer".
                val filteredList = if (query.isEmpty()) list else getFilteredResults(query.toLowerCase(Locale.getDefault()))
                val filterResults = Filter.FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                // Swapping listFiltered and notifying in the same UI-thread call keeps item count
                // and bound positions in step.
                listFiltered = filterResults.values as List<Game>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Scans list rather than listFiltered, so each query starts from the full source and keeps its
     * order; the constraint must already be lowercased.
     */
    private fun getFilteredResults(constraint: String): List<Game> {
        val results = ArrayList<Game>()
        for (item in list) {
            if (item.name.toLowerCase(Locale.getDefault()).contains(constraint)) {
                results.add(item)
            }
        }
        return results
    }

    /**
     * Only the displayed items change; list is untouched, so the next filter run draws matches
     * from list again, not from these items.
     */
    fun setItems(items : List<Game>){
        listFiltered = items
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_genre_game, parent, false)// create a new view
        return GameHolder(context,view)// returns the viewholder
    }

    /**
     * Counting listFiltered keeps the count consistent with the positions onBindViewHolder and the
     * click handlers index.
     */
    override fun getItemCount(): Int {
        return listFiltered.size
    }


    override fun onBindViewHolder(holder: GameHolder, position: Int) {
        holder.populate(listFiltered[position])

    }

    /**
     * Being inner lets the click handlers read the adapter's current listFiltered and listener.
     */
    inner class GameHolder(private val context : Context ,private val view: View) : RecyclerView.ViewHolder(view){
        init {
            // adapterPosition is read at click time, so after filtering or rebinding the click
            // maps to the item this row currently shows; a tap before that rebinding is dropped.
            view.findViewById<CardView>(R.id.cvBtn).setSingleOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) listener?.onGameButtonItemClicked(listFiltered[adapterPosition])
            }
            view.setSingleOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) listener?.onGameListItemClicked(listFiltered[adapterPosition])
            }
        }

        fun populate(game: Game) {

            val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(game.appIcon))
                .build()
            // Passing the view's old controller lets Fresco reuse it when a recycled row is
            // rebound.
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(view.findViewById<SimpleDraweeView>(R.id.ivGame).controller)
                .build() as PipelineDraweeController
            view.findViewById<SimpleDraweeView>(R.id.ivGame).hierarchy.actualImageScaleType =
                ScalingUtils.ScaleType.FOCUS_CROP
            view.findViewById<SimpleDraweeView>(R.id.ivGame).controller = controller

            Timber.e("name ${game.name}")
            view.findViewById<AppCompatTextView>(R.id.tvGameName).text = game.name
            view.findViewById<AppCompatRatingBar>(R.id.ratingBar).rating = game.rating

            // Installed games get the play label with lime green text on a dark jungle green card;
            // others get the get label with black text on a lime green card. Every bind sets all
            // three values, so a recycled row never keeps the previous game's look.
            view.findViewById<AppCompatTextView>(R.id.cvText).text =
                if(game.isInstalled)context.resources.getString(R.string.play) else context.resources.getString(R.string.get)
            view.findViewById<CardView>(R.id.cardInner).setCardBackgroundColor(
                if(game.isInstalled)ContextCompat.getColor(context, R.color.colorDarkJungleGreen) else
                    ContextCompat.getColor(context, R.color.colorLimeGreen))
            view.findViewById<AppCompatTextView>(R.id.cvText).setTextColor(
                if(game.isInstalled)ContextCompat.getColor(context, R.color.colorLimeGreen) else
                    ContextCompat.getColor(context, R.color.colorBlack))

        }
    }

    /**
     * With a null listener, both kinds of taps are ignored.
     */
    interface GenreGameListener {
        fun onGameButtonItemClicked(game: Game)
        fun onGameListItemClicked(game: Game)

    }
}
