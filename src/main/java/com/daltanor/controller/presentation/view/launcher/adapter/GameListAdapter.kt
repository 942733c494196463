/*
 * Binds a list of GameApp items to a RecyclerView, showing each name and a Glide-loaded icon and
 * passing taps and long presses to an optional GameListListener. The list and a collapsed flag are
 * shared state read by getItemCount: seeAll() lifts the row cap, while reset() and setList()
 * restore it, each followed by notifyDataSetChanged so all rows rebind. Taps report
 * showLaunchOption as false, long presses as true.
 */
package com.daltanor.controller.presentation.view.launcher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.GameApp
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener

public class GameListAdapter(
    context: Context,
    apps: List<GameApp>,
    listener: GameListListener?
) : RecyclerView.Adapter<GameListAdapter.GameHolder>() {
    private final val context: Context

    /**
     * Replaced whole by setList; items are read by position both in binding and in the click
     * handlers, so the list must cover every position getItemCount reports.
     */
    private final var apps: List<GameApp>

    /**
     * May be null, in which case taps and long presses do nothing.
     */
    private final val listener: GameListListener?

    private final var isCollapsed: Boolean

    init {
        this.context = context
        this.apps = apps
        this.listener = listener
        // Starts collapsed, so a fresh adapter shows at most 12 rows.
        this.isCollapsed = true
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_game, parent, false)
        return GameHolder(context, view)
    }

    // Shows at most 12 games until seeAll() is called
    public override fun getItemCount(): Int {
        // The cap applies only while isCollapsed is set. With 20 apps, 12 show before seeAll() and
        // 20 after. With 8 apps, 8 show either way.
        return if (apps.size > 12) {
            if (isCollapsed) 12 else apps.size
        } else {
            apps.size
        }
    }

    public fun seeAll() {
        isCollapsed = false
        notifyDataSetChanged()
    }

    public fun reset() {
        isCollapsed = true
        notifyDataSetChanged()
    }

    /**
     * A new list always starts collapsed, even if seeAll() had been called on the previous one.
     */
    public fun setList(list: List<GameApp>) {
        isCollapsed = true
        apps = list
        notifyDataSetChanged()
    }

    public override fun onBindViewHolder(holder: GameHolder, position: Int) {
        holder.populate(apps[position])
        (holder.itemView).findViewById<ConstraintLayout>(R.id.layGame)
                .setOnLongClickListener(object : View.OnLongClickListener {
                    // Returning true consumes the long press, so no tap is delivered after it.
                    public override fun onLongClick(view: View?): Boolean {
                        if (listener != null) {
                            listener.onGameListItemClicked(
                                    true, apps[position]
                            )
                        }
                        return true
                    }
                })
    }

    public interface GameListListener {
        public abstract fun onGameListItemClicked(showLaunchOption: Boolean = false, gameApp: GameApp): Unit

    }

    /**
     * Inner so the click handler can read the adapter's current list and listener; the tapped row
     * is looked up at tap time rather than at bind time.
     */
    public inner class GameHolder(context: Context, view: View) :
            RecyclerView.ViewHolder(view) {
        private final val context: Context

        private final val view: View

        init {
            this.context = context
            this.view = view

            this.view.setSingleOnClickListener {
                // A tap between a list change and the next layout has no position, and is dropped.
                if (this@GameListAdapter.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    this@GameListAdapter.listener.onGameListItemClicked(
                            gameApp = this@GameListAdapter.apps[getAdapterPosition()]
                    )
                }
            }
        }

        public fun populate(app: GameApp): Unit {
            val tv: AppCompatTextView = view.findViewById(R.id.tvGameName)
            tv.setText(app.name)
            // The placeholder shows until the icon loads, and DiskCacheStrategy.ALL keeps both the
            // source and the resized image on disk.
            Glide.with(context).load(app.appIcon)
                    .placeholder(R.drawable.ic_place_holder_normal)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view.findViewById<AppCompatImageView>(R.id.ivGame))
        }

    }
}
