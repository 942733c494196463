/*
 * Drives the discovery tab, the game detail screen and the genre screen under Robolectric against
 * a local CloudServer that reads a tab-separated catalogue file. Each test writes a catalogue with
 * serve and may install launchable packages through the shadow package manager. It then opens
 * HomeActivity's second pager page and polls with waitFor while the app's background work
 * finishes. Screens the app starts are taken in order from the shadow application's
 * started-activity queue and built from that exact intent. Every home controller is kept in homes,
 * and the server is stopped after each test.
 */
package com.daltanor.controller.presentation.view.discovery

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.daltanor.controller.GamepadApplication
import com.daltanor.controller.MainLooper
import com.daltanor.controller.MainLooper.settle
import com.daltanor.controller.R
import com.daltanor.controller.cloud.CloudServer
import com.daltanor.controller.presentation.view.HomeActivity
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailActivity
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The discovery tab, the game detail and the genre screen, run as a user would: HomeActivity's
 * Discovery page over the catalogue served by the server stand-in, games installed through
 * Robolectric's package manager, and each screen opened from the intent the app started.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryScreensTest {

    /**
     * Holds each test's catalogue file and the feedback path given to CloudServer, and JUnit
     * deletes the folder after every test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * This stays null until serve first runs, and serve stops the previous server before starting
     * another on the same port.
     */
    private var server: CloudServer? = null

    /**
     * Each controller built by openDiscovery is added in order, so a test can drive the lifecycle
     * of the newest one through homes.last().
     */
    private val homes = mutableListOf<ActivityController<HomeActivity>>()

    /**
     * This is read on every access, so it always gives the current test's application instance.
     */
    private val app: GamepadApplication get() = RuntimeEnvironment.getApplication() as GamepadApplication

    @After
    fun stopServer() {
        // A test that never calls serve leaves this null, so there is nothing to stop.
        server?.stop()
    }

    @Test
    fun discoveryShowsHotGamesAndGamesByGenreFromTheServer() {
        // CATALOGUE holds two genres with five games, two of them hot, so the pager is expected to
        // show two pages.
        serve(*CATALOGUE)
        val page = openDiscovery()

        val rows = page.findViewById<RecyclerView>(R.id.rvDiscover)
        // The adapters fill in only after the server replies, so the counts are polled rather than
        // read once.
        waitFor("genre rows") { rows.adapter!!.itemCount == 2 }
        waitFor("hot games") { page.findViewById<ViewPager2>(R.id.imagePager).adapter!!.itemCount == 2 }
        // Sports comes before Strategy here even though Strategy rows come first in CATALOGUE.
        assertEquals(listOf("Sports", "Strategy"), (0..1).map { row(rows, it).text(R.id.tvCategoryName) })
        // Castle Siege is the only promoted Strategy game and heads the row, and its other two
        // games appear as tiles.
        assertEquals("Castle Siege", row(rows, 1).text(R.id.tvGameTitle))
        // The tile names are sorted, so only which games appear is checked, not their order.
        assertEquals(listOf("Armada", "Zeppelin Wars"), tiles(row(rows, 1)).sorted())
        assertEquals(listOf("Kick Off", "Slalom"), tiles(row(rows, 0)).sorted())

        // The popup offers All ahead of each genre in the catalogue.
        assertEquals(listOf("All", "Sports", "Strategy"), genrePopup(page).titles())
    }

    @Test
    fun discoveryShowsTheEmptyViewWithNoConnectionAndNoStoredCatalogue() {
        // No serve call here, so nothing answers the app and this test's fresh app has no stored
        // catalogue.
        val page = openDiscovery()

        val empty = page.findViewById<View>(R.id.emptyView)
        waitFor("empty view") { empty.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_connection), empty.text(R.id.tvEmptyTitle))
        assertEquals(View.GONE, page.findViewById<View>(R.id.nestedScroll).visibility)
        // With no genres to choose from, the genre action stays hidden.
        assertFalse(discoveryMenuItem(page).isVisible)
    }

    @Test
    fun discoveryShowsTheStoredCatalogueAndRefreshesItFromTheServer() {
        serve(*CATALOGUE)
        // The first visit fetches CATALOGUE and stores it.
        val first = openDiscovery()
        waitFor("genre rows") { first.findViewById<RecyclerView>(R.id.rvDiscover).adapter!!.itemCount == 2 }
        // leaving the screen cancels its refresh, so the stored catalogue stays the first one
        homes.last().pause().stop().destroy()

        // The server now answers with a single Puzzle game, so any later fetch replaces the stored
        // genres.
        serve(game("Puzzle", "tiles", "Tile Twist", "4.4", hot = true, promoted = true))
        // A new home screen first shows the stored catalogue, which still has the two CATALOGUE
        // genres.
        val stored = openDiscovery().findViewById<RecyclerView>(R.id.rvDiscover)
        waitFor("stored rows") { stored.adapter!!.itemCount > 0 }
        assertEquals(listOf("Sports", "Strategy"), (0 until stored.adapter!!.itemCount).map { row(stored, it).text(R.id.tvCategoryName) })

        // The interactor is polled directly until storage holds only the Puzzle genre, which shows
        // that the second screen's refresh was saved.
        waitFor("refreshed catalogue") { runBlocking { app.gameInteractor.getGames() }.map { it.genre } == listOf("Puzzle") }
        val refreshed = openDiscovery().findViewById<RecyclerView>(R.id.rvDiscover)
        // A third screen reads the refreshed storage, so one row is expected: 1 genre from the
        // single Puzzle game.
        waitFor("refreshed rows") { refreshed.adapter!!.itemCount == 1 }
        assertEquals("Puzzle", row(refreshed, 0).text(R.id.tvCategoryName))
    }

    @Test
    fun aTileOpensTheGameDetailWhereGetOpensTheStoreAndPlayLaunchesTheGame() {
        serve(*CATALOGUE)
        // Only Kick Off gets a launchable package, which makes its detail button read Play while
        // Armada's reads Get.
        install("com.test.kickoff")
        val page = openDiscovery()
        val rows = page.findViewById<RecyclerView>(R.id.rvDiscover)
        waitFor("genre rows") { rows.adapter!!.itemCount == 2 }

        // Armada is a plain tile in row 1, the Strategy row.
        click(tile(row(rows, 1), "Armada"))
        val armada = openStarted(DiscoveryDetailActivity::class.java)
        waitFor("detail") { armada.text(R.id.tvGameName) == "Armada" }
        // The details join the title's short and long texts from the catalogue with a blank line
        // between them.
        assertEquals("Armada in short\n\nArmada at length", armada.text(R.id.tvGameDetails))
        // The catalogue rating "3.5" is expected to show as a float of 3.5 stars.
        assertEquals(3.5f, armada.findViewById<RatingBar>(R.id.ratingBar).rating)
        // Armada keeps the default single image, so the pager has one page.
        assertEquals(1, armada.findViewById<ViewPager2>(R.id.imagePager).adapter!!.itemCount)
        assertEquals("Get", armada.text(R.id.tvAddGame))
        // Armada is not installed, so Get opens its store link as an ACTION_VIEW intent.
        click(armada.findViewById(R.id.cvGet))
        val store = nextStarted()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.test/armada", store.dataString)

        click(tile(row(rows, 0), "Kick Off"))
        val kickOff = openStarted(DiscoveryDetailActivity::class.java)
        waitFor("detail") { kickOff.text(R.id.tvAddGame) == "Play" }
        // Kick Off lists two comma-separated images, so its pager has two pages.
        assertEquals(2, kickOff.findViewById<ViewPager2>(R.id.imagePager).adapter!!.itemCount)
        click(kickOff.findViewById(R.id.cvGet))
        // Kick Off is installed, so the same button now starts an activity in its package.
        assertEquals("com.test.kickoff", nextStarted().component!!.packageName)
    }

    @Test
    fun theGenreScreenListsItsGamesFiltersThemByNameAndPlaysOrGetsThem() {
        serve(*CATALOGUE)
        // Only Castle Siege is installed, so it alone should show Play on the genre screen.
        install("com.test.castle")
        val page = openDiscovery()
        val rows = page.findViewById<RecyclerView>(R.id.rvDiscover)
        waitFor("genre rows") { rows.adapter!!.itemCount == 2 }

        // See all on the Strategy row opens the genre screen for that genre.
        click(row(rows, 1).findViewById(R.id.tvSeeAll))
        val genre = openStarted(GenreDetailActivity::class.java)
        assertEquals("Strategy", genre.text(R.id.tvTitle))
        val list = genre.findViewById<RecyclerView>(R.id.recycler)
        waitFor("genre games") { list.adapter?.itemCount == 3 }
        // All three Strategy games are listed alphabetically, including the promoted Castle Siege.
        assertEquals(listOf("Armada", "Castle Siege", "Zeppelin Wars"), (0..2).map { row(list, it).text(R.id.tvGameName) })
        assertEquals(listOf("Get", "Play", "Get"), (0..2).map { row(list, it).text(R.id.cvText) })

        val search = genre.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        // The upper-case query still has to match Castle Siege, so the filter is expected to
        // ignore case.
        search.setQuery("CASTLE", false)
        waitFor("filtered games") { list.adapter!!.itemCount == 1 }
        assertEquals("Castle Siege", row(list, 0).text(R.id.tvGameName))
        click(row(list, 0).findViewById(R.id.cvBtn))
        assertEquals("com.test.castle", nextStarted().component!!.packageName)

        // An empty query brings back all three games, and row 0 is then Armada, which is not
        // installed and so opens the store.
        search.setQuery("", false)
        waitFor("all games again") { list.adapter!!.itemCount == 3 }
        click(row(list, 0).findViewById(R.id.cvBtn))
        assertEquals("https://store.test/armada", nextStarted().dataString)
    }

    @Test
    fun choosingAllInTheGenrePopupListsEveryGame() {
        serve(*CATALOGUE)
        val page = openDiscovery()
        waitFor("genre rows") { page.findViewById<RecyclerView>(R.id.rvDiscover).adapter!!.itemCount == 2 }

        val popup = genrePopup(page)
        // The click goes to the row whose title is All, with no view and an id of 0.
        popup.performItemClick(null, popup.titles().indexOf("All"), 0)
        val all = openStarted(GenreDetailActivity::class.java)
        val list = all.findViewById<RecyclerView>(R.id.recycler)
        // All five games from both genres are listed, in alphabetical order.
        waitFor("all games") { list.adapter?.itemCount == 5 }
        assertEquals(listOf("Armada", "Castle Siege", "Kick Off", "Slalom", "Zeppelin Wars"),
            (0..4).map { row(list, it).text(R.id.tvGameName) })
    }

    /** Starts the server stand-in on the app's cloud address with the given catalogue rows. */
    private fun serve(vararg games: String) {
        // The port is fixed, so the old server must release it before a new one starts.
        server?.stop()
        val file = tmp.newFile()
        // Each catalogue row goes on its own line.
        file.writeText(games.joinToString("\n"))
        // The feedback file path is inside the same temporary folder as the catalogue.
        server = CloudServer.start(8090, file.toPath(), tmp.root.toPath().resolve("feedback.jsonl"))
    }

    private fun install(packageName: String) {
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
        // A MainActivity with a MAIN/LAUNCHER filter lets a launch-intent lookup for the package
        // find an activity.
        val launcher = ComponentName(packageName, "$packageName.MainActivity")
        packageManager.addActivityIfNotPresent(launcher)
        packageManager.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
    }

    /** Opens the app's home screen on its Discovery tab and returns the Discovery page. */
    private fun openDiscovery(): View {
        // The controller is recorded in homes before setup drives the activity through to resumed.
        val home = Robolectric.buildActivity(HomeActivity::class.java).also { homes += it }.setup().get()
        // Page index 1 of the home pager is the Discovery tab.
        home.findViewById<ViewPager>(R.id.homeViewPager).currentItem = 1
        idle()
        // single() fails the test if there is no DiscoveryFragment or if there are several.
        return home.supportFragmentManager.fragments.filterIsInstance<DiscoveryFragment>().single().requireView()
    }

    private fun discoveryMenuItem(page: View): MenuItem =
        (page.context as HomeActivity).findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_discovery)

    /** Taps the genre action and returns the list of the popup it shows. */
    private fun genrePopup(page: View): ListView {
        // The action is hidden until genres arrive, so the test waits before tapping it.
        waitFor("genre action") { discoveryMenuItem(page).isVisible }
        click(discoveryMenuItem(page).actionView!!)
        // The popup's list is read from the most recent popup window the shadow application saw.
        return shadowOf(app).latestPopupWindow.contentView as ListView
    }

    /**
     * Each adapter item is expected to be a MenuItem, and its title is the label shown.
     */
    private fun ListView.titles() = (0 until adapter.count).map { (adapter.getItem(it) as MenuItem).title.toString() }

    /**
     * The !! fails the test when no holder is bound at that position.
     */
    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun tiles(row: View): List<String> {
        val games = row.findViewById<RecyclerView>(R.id.rvCategoryGames)
        return (0 until games.adapter!!.itemCount).map { row(games, it).text(R.id.tvGameName) }
    }

    private fun tile(row: View, name: String): View {
        val games = row.findViewById<RecyclerView>(R.id.rvCategoryGames)
        // single throws if the name is missing or appears on more than one tile.
        return (0 until games.adapter!!.itemCount).map { row(games, it) }.single { it.text(R.id.tvGameName) == name }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps like a user, past the one-second guard of the app's single-click listener. */
    private fun click(view: View) {
        // Advancing the clock 1100 ms puts each tap 100 ms past the guard, so two taps in one test
        // are never merged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // performClick returns true only when a click listener handled the tap.
        assertTrue(view.performClick())
        idle()
    }

    /** The next screen the app started, once its background work has started one. */
    private fun nextStarted(): Intent {
        // peek leaves the intent queued, and nextStartedActivity then takes it, so each started
        // intent is read once.
        waitFor("a started activity") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun <A : android.app.Activity> openStarted(type: Class<A>): A {
        val intent = nextStarted()
        // The started intent must target the expected class before the activity is built from it.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun idle() = settle()

    /** Runs the main looper while the app's background work goes on, until [done] holds. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The extra idle drains main-thread work posted by the time the condition held.
        MainLooper.waitFor(what, condition = done)
        idle()
    }

    /**
     * game builds 13 tab-separated columns: the genre appears twice, the hot and promoted flags
     * become yes or no, and the eleventh column is empty.
     */
    companion object {
        /** One catalogue row in the server stand-in's columns. */
        fun game(genre: String, name: String, title: String, rating: String, hot: Boolean = false,
                 promoted: Boolean = false, images: String = "$name.png") = listOf(
            genre, "com.test.$name", title, rating, if (hot) "yes" else "no", if (promoted) "yes" else "no",
            genre, "$name-icon.png", images, "https://store.test/$name", "", "$title in short", "$title at length"
        ).joinToString("\t")

        /**
         * Strategy has three games, with Castle Siege as the only promoted one, and Sports has
         * two, with Castle Siege and Kick Off as the hot games.
         */
        val CATALOGUE = arrayOf(
            game("Strategy", "castle", "Castle Siege", "4.2", hot = true, promoted = true),
            game("Strategy", "armada", "Armada", "3.5"),
            game("Strategy", "zeppelin", "Zeppelin Wars", "4.8"),
            game("Sports", "kickoff", "Kick Off", "4.0", hot = true, images = "kick1.png,kick2.png"),
            game("Sports", "slalom", "Slalom", "3.0")
        )
    }
}
