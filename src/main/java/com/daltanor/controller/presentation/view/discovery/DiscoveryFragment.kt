/*
 * Drives a discovery screen made of a horizontal pager of featured games and a vertical list of
 * games grouped by genre, with a toolbar popup for picking a genre. The fragment hands itself to a
 * presenter in onCreate and registers a local broadcast receiver for download start and end
 * signals from GameDataService. It then asks for games in onViewCreated. The view callbacks
 * onGetGames and onGetHotMonthGames fill the two adapters, and the screen switches between
 * shimmer, content and empty views. Scroll offset and pager page are saved in onSaveInstanceState,
 * read back in onActivityCreated, and the page is applied once featured games arrive.
 */
package com.daltanor.controller.presentation.view.discovery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.daltanor.controller.R
import com.daltanor.controller.presentation.internal.GameDataService
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.model.GameByGenre
import com.daltanor.controller.presentation.view.common.BaseFragment
import com.daltanor.controller.presentation.view.common.Navigator
import com.daltanor.controller.presentation.view.common.adapter.AdsPager2Adapter
import com.daltanor.controller.presentation.view.custom.TabLayoutMediator
import com.daltanor.controller.presentation.view.custom.ZoomOutPageTransformer
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener
import com.daltanor.controller.presentation.view.discovery.adapter.DiscoveryAdapter
import dagger.Lazy
import kotlinx.android.synthetic.main.fragment_discovery.view.*
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.abs

