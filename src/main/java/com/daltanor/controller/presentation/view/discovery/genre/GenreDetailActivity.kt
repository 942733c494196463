/*
 * Shows one genre's games in a searchable vertical list, acting as the passive view of
 * GenreDetailPresenter. onCreate reads the genre from the launching intent, attaches the presenter
 * and sets up the toolbar, while the games are requested from onCreateOptionsMenu once the
 * SearchView exists. The presenter answers through GenreDetailView callbacks: the first list
 * creates the adapter and restores the scroll position, and later lists replace its items. Search
 * text goes from the SearchView to the presenter and comes back through onSearchQuery into the
 * adapter's filter.
 */
package com.daltanor.controller.presentation.view.discovery.genre

import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.common.BaseActivity
import com.daltanor.controller.presentation.view.common.Navigator
import com.daltanor.controller.presentation.view.custom.EmptyView
import com.daltanor.controller.presentation.view.custom.hideKeyboard
import com.daltanor.controller.presentation.view.discovery.adapter.GenreGameAdapter
import dagger.Lazy
import javax.inject.Inject
import timber.log.Timber

class GenreDetailActivity : BaseActivity(),
    GenreDetailView,
    GenreGameAdapter.GenreGameListener,
    SearchView.OnQueryTextListener {

    override val layoutId: Int = R.layout.activity_genre

    /**
     * Dagger's Lazy builds the presenter on the first get() and returns that same instance
     * afterwards, so every presenter.get() here reaches one object.
     */
    @Inject
    lateinit var presenter: Lazy<GenreDetailPresenter>

    @Inject
    lateinit var navigator: Lazy<Navigator>

    private lateinit var genreAdapter: GenreGameAdapter

    /**
     * Layout manager scroll state, kept across recreation and applied when onGetGameByGenre
     * installs an adapter.
     */
    private var mListState: Parcelable? = null

    private lateinit var searchView: SearchView

    private var item: MenuItem? = null

    private var isCollapsed: Boolean = false

    private var orientation: Int = Configuration.ORIENTATION_PORTRAIT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientation = resources.configuration.orientation

        presenter.get().attachView(this, lifecycle)

        initUi()

        if (intent != null && intent.extras != null) {
            // The extras must carry a Bundle under receiveData. The label inside it is also the
            // toolbar title, and a missing label gives an empty title and an empty filter.
            val args = intent.extras!!["receiveData"] as Bundle
            val genre = args.getString("appPackageName", "")

            setUpToolbar(genre)

            // The "all" genre is sent to the presenter as an empty filter
            if (getString(R.string.all) != genre) {
                presenter.get().selectedGenre = genre
            } else {
                presenter.get().selectedGenre = ""
            }
        }

        // Runs even when no extras arrived, and selectedGenre then keeps whatever value the
        // presenter already held.
        presenter.get().init()
        presenter.get().onCreate()
    }

    private fun initUi() {

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(this,
            RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(dividerItemDecoration)
    }

    private fun setUpToolbar(title: String) {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The shared toolbar layout's profile image and spacer are hidden here, leaving the white
        // genre title and an up arrow.
        findViewById<SimpleDraweeView>(R.id.imgProfile).visibility = View.GONE
        findViewById<Space>(R.id.spacer).visibility = View.GONE

        findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        item = menu?.findItem(R.id.action_search)

        // onSavedSearchState and onSetIconified use this lateinit field without a check, so it is
        // assigned before the games are requested below.
        searchView = item?.actionView as SearchView
        searchView.setOnQueryTextListener(this)

        presenter.get().getGameByGenre()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        presenter.get().querySubmitted(query)
        // Returning false leaves the SearchView's default handling in place after the presenter
        // has seen the text.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        presenter.get().queryChange(newText)
        return false
    }

    override fun onSearchQuery(text: String?) {
        // Needs the adapter, which exists only after onGetGameByGenre; a query typed before it
        // is kept by the presenter and applied once the list has loaded.
        if (this::genreAdapter.isInitialized) genreAdapter.filter.filter(text)
    }

    override fun onHideKeyBoard() {
        hideKeyboard(this)
    }

    override fun onDataChanged() {
        if (this::genreAdapter.isInitialized) {
            Timber.i("[onDataChanged] Data Changed")
            // Hands the presenter the adapter's current filtered list, and does nothing before the
            // first list has created the adapter.
            presenter.get().refreshGameByGenres(genreAdapter.listFiltered)
        }
    }

    override fun onSavedSearchState(searchQuery: String?) {
        // Passing true fires onQueryTextSubmit, so a restored query goes back through
        // presenter.querySubmitted as if typed. Setting isIconified to false then expands the box.
        searchView.setQuery(searchQuery, true)
        searchView.isIconified = false
    }

    override fun onSetIconified(iconified: Boolean) {
        searchView.isIconified = iconified
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onRefreshGameByGenre(games: List<Game>) {
        if (this::genreAdapter.isInitialized) {
            // Reuses the existing adapter, where onGetGameByGenre replaces it, and is ignored
            // before the first load.
            genreAdapter.setItems(games)
        }
    }

    override fun onGetGameByGenre(games: List<Game>) {
        // Each call builds a fresh adapter, which drops any filter on the old one. The saved query
        // is checked only afterwards, when onSearchQuery has an adapter to filter.
        genreAdapter = GenreGameAdapter(this, games, this)
        findViewById<RecyclerView>(R.id.recycler).adapter = genreAdapter

        if (mListState != null) {
            // Applied after the adapter is set. mListState is never cleared, so every later full
            // load restores this same position.
            findViewById<RecyclerView>(R.id.recycler).layoutManager?.onRestoreInstanceState(mListState)
        }

        presenter.get().checkForSavedQuery()
    }

    override fun onGameButtonItemClicked(game: Game) {
        presenter.get().launchStoreOrPlayGame(game)
    }

    override fun onGameListItemClicked(game: Game) {
        presenter.get().showGameDetail(game)
    }

    override fun onShowGameDetail(game: Game) {
        navigator.get().showDiscoveryDetail(this, game)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The field copy serves reloads within this instance, and the Bundle copy survives
        // recreation and returns through onRestoreInstanceState.
        mListState = findViewById<RecyclerView>(R.id.recycler).layoutManager?.onSaveInstanceState()
        outState.putParcelable(LIST_STATE_KEY, mListState)

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)

        savedInstanceState?.let {
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY)
        }

    }

    override fun showPlayStore(url: String) {
        navigator.get().showPlayStore(this, url)
    }

    override fun onPlayGame(packageName: String) {
        // Records the package as last played before the navigator launches it.
        presenter.get().setLastPlayedGame(packageName)
        navigator.get().playGame(this, packageName)
    }

    override fun onShowProgress() {
        findViewById<EmptyView>(R.id.emptyView).showProgress()
    }

    override fun onHideProgress() {
        findViewById<EmptyView>(R.id.emptyView).hideProgress(false)
    }

    override fun onDeviceConnected() {
    }

    override fun onDeviceDisconnected() {
    }

    companion object {
        const val LIST_STATE_KEY = "list_state_key"
    }
}
