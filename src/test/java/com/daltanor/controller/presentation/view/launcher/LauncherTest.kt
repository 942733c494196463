/*
 * Drives the launcher tab of HomeActivity under Robolectric, reading its sections by laying out
 * their lists by hand. Apps are installed through the shadow package manager with a MAIN/LAUNCHER
 * activity, and the home screen is then built and polled until its sections settle. The add-game
 * screen is built from the for-result intent the launcher started, and its result is handed back
 * to the home activity. A SimulatedController attaches and detaches to drive the controller menu,
 * the firmware snackbar and the boot-mode dialog. Started activities are taken from the shadow
 * application's queue, and the home controller is torn down after each test that built one.
 */
package com.daltanor.controller.presentation.view.launcher

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.daltanor.controller.MainLooper
import com.daltanor.controller.MainLooper.settle
import com.daltanor.controller.R
import com.daltanor.controller.cloud.CatalogueServer
import com.daltanor.controller.presentation.view.HomeActivity
import com.daltanor.controller.presentation.view.custom.CustomAlertDialog
import com.daltanor.controller.presentation.view.dfu.DfuActivity
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivity
import com.daltanor.controller.usb.SimulatedController
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    companion object {
        /**
         * JvmField makes this a static field that JUnit accepts as a class rule, so one
         * CatalogueServer runs for every test in the class.
         */
        @ClassRule
        @JvmField
        val cloud = CatalogueServer()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Only start assigns this, so close checks that it was initialized before tearing anything
     * down.
     */
    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun clock() = settle(Duration.ofSeconds(2))

    @After
    fun close() {
        // The teardown follows the lifecycle order of pause, then stop, then destroy.
        if (::home.isInitialized) home.pause().stop().destroy()
    }

    @Test
    fun myGamesSplitsCompatibleFromUntestedAndLaunchesOne() {
        install("com.example.turboracer", "Turbo Racer")
        install("com.example.skyfighter", "Sky Fighter")
        install("org.example.notes", "Notes")

        start()
        // Sky Fighter is expected first even though it was installed after Turbo Racer, so the
        // list is alphabetical.
        waitFor("the compatible games") { names(R.id.llCompatible) == listOf("Sky Fighter", "Turbo Racer") }
        // an installed app that is not in the catalogue stays out until the user adds it
        assertEquals(View.GONE, view<View>(R.id.llUntested).visibility)
        assertEquals(View.GONE, view<View>(R.id.emptyView).visibility)

        // assertLaunched polls, because the launch may come from background work.
        item(R.id.llCompatible, "Turbo Racer").performClick()
        assertLaunched("com.example.turboracer")
    }

    @Test
    fun continuePlayingShowsTheLastPlayedGameAndLaunchesIt() {
        install("com.example.turboracer", "Turbo Racer")
        install("com.example.blockdrop", "Block Drop")
        start()
        waitFor("the compatible games") { names(R.id.llCompatible).size == 2 }
        // Before any game has been launched, the continue-playing title stays hidden.
        assertEquals(View.GONE, view<View>(R.id.tvMostPlayedGame).visibility)

        item(R.id.llCompatible, "Block Drop").performClick()
        assertLaunched("com.example.blockdrop")
        // The continue-playing card is checked after the home screen pauses and resumes.
        home.pause().resume()

        waitFor("continue playing") { view<View>(R.id.tvMostPlayedGame).visibility == View.VISIBLE }
        assertEquals("Block Drop", view<TextView>(R.id.tvGameTitle).text.toString())
        settle(Duration.ofSeconds(2))
        // The ViewPager2's first child is its inner RecyclerView, and laying it out gives the
        // first page to tap.
        laidOut(view<ViewPager2>(R.id.imagePager).getChildAt(0) as RecyclerView).first().performClick()
        waitFor("the game to start") { launched("com.example.blockdrop") }
    }

    @Test
    fun emptyLauncherOffersToAddAGame() {
        start()
        // isShown is true only when the view and all of its ancestors are visible.
        waitFor("the empty state") { view<View>(R.id.cvAddManually).isShown }
        assertEquals(app.getString(R.string.get_new_games), view<TextView>(R.id.tvEmptyTitle).text.toString())
        assertEquals(View.GONE, view<View>(R.id.nestedScroll).visibility)

        view<View>(R.id.cvAddManually).performClick()
        // The add-game screen is started for a result, which is how chooseInAddGame later replays
        // it.
        assertEquals(AddGameActivity::class.java.name,
            shadowOf(home.get()).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun addingAndRemovingAGameRefreshesTheLauncher() {
        install("org.example.notes", "Notes")
        install("com.example.turboracer", "Turbo Racer")
        start()
        waitFor("the compatible games") { names(R.id.llCompatible) == listOf("Turbo Racer") }

        // Notes starts unselected, and a tap selects it, after which it appears under the untested
        // games.
        chooseInAddGame("Notes", selected = false)
        waitFor("the added game") { names(R.id.llUntested) == listOf("Notes") }

        // A second tap clears Notes again, and the untested section hides once it is empty.
        chooseInAddGame("Notes", selected = true)
        waitFor("the removed game") { view<View>(R.id.llUntested).visibility == View.GONE }
        assertEquals(listOf("Turbo Racer"), names(R.id.llCompatible))
    }

    @Test
    fun seeAllShowsMoreThanTwelveGames() {
        // This gives "Tool 01" to "Tool 13", and the packages end in the same two digits.
        val names = (1..13).map { "Tool %02d".format(it) }
        names.forEach { install("org.example.tool${it.takeLast(2)}", it) }
        start()
        // None of these apps count as compatible, so the launcher starts out empty.
        waitFor("the empty state") { view<View>(R.id.cvAddManually).isShown }

        chooseInAddGame(*names.toTypedArray(), selected = false)
        // Thirteen games are added but only the first twelve are listed, which is what makes See
        // all appear.
        waitFor("twelve untested games") { names(R.id.llUntested) == names.take(12) }
        val seeAll = view<View>(R.id.llUntested).findViewById<View>(R.id.btSeeAllGame)
        assertEquals(View.VISIBLE, seeAll.visibility)
        // This keeps a row view from the twelve-game list to tap after See all.
        val shownGame = laidOut(view<View>(R.id.llUntested).findViewById(R.id.recycler)).first()

        seeAll.performClick()
        // a tap on a game before the longer list is laid out again has no game to open
        shownGame.performClick()
        // After See all, all 13 games are listed and the button is gone.
        assertEquals(names, names(R.id.llUntested))
        assertEquals(View.GONE, seeAll.visibility)
    }

    @Test
    fun controllerStateShowsInTheMenuAndLeadsToTheFirmwareUpdate() {
        // The controller is created before the home screen and attached only after it.
        val controller = SimulatedController()
        start()
        waitFor("the empty state") { view<View>(R.id.cvAddManually).isShown }
        assertEquals(app.getString(R.string.no_controller_detected), popupText())

        // With version "01.00", a normal-mode attach is expected to bring the connected icon and a
        // firmware prompt.
        controller.attach(bootMode = false, version = "01.00", permissionGranted = true)
        waitFor("the connected icon") { menuIcon() == R.drawable.ic_controller_menu }
        assertEquals(app.getString(R.string.controller_connected), popupText())
        // the old firmware is announced with a button that opens the firmware update
        waitFor("the firmware snackbar") { visible(R.id.cvBtn) != null }
        visible(R.id.cvBtn)!!.performClick()
        waitFor("the firmware screen") { startedDfu() != null }

        controller.detach()
        waitFor("the disconnected icon") { menuIcon() == R.drawable.ic_controller_menu_alpha }
        assertEquals(app.getString(R.string.no_controller_detected), popupText())

        // A boot-mode attach brings a dialog whose OK button opens the firmware screen with
        // dfu_mode set in its "receiveData" bundle.
        controller.attach(bootMode = true, version = "01.00", permissionGranted = true)
        waitFor("the boot mode dialog") { dialog() != null }
        settle(Duration.ofSeconds(2))
        dialog()!!.requireView().findViewById<View>(R.id.btOk).performClick()
        waitFor("the firmware screen in boot mode") {
            startedDfu()?.getBundleExtra("receiveData")?.getBoolean("dfu_mode") == true
        }
    }

    private fun install(packageName: String, label: String) {
        val info = ApplicationInfo().apply {
            this.packageName = packageName
            // nonLocalizedLabel is the name the launcher and the add-game list display for the
            // app.
            nonLocalizedLabel = label
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = info
        })
        val main = ComponentName(packageName, "$packageName.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun start() {
        // setup runs the activity through to resumed, and the controller is kept for close.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    /** Opens the add-game screen from the launcher, taps the named apps, and returns to it. */
    private fun chooseInAddGame(vararg names: String, selected: Boolean) {
        // The launcher is let idle for two seconds before the add button is tapped.
        settle(Duration.ofSeconds(2))
        (if (view<View>(R.id.emptyView).visibility == View.VISIBLE) view<View>(R.id.cvAddManually)
        else view<View>(R.id.cvAddGame)).performClick()
        // Taking the for-result intent here lets the same intent be passed back into
        // receiveResult.
        val request = shadowOf(home.get()).nextStartedActivityForResult
        val addGame = Robolectric.buildActivity(AddGameActivity::class.java, request.intent).setup()
        val list = addGame.get().findViewById<RecyclerView>(R.id.rvApps)
        waitFor("the installed apps") { list.adapter!!.itemCount > 0 }
        // Rows are keyed by app name, and getValue fails the test for a name that is not listed.
        val rows = laidOut(list).associateBy { it.findViewById<TextView>(R.id.tvAppName).text.toString() }
        for (name in names) {
            // Checking the box state before each tap makes sure the tap moves the app in the
            // expected direction.
            assertEquals(selected, rows.getValue(name).findViewById<CheckBox>(R.id.cbSelected).isChecked)
            rows.getValue(name).performClick()
            // each change is stored before the next tap, as a user's taps are apart
            Thread.sleep(200)
        }
        // The add-game screen sets RESULT_OK on its own, without a back press.
        waitFor("the result") { shadowOf(addGame.get()).resultCode == Activity.RESULT_OK }
        settle(Duration.ofSeconds(1))
        val result = shadowOf(addGame.get()).resultIntent
        assertTrue(result.getBooleanExtra(LauncherFragment.ADD_GAME_UPDATED, false))
        // The add-game activity is torn down before its result is delivered to the home activity
        // with the original request intent.
        addGame.pause().stop().destroy()
        shadowOf(home.get()).receiveResult(request.intent, Activity.RESULT_OK, result)
    }

    /** Lays the whole list out, as a screen tall enough for it would, and gives its rows. */
    private fun laidOut(list: RecyclerView): List<View> {
        // A height spec of 0 means UNSPECIFIED, so the list measures to its full content height
        // and lays out every row, for example all 13 tools.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun launcher() = home.get().supportFragmentManager.fragments.filterIsInstance<LauncherFragment>().single()

    private fun <T : View> view(id: Int): T = launcher().requireView().findViewById(id)

    /**
     * A hidden section reads as an empty list, so comparisons stay valid before a section appears.
     */
    private fun names(section: Int): List<String> =
        if (view<View>(section).visibility != View.VISIBLE) emptyList()
        else laidOut(view<View>(section).findViewById(R.id.recycler))
            .map { it.findViewById<TextView>(R.id.tvGameName).text.toString() }

    private fun item(section: Int, name: String): View = laidOut(view<View>(section).findViewById(R.id.recycler))
        .single { it.findViewById<TextView>(R.id.tvGameName).text.toString() == name }

    private fun launched(packageName: String): Boolean {
        // Each call consumes one started intent and returns false when none is queued.
        val intent = shadowOf(app).nextStartedActivity ?: return false
        // A launch matches on either the intent's package or its component's package.
        return intent.action == Intent.ACTION_MAIN &&
            (intent.`package` == packageName || intent.component?.packageName == packageName)
    }

    private fun assertLaunched(packageName: String) = waitFor("$packageName to start") { launched(packageName) }

    /**
     * This drains the whole started queue and keeps the last DfuActivity intent, and any other
     * intents are dropped.
     */
    private fun startedDfu(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .lastOrNull { it.component?.className == DfuActivity::class.java.name }

    private fun menuIcon(): Int {
        val item = home.get().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_controller)
        // The drawable's source resource id is compared, since the icon is set from a resource.
        return shadowOf(item.icon).createdFromResId
    }

    private fun popupText(): String {
        settle(Duration.ofSeconds(2))
        // The controller action is performed the way a menu tap would, then time passes so the
        // popup can show.
        home.get().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_controller, 0)
        settle(Duration.ofMillis(100))
        val popup = shadowOf(app).latestPopupWindow
        val text = popup.contentView.findViewById<TextView>(R.id.tvControllerStatus).text.toString()
        // The popup is dismissed so the next call reads a popup it opened itself.
        popup.dismiss()
        return text
    }

    /**
     * This gives null when the view is missing or not currently on screen.
     */
    private fun visible(id: Int): View? = home.get().findViewById<View?>(id)?.takeIf { it.isShown }

    /**
     * The dialog is looked up by CustomAlertDialog's class name as its tag, so the result is null
     * while no dialog is showing.
     */
    private fun dialog(): DialogFragment? =
        launcher().childFragmentManager.findFragmentByTag(CustomAlertDialog::class.java.name) as DialogFragment?

    private fun waitFor(what: String, condition: () -> Boolean) =
        MainLooper.waitFor(what, Duration.ofSeconds(30), condition = condition)
}