class DiscoveryFragment : BaseFragment<DiscoveryFragmentListener>(), DiscoveryFragmentView,
    DiscoveryAdapter.GameDiscoveryListener {

    /**
     * Dagger Lazy builds the presenter on the first get() and returns that same instance
     * afterwards, so every presenter.get() below shares one presenter and its state, such as games
     * and currentBackgroundUrl.
     */
    @Inject
    lateinit var presenter: Lazy<DiscoveryFragmentPresenter>

    @Inject
    lateinit var navigator: Lazy<Navigator>

    private lateinit var discoveryAdapter: DiscoveryAdapter
    private lateinit var hotGameAdapter: AdsPager2Adapter
    /**
     * Both stay null until onCreateOptionsMenu runs, so an onEnableMenu call before that changes
     * nothing.
     */
    private var popupMenu : PopupMenu? = null
    private var item: MenuItem? = null

    /**
     * Read in onViewCreated; only in landscape does selecting a pager page also fill the name,
     * details and rating views.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * Pager page to show when featured games arrive; it is 0 (the first page) unless
     * onActivityCreated restored a saved value.
     */
    private var tabPosition = 0
    override val layoutId: Int = R.layout.fragment_discovery

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The view and lifecycle are handed to the presenter before its onCreate runs; the
        // receiver registered next is removed again in onDestroy.
        presenter.get().attachView(this, lifecycle)
        presenter.get().onCreate()
        registerGamesDownloader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orientation = resources.configuration.orientation
        presenter.get().getGames()
        loadUi()
    }

    override fun onResume() {
        super.onResume()
        presenter.get().onResume()
        // Reapplies the background of the last selected featured page when the screen comes back.
        listener?.setBackground(presenter.get().currentBackgroundUrl ?: "")
        listener?.setStatusBarDark(false)
    }

    /**
     * Setup menu and listen menu event to filter genre.
     */

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_discovery, menu)
        item = menu.findItem(R.id.action_discovery)
        val wrapper: Context = ContextThemeWrapper(activity, R.style.popupstyle)
        // The popup is anchored to the action view of the discovery menu item, so it opens under
        // that toolbar button.
        popupMenu = PopupMenu(wrapper, menu.findItem(R.id.action_discovery).actionView)
        // The entries are rebuilt on every click: first the localized "all" entry, then one entry
        // per cached genre. The list therefore matches the cached games at the moment of the
        // click, and a double rebuild cannot add duplicate entries.
        item?.actionView?.setSingleOnClickListener {
            popupMenu?.menu?.clear()
            popupMenu?.menu?.add(getString(R.string.all))
            presenter.get().getCachedGames().forEach {
                popupMenu?.menu?.add(it.genre)
            }
            popupMenu?.show()
        }

        // The chosen entry's title is passed as the genre, including the localized "all" entry.
        popupMenu?.setOnMenuItemClickListener { item ->
            presenter.get().showGenre(item.title.toString())
            true
        }

        presenter.get().checkTheGameSize()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Keeps the discovery action hidden whenever the fragment's menu is not visible.
        menu.findItem(R.id.action_discovery).isVisible = isMenuVisible
    }

    /**
     * On a start signal, the shimmer is shown only if no games are loaded yet, so content already
     * on screen stays during a refresh. On an end signal, an empty list triggers a full getGames,
     * and otherwise getGamesUpdate runs.
     */
    private val downloadGamesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts that arrive while the host activity is finishing are dropped.
            if (activity!!.isFinishing)
                return

            when (intent?.action) {
                GameDataService.ACTION_DISCOVERY_START_DOWNLOAD_DATA -> {
                    Timber.i("[onReceive] Games Cloud Update: ACTION_DISCOVERY_START_DOWNLOAD_DATA")
                    if (presenter.get().games.isEmpty()) {
                        showShimmer(true)
                    }
                }
                GameDataService.ACTION_DISCOVERY_END_DOWNLOAD_DATA -> {
                    Timber.i("[onReceive] Games Cloud Update: ACTION_DISCOVERY_END_DOWNLOAD_DATA")
                    if (presenter.get().games.isEmpty()) {
                        presenter.get().getGames()
                    } else {
                        presenter.get().getGamesUpdate()
                    }
                }
            }
        }
    }

    private fun registerGamesDownloader() {
        // LocalBroadcastManager delivers only in-process broadcasts; this filter accepts just the
        // two download actions.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(downloadGamesReceiver,
            IntentFilter().also { intentFilter ->
                intentFilter.addAction(GameDataService.ACTION_DISCOVERY_START_DOWNLOAD_DATA)
                intentFilter.addAction(GameDataService.ACTION_DISCOVERY_END_DOWNLOAD_DATA)
            })
    }

    private fun loadUi() {
        //Setup HotGame pager.

        Timber.e("orientation onViewCreated DiscoveryFragment")

        // Both adapters start empty; data arrives later through onGetHotMonthGames and onGetGames.
        hotGameAdapter = AdsPager2Adapter(requireContext(), emptyList())
        requireView().imagePager.adapter = hotGameAdapter
        requireView().imagePager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        requireView().imagePager.setPageTransformer(ZoomOutPageTransformer())
        requireView().imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            // For example, selecting page 2 sets the presenter's background URL to item 2's
            // appImageUrl and pushes it to the listener; in landscape the name, description and
            // rating of item 2 are shown too.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    requireView().tvGameName?.text = hotGameAdapter.getItems(position).name
                    requireView().tvGameDetails?.text = hotGameAdapter.getItems(position).shortDescription
                    requireView().ratingBar?.rating = hotGameAdapter.getItems(position).rating
                }
                presenter.get().currentBackgroundUrl = hotGameAdapter.getItems(position).appImageUrl
                presenter.get().currentBackgroundUrl?.let {
                    listener?.setBackground(it)
                }
            }

        })
        TabLayoutMediator(requireView().tabIndicator, requireView().imagePager, true) { _, _ -> }.attach()


        //Setup game list.
        requireView().rvDiscover.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        discoveryAdapter = DiscoveryAdapter(requireContext(), emptyList(), this)
        requireView().rvDiscover.adapter = discoveryAdapter

        // A click on a featured game builds a Game with only packageName and name and follows the
        // same presenter path as onGameListClicked.
        hotGameAdapter.setAdsListener(object : AdsPager2Adapter.AdsListener {
            override fun onAdsClicked(game: FeaturedGame) {
                presenter.get().showGameDetail(Game(packageName = game.packageName, name = game.name))
            }
        })

        Timber.e("orientation onSaveInstanceState "+requireView().nestedScroll.scrollY)

        // Each vertical scroll offset is forwarded to the listener as the expand value.
        requireView().nestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            listener?.setExpand(scrollY)
        })
    }

        /**
         * Fades the most-played title by the offset magnitude: an offset of -0.25 gives alpha
         * 0.75, and 0 leaves it fully opaque. The method returns early when the fragment is not
         * visible.
         */
        fun onOffsetChange(verticalOffset: Float) {
            if (isVisible == false)
                return
            requireView().tvMostPlayedGame.alpha = 1 - abs(verticalOffset)
        }

    override fun onShowGameDetail(game: Game) {
        // Navigation is skipped when the fragment has no context.
        if (context != null) {
            navigator.get().showDiscoveryDetail(requireContext(), game)
        }
    }

    override fun onShowGenre(genre: String) {
        if (context != null) {
            navigator.get().showGenreActivity(requireContext(), genre)
        }
    }

    override fun setScrollingBehaviorDiscovery(scroll: Boolean) {
        listener?.setScrollingBehaviorDiscovery(scroll)
    }

    override fun onDeviceConnected() {
    }

    override fun onDeviceDisconnected() {
    }

    override fun onPause() {
        presenter.get().onPause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.get().onDestroy()
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(downloadGamesReceiver)
    }

    /**
     * Showing hides the content, scroll and empty views; hiding only stops the shimmer and leaves
     * the choice of content or empty view to checkEmpty.
     */
    override fun showShimmer(show: Boolean) {
        if (show) {
            requireView().discoveryContent.visibility = View.GONE
            requireView().nestedScroll.visibility = View.GONE
            requireView().shimmerView.visibility = View.VISIBLE
            requireView().emptyView.visibility = View.GONE
            requireView().shimmerView.startShimmer()
            requireView().shimmerView.alpha = 1f
        } else {
            requireView().shimmerView.stopShimmer()
            requireView().shimmerView.visibility = View.GONE
        }
    }

    /**
     * Runs after featured games are set. When both adapters hold no items, it shows the empty
     * view, turns off scrolling behaviour and hides the menu item; otherwise it shows the content
     * and enables both.
     */
    private fun checkEmpty() {
        showShimmer(false)
        if (discoveryAdapter.itemCount == 0 && hotGameAdapter.itemCount == 0) {
            showEmpty()
            listener?.setScrollingBehaviorDiscovery(false)
            onEnableMenu(false)
            return
        }
        requireView().discoveryContent.visibility = View.VISIBLE
        requireView().nestedScroll.visibility = View.VISIBLE
        listener?.setScrollingBehaviorDiscovery(true)
        onEnableMenu(true)
    }

    override fun onEnableMenu(enable: Boolean) {
        item?.isVisible = enable
    }

    private fun showEmpty() {
        requireView().discoveryContent.visibility = View.GONE
        requireView().nestedScroll.visibility = View.GONE
        with(requireView().emptyView) {
            showEmptyView(R.drawable.ic_dicovery_empty, getString(R.string.no_connection), getString(R.string.no_connection_msg))
        }
    }

    override fun onGetGames(gamesByGenre: List<GameByGenre>) {
        Timber.i("[onGetGames] Games by Genre - count: ${gamesByGenre.size}")
        // Only the genre list is replaced here; the empty check runs from onGetHotMonthGames.
        discoveryAdapter.setItems(gamesByGenre)
    }

    override fun onGetHotMonthGames(games: List<FeaturedGame>) {
        Timber.i("[onGetHotMonthGames] Hot this month games. - count: ${games.size}")
        // The whole featured section and the listener's background are hidden when no featured
        // games exist.
        setHotMonthVisibility(if(games.isEmpty()) View.GONE else View.VISIBLE)
        hotGameAdapter.setItems(games)
        // Jumps without animation to the saved or default page.
        requireView().imagePager.setCurrentItem(tabPosition, false)
        // The page indicator is hidden when exactly one featured game is shown.
        requireView().tabIndicator.visibility = if (games.size == 1) View.GONE else View.VISIBLE
        checkEmpty()
    }

    private fun setHotMonthVisibility(visibility: Int) {
        // Views reached with ?. are nullable synthetic views that may be missing from the inflated
        // layout variant.
        with (requireView()){
            tvMostPlayedGame.visibility = visibility
            imagePager?.visibility = visibility
            tabIndicator?.visibility = visibility
            tvGameName?.visibility = visibility
            tvRating?.visibility = visibility
            ratingBar?.visibility = visibility
            tvGameDetails?.visibility = visibility
        }
        listener?.setBackgroundVisibility(visibility)
    }

    override fun onSeeAllGenreClicked(genre: String) {
        presenter.get().showGenre(genre)
    }

    companion object {
        /**
         * The optional bundle becomes the fragment's arguments.
         */
        fun newInstance(bundle: Bundle? = null): DiscoveryFragment {
            return DiscoveryFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Keys for the saved scroll offsets and pager page in the instance state bundle.
         */
        const val DISCOVER_SCROLL_POSITION = "DISCOVER_SCROLL_POSITION"
        const val DISCOVER_TAB_POSITION = "DISCOVER_TAB_POSITION"

    }

    override fun onGameListClicked(game: Game) {
        presenter.get().showGameDetail(game)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stored as [scrollX, scrollY].
        val position = intArrayOf(requireView().nestedScroll.scrollX, requireView().nestedScroll.scrollY)
        outState.putIntArray(DISCOVER_SCROLL_POSITION, position)
        outState.putInt(DISCOVER_TAB_POSITION, requireView().imagePager.currentItem)

        Timber.e("orientation onSaveInstanceState "+requireView().nestedScroll.scrollY)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            val position = savedInstanceState.getIntArray(DISCOVER_SCROLL_POSITION)
            if (position != null) {
                // The saved offsets are applied 200 ms later, not at once, so the restored content
                // has time to lay out; position[0] is x and position[1] is y.
                requireView().nestedScroll.postDelayed({ requireView().nestedScroll.scrollTo(position[0], position[1]) }, 200)

            }

            // Kept until onGetHotMonthGames moves the pager to this page.
            tabPosition = savedInstanceState.getInt(DISCOVER_TAB_POSITION, 0)
        }
    }
}
