/*
 * Builds the launcher screen: a carousel of last played or featured games, grids of compatible and
 * untested games, a controller status icon in the menu, and snackbars and dialogs for device and
 * network states. Lifecycle calls go to a lazily injected presenter, which answers through the
 * view callbacks; each callback updates views found by id under requireView(). A local broadcast
 * receiver lives from onCreate to onDestroy and starts game loading when a download begins. The
 * orientation read in onViewCreated chooses the carousel widget and the grid columns, and the
 * stored game counts let onPause collapse the lists. loadUI must run before any callback that
 * touches the lateinit adapters, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.daltanor.controller.presentation.view.launcher

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.daltanor.controller.R
import com.daltanor.controller.presentation.internal.GameDataService
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.GameApp
import com.daltanor.controller.presentation.view.common.BaseFragment
import com.daltanor.controller.presentation.view.common.Navigator
import com.daltanor.controller.presentation.view.common.adapter.AdsPagerLauncher
import com.daltanor.controller.presentation.view.custom.BottomSheetDialog
import com.daltanor.controller.presentation.view.custom.CustomAlertDialog
import com.daltanor.controller.presentation.view.custom.CustomSnackBar
import com.daltanor.controller.presentation.view.custom.CustomSnackBarView
import com.daltanor.controller.presentation.view.custom.DottedProgressBar
import com.daltanor.controller.presentation.view.custom.EmptyView
import com.daltanor.controller.presentation.view.custom.GridItemDecoration
import com.daltanor.controller.presentation.view.custom.HorizontalItemDecoration
import com.daltanor.controller.presentation.view.custom.TabLayoutMediator
import com.daltanor.controller.presentation.view.custom.getActionBarHeight
import com.daltanor.controller.presentation.view.custom.getStatusBarHeight
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener
import com.daltanor.controller.presentation.view.launcher.adapter.GameListAdapter
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivity

import dagger.Lazy

import javax.inject.Inject

import kotlin.math.abs

import timber.log.Timber

/**
 * Serves as the presenter's view and as the listener for both game grids; calls to the host go
 * through the inherited nullable listener, so they are dropped while it is null.
 */
class LauncherFragment :
    BaseFragment<LauncherFragmentListener>(),
    GameListAdapter.GameListListener,
    LauncherFragmentView {

    /**
     * dagger.Lazy builds the presenter on the first get() and returns that same instance on every
     * later call.
     */
    @Inject
    lateinit var presenter: Lazy<LauncherFragmentPresenter>

    @Inject
    lateinit var navigator: Lazy<Navigator>
    /**
     * Both grid adapters and the carousel adapter are created in loadUI, so they exist only after
     * the view has been built.
     */
    private lateinit var compatibleAdapter: GameListAdapter
    private lateinit var unTestedAdapter: GameListAdapter
    private lateinit var hotGameAdapter: AdsPagerLauncher

    /**
     * Menu item whose icon shows the connection state; it stays null until onCreateOptionsMenu,
     * and device callbacks before that leave the icon unchanged.
     */
    private var item: MenuItem? = null
    /**
     * Holds the boot-mode dialog so it can be replaced or dismissed on pause and in normal mode.
     */
    private var customDialog: CustomAlertDialog? = null
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Starts as portrait and is overwritten in onViewCreated; loadUI, onGetLastPlayedGame and
     * onSaveInstanceState branch on it.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    private var isGetGameFinished = false

    /**
     * Last counts passed to the See All setters. onPause reads them: with 12 games the button is
     * hidden, so its branch finds the button gone and does nothing.
     */
    private var compatibleGamesSize = 0
    private var unTestedGamesSize = 0
    /**
     * Carousel page restored in onActivityCreated and applied without animation when the featured
     * games arrive.
     */
    private var tabPosition = 0

    companion object {
        const val LAUNCHER_SCROLL_POSITION = "LAUNCHER_SCROLL_POSITION"
        const val LAUNCHER_TAB_POSITION = "LAUNCHER_TAB_POSITION"
        /**
         * Request code that onActivityResult matches for the add-game screen.
         */
        const val ADD_GAME_REQUEST_CODE = 100
        /**
         * Boolean result extra; only true triggers a reload after adding a game.
         */
        const val ADD_GAME_UPDATED = "ADD_GAME_UPDATED"
        /**
         * A null bundle leaves the fragment's arguments null.
         */
        fun newInstance(bundle: Bundle? = null): LauncherFragment {
            val fragment = LauncherFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override val layoutId = R.layout.fragment_launcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view and lifecycle are attached before onCreate and init run on the presenter.
        presenter.get().attachView(this, lifecycle)
        presenter.get().onCreate()
        presenter.get().init()
        // Without this flag onCreateOptionsMenu is never called, so the controller icon would not
        // appear.
        setHasOptionsMenu(true)
        // Registered in onCreate; the handler calls requireView() through onShowProgress, so it
        // skips broadcasts that come while the fragment has no view.
        registerGamesDownloader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.e("orientation onViewCreated LauncherFragment")
        // Read before loadUI, because loadUI chooses the pager or the recycler and the column
        // count from it.
        orientation = resources.configuration.orientation
        loadUI()
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        presenter.get().onResume()
        listener?.onLauncherFragmentResume()
        listener?.setStatusBarDark(true)
    }

    /**
     * Stores the item before asking for the device state, so a resulting onDeviceConnected or
     * onDeviceDisconnected finds it set.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_controller, menu)
        item = menu.findItem(R.id.action_controller)
        presenter.get().checkDeviceConnected()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_controller) {
            Timber.e("clicked")
            // The presenter replies through onMenuClicked with the connection state.
            presenter.get().onMenuClick()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMenuClicked(isConnected: Boolean) {
        val message = getString(
            if (isConnected) {
                R.string.controller_connected
            } else {
                R.string.no_controller_detected
            }
        )
        displayPopupWindow(message)
    }

    override fun onPause() {
        presenter.get().onPause()
        super.onPause()
        // If See All is shown, collapse the list back
        if (compatibleGamesSize >= 12) {
            // Both sections reuse the id btSeeAllGame, so the lookup is scoped to the section's
            // container to get the right button.
            val seeAllButton = requireView().findViewById<View>(R.id.llCompatible)
                .findViewById<MaterialButton>(R.id.btSeeAllGame)
            if (seeAllButton.visibility == View.VISIBLE) {
                // Resets the adapter's list, then recomputes the button from the stored count.
                compatibleAdapter.reset()
                setCompatibleSeeAllVisibility(compatibleGamesSize)
            }
        }
        if (unTestedGamesSize >= 12) {
            val seeAllButton = requireView().findViewById<View>(R.id.llUntested)
                .findViewById<MaterialButton>(R.id.btSeeAllGame)
            if (seeAllButton.visibility == View.VISIBLE) {
                unTestedAdapter.reset()
                setPartialSeeAllVisibility(unTestedGamesSize)
            }
        }
        // Closes the bottom sheet and the boot-mode dialog so neither stays open while the screen
        // is paused.
        onHideBottomSheetDialog()
        customDialog?.dismiss()
    }

    override fun onPlayGame(packageName: String) {
        // Does nothing when the fragment has no context; the last played game is recorded before
        // the game is launched.
        context?.let {
            presenter.get().setLastPlayedGame(packageName)
            navigator.get().playGame(requireContext(), packageName)
        }
    }

    override fun onNoActiveDevice() {
        Timber.i("[onNoPairedDevice] Device Pair - No paired device.")
        val rootView = requireView().findViewById<FrameLayout>(R.id.launcherRootLayout)
        val snackBar = CustomSnackBar.make(rootView)
        val customSnackBarView = snackBar.content
        customSnackBarView.setBackgroundColor(ContextCompat.getColor(customSnackBarView.context, R.color.colorDeepChestnut))
        customSnackBarView.showClose(ContextCompat.getColor(customSnackBarView.context, R.color.colorWhite))
        val msg = getString(R.string.no_controller_detected)
        customSnackBarView.setText(msg)
        customSnackBarView.setTextColor(ContextCompat.getColor(customSnackBarView.context, R.color.colorWhite))
        // The body tap is a no-op; only the close control dismisses this snackbar.
        customSnackBarView.setListener(object : CustomSnackBarView.SetClickListener {
            override fun onClose() {
                snackBar.dismiss()
            }

            override fun onClick() {
            }
        })
        snackBar.show()
    }

    override fun onDeviceConnected() {
        Timber.i("[onDeviceConnected] Device >> device connected")
        // The full icon means connected; onDeviceDisconnected swaps in the faded variant.
        item?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_controller_menu)
    }

    override fun onDeviceDisconnected() {
        Timber.i("[onDeviceConnected] Device >> device disconnected")
        item?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_controller_menu_alpha)
    }

    override fun onDeviceBootMode() {
        // The old dialog is dismissed and cleared first, so repeated boot-mode events show one
        // dialog, not a stack.
        customDialog?.dismiss()
        customDialog = null
        customDialog = CustomAlertDialog.newInstance(
            getString(R.string.resume_firmware_update),
            getString(R.string.dfu_mode_active_msg)
        )
            .setPositiveText(getString(R.string.update))
        // With the negative button hidden, Update is the only button.
        customDialog?.showNegativeButton(false)
        customDialog?.setOnAlertDialogPositiveClick(::onPositiveClick)
        customDialog?.show(childFragmentManager, CustomAlertDialog::class.java.name)
    }

    private fun onPositiveClick(type: String) {
        // The button type is ignored; every positive click opens the firmware update screen with
        // the flag set to true.
        navigator.get().showDfu(requireContext(), true)
    }

    override fun onDeviceNormalMode() {
        // The reference is kept; the next onDeviceBootMode dismisses it again and replaces it.
        customDialog?.dismiss()
    }

    @SuppressLint("InflateParams")
    private fun displayPopupWindow(msg: String) {
        val popupWindow = PopupWindow(requireContext())
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed.
        val layout = layoutInflater.inflate(R.layout.layout_pop_up, null)
        layout.findViewById<TextView>(R.id.tvControllerStatus).text = msg
        popupWindow.contentView = layout
        // Outside-touchable plus focusable lets a tap outside the popup close it; the transparent
        // background drops the default frame.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isClippingEnabled = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val adjustHeight = (requireView().height / 2) - (requireContext().getActionBarHeight() + 10 + requireActivity().getStatusBarHeight())

        Timber.e(
            "adjustHeight $adjustHeight" +
                " activity?.actionBar?.height ${requireContext().getActionBarHeight()}" +
                "  '''' ${requireActivity().getStatusBarHeight()}"
        )
        // Anchored just below the menu view.
        popupWindow.showAsDropDown(requireView().findViewById(R.id.menuView))
    }

    override fun onNoNetworkConnection() {
        Timber.i("[onNoNetworkConnection] No internet connection")
        val rootView = requireView().findViewById<FrameLayout>(R.id.launcherRootLayout)
        val snackBar = CustomSnackBar.make(rootView)
        val customSnackBarView = snackBar.content
        customSnackBarView.setBackgroundColor(ContextCompat.getColor(customSnackBarView.context, R.color.colorChromeYellow))
        customSnackBarView.showClose(ContextCompat.getColor(customSnackBarView.context, R.color.colorPrimaryDark))
        val msg = getString(R.string.no_internet)
        customSnackBarView.setText(msg)
        customSnackBarView.setTextColor(ContextCompat.getColor(customSnackBarView.context, R.color.colorPrimaryDark))
        customSnackBarView.setListener(object : CustomSnackBarView.SetClickListener {
            override fun onClose() {
                snackBar.dismiss()
            }

            override fun onClick() {
            }
        })
        snackBar.show()
    }

    override fun onGetCompatibleGames(gameApps: List<GameApp>) {
        Timber.i("[onGetCompatibleGames] Full supported games - count: ${gameApps.size}")
        // An empty list hides the whole compatible section, title included.
        requireView().findViewById<View>(R.id.llCompatible)
            .visibility = if (gameApps.isEmpty()) View.GONE else View.VISIBLE
        compatibleAdapter.setList(gameApps)
        // More than 12 games shows See All; for example 13 shows the button and 12 hides it.
        setCompatibleSeeAllVisibility(gameApps.size)
        isGetGameFinished = false
    }

    /**
     * Same flow as the compatible list, but for the untested section.
     */
    override fun onGetUnTestedGames(gameApps: List<GameApp>) {
        Timber.i("[onGetUnTestedGames] Partial supported games - count: ${gameApps.size}")
        requireView().findViewById<View>(R.id.llUntested)
            .visibility = if (gameApps.isEmpty()) View.GONE else View.VISIBLE
        unTestedAdapter.setList(gameApps)
        setPartialSeeAllVisibility(gameApps.size)
        isGetGameFinished = true
    }

    private fun setListeners() {
        requireView().findViewById<View>(R.id.llCompatible)
            .findViewById<MaterialButton>(R.id.btSeeAllGame).setSingleOnClickListener {
                TransitionManager.beginDelayedTransition(
                    requireView().findViewById<ConstraintLayout>(R.id.launcherContentLayout),
                    Fade()
                )
                requireView().findViewById<View>(R.id.llCompatible)
                    .findViewById<MaterialButton>(R.id.btSeeAllGame).visibility = View.GONE
                compatibleAdapter.seeAll()
            }
        requireView().findViewById<View>(R.id.llUntested).findViewById<MaterialButton>(R.id.btSeeAllGame).setSingleOnClickListener {
            TransitionManager.beginDelayedTransition(
                requireView().findViewById<ConstraintLayout>(R.id.launcherContentLayout),
                Fade()
            )
            requireView().findViewById<View>(R.id.llUntested)
                .findViewById<MaterialButton>(R.id.btSeeAllGame).visibility = View.GONE
            unTestedAdapter.seeAll()
        }
    }

    private fun loadUI() {
        val params = requireView().findViewById<DottedProgressBar>(R.id.dottedCircle).layoutParams as ConstraintLayout.LayoutParams
        // Lifts the progress dots so they sit above the bottom of the screen.
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen._56sdp)
        requireView().findViewById<DottedProgressBar>(R.id.dottedCircle).layoutParams = params
        // Starts empty; onGetLastPlayedGame fills it.
        hotGameAdapter = AdsPagerLauncher(requireContext(), emptyList())
        hotGameAdapter.setAdsListener(object : AdsPagerLauncher.AdsListener {
            override fun onAdsClicked(game: FeaturedGame) {
                // A carousel tap launches the game through the presenter instead of onPlayGame.
                presenter.get().playLastGame(game.packageName)
            }
        })
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The ?. skips the call when the layout for this orientation has no such view.
            requireView().findViewById<ViewPager2>(R.id.imagePager)?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            requireView().findViewById<ViewPager2>(R.id.imagePager)?.adapter = hotGameAdapter
            // The tab callback is empty, so the tabs serve only as page dots.
            TabLayoutMediator(requireView().findViewById(R.id.tabIndicator), requireView().findViewById(R.id.imagePager), true) { _: TabLayout.Tab, _: Int -> }.attach()
        } else {
            // Outside portrait the carousel is a horizontal list, spaced by a 16sdp item
            // decoration.
            requireView().findViewById<RecyclerView>(R.id.imageRecycler)?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.imageRecycler)?.addItemDecoration(HorizontalItemDecoration(resources.getDimensionPixelSize(R.dimen._16sdp)))
            requireView().findViewById<RecyclerView>(R.id.imageRecycler)?.adapter = hotGameAdapter
        }
        var spanCount = 4 // portrait
        var spacing = resources.getDimensionPixelSize(R.dimen._5sdp)
        // Any orientation other than landscape, including an undefined one, keeps 4 columns, yet
        // it still took the RecyclerView branch above because that test checks for portrait only.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 6 // landscape
            spacing = resources.getDimensionPixelSize(R.dimen._22sdp)
        }

        // Compatible Games UI
        requireView().findViewById<View>(R.id.llCompatible).findViewById<AppCompatTextView>(R.id.tvSectionTitle)
            .text = getString(R.string.compatible)
        requireView().findViewById<View>(R.id.llCompatible).findViewById<AppCompatTextView>(R.id.tvSectionMsg)
            .text = getString(R.string.full_controller_support_msg)
        // Only the compatible grid passes the extra flag, offset and orientation to its
        // decoration; the untested grid uses the defaults.
        requireView().findViewById<View>(R.id.llCompatible).findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(context, spanCount)
        requireView().findViewById<View>(R.id.llCompatible).findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(GridItemDecoration(spanCount, spacing, false, 0, orientation))
        compatibleAdapter = GameListAdapter(requireContext(), ArrayList(), this)
        requireView().findViewById<View>(R.id.llCompatible).findViewById<RecyclerView>(R.id.recycler).run {
            adapter = compatibleAdapter
        }

        // Untested Games UI
        requireView().findViewById<View>(R.id.llUntested).findViewById<AppCompatTextView>(R.id.tvSectionTitle)
            .text = getString(R.string.untested)
        requireView().findViewById<View>(R.id.llUntested).findViewById<AppCompatTextView>(R.id.tvSectionMsg)
            .text = getString(R.string.untested_desc)
        requireView().findViewById<View>(R.id.llUntested).findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(context, spanCount)
        requireView().findViewById<View>(R.id.llUntested).findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(GridItemDecoration(spanCount, spacing))
        unTestedAdapter = GameListAdapter(requireContext(), ArrayList(), this)
        requireView().findViewById<View>(R.id.llUntested).findViewById<RecyclerView>(R.id.recycler).run {
            adapter = unTestedAdapter
        }

        // add game
        requireView().findViewById<CardView>(R.id.cvAddGame).setSingleOnClickListener {
            val intent = Intent(context, AddGameActivity::class.java)
            startActivityForResult(intent, ADD_GAME_REQUEST_CODE)
        }
        requireView().findViewById<EmptyView>(R.id.emptyView).findViewById<CardView>(R.id.cvAddManually).setSingleOnClickListener {
            val intent = Intent(context, AddGameActivity::class.java)
            startActivityForResult(intent, ADD_GAME_REQUEST_CODE)
        }
        // Reports only real vertical changes of the scroll to the host.
        requireView().findViewById<NestedScrollView>(R.id.nestedScroll)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY == oldScrollY) {
                    return@OnScrollChangeListener
                }
                listener?.setExpand(scrollY)
            })
    }
    private fun registerGamesDownloader() {
        // Uses a local broadcast manager, so only broadcasts sent inside this app reach the
        // receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            downloadGamesReceiver,
            IntentFilter().apply {
                addAction(GameDataService.ACTION_LAUNCHER_START_DOWNLOAD_DATA)
                addAction(GameDataService.ACTION_LAUNCHER_END_DOWNLOAD_DATA)
            }
        )
    }

    private val downloadGamesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The activity!! call assumes the fragment is still attached when a broadcast arrives.
            if (activity!!.isFinishing || view == null) return
            when (intent?.action) {
                GameDataService.ACTION_LAUNCHER_START_DOWNLOAD_DATA -> {
                    // With no games loaded yet, the screen shows progress, hides the background
                    // and does a full fetch; otherwise it asks only for an update.
                    if (presenter.get().totalGames == 0) {
                        onShowProgress()
                        onShowLauncherBackground(false)
                        presenter.get().getGames(true)
                    } else {
                        presenter.get().getGameAppsUpdate()
                    }
                }
                // The end-of-download broadcast is received but has no effect.
                GameDataService.ACTION_LAUNCHER_END_DOWNLOAD_DATA -> {
                }
            }
        }
    }

    override fun onShowProgress() {
        requireView().findViewById<ConstraintLayout>(R.id.launcherContentLayout).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.nestedScroll).visibility = View.GONE
        // The content and the scroll area are hidden, so only the empty view's progress shows.
        requireView().findViewById<EmptyView>(R.id.emptyView).showProgress()
    }

    override fun onShowEmptyView(show: Boolean) {
        if (show) {
            // While empty, the host's scrolling behavior is turned off and the empty view invites
            // the user to add games.
            listener?.setScrollingBehaviorLauncher(false)
            requireView().findViewById<ConstraintLayout>(R.id.launcherContentLayout).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.nestedScroll).visibility = View.GONE
            requireView().findViewById<EmptyView>(R.id.emptyView).showEmptyView(R.drawable.ic_launcher_empty, getString(R.string.get_new_games), getString(R.string.empty_launcher_msg), true)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.launcherContentLayout).visibility = View.VISIBLE
            requireView().findViewById<NestedScrollView>(R.id.nestedScroll).visibility = View.VISIBLE
            requireView().findViewById<EmptyView>(R.id.emptyView).hideProgress(false)
            // Runs after the content is shown, since setScrolling sizes it from the adapters' item
            // counts.
            setScrolling()
        }
    }

    override fun onDeviceNewFirmware() {
        val rootView = requireView().findViewById<FrameLayout>(R.id.launcherRootLayout)
        val snackBar = CustomSnackBar.make(rootView)
        val customSnackBarView = snackBar.content
        customSnackBarView.setBackgroundColor(ContextCompat.getColor(customSnackBarView.context, R.color.colorLimeGreen))
        // The Update button opens the firmware update screen, without the flag that
        // onPositiveClick passes, and then closes the snackbar.
        customSnackBarView.showButton(getString(R.string.update), ContextCompat.getColor(customSnackBarView.context, R.color.colorLimeGreen))
        val msg = getString(R.string.firmware_update_available)
        customSnackBarView.setText(msg)

        customSnackBarView.setListener(object : CustomSnackBarView.SetClickListener {
            override fun onClose() {
                snackBar.dismiss()
            }

            override fun onClick() {
                navigator.get().showDfu(customSnackBarView.context)
                snackBar.dismiss()
            }
        })
        customSnackBarView.setTextColor(ContextCompat.getColor(customSnackBarView.context, R.color.colorBlack))
        snackBar.show()
    }

    // Enables the launcher scrolling behavior when the content is taller than a quarter of the screen
    private fun setScrolling() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val mHeight = displayMetrics.heightPixels
        val mCompatibleSize: Int
        val mPartialSize: Int

        val separator = resources.getDimensionPixelSize(R.dimen._60sdp)
        // Estimated heights with S = 60sdp in px: 1 to 3 items give S, and more give count*S/3 in
        // integer math. With S=60, 7 games give 140, and 0 games give 0.
        mCompatibleSize = when (compatibleAdapter.itemCount) {
            1, 2, 3 -> separator
            else -> compatibleAdapter.itemCount.times(separator).div(3)
        }
        mPartialSize = when (unTestedAdapter.itemCount) {
            // The untested estimate adds 90sdp and S. With S=60 and 90sdp=90, 2 games give 150 and
            // 6 games give 270.
            1, 2, 3 -> resources.getDimensionPixelSize(R.dimen._90sdp) + separator
            else -> unTestedAdapter.itemCount.times(separator).div(3) + separator + resources.getDimensionPixelSize(R.dimen._90sdp)
        }
        // Adds another 60sdp when the carousel title is shown. For example, 120 + 150 + 60 = 330,
        // which beats 1280/4 = 320, so scrolling is enabled.
        val nestedSize =
            mCompatibleSize + mPartialSize + if (requireView().findViewById<AppCompatTextView>(R.id.tvMostPlayedGame).visibility == View.VISIBLE) resources.getDimensionPixelSize(R.dimen._60sdp) else 0

        Timber.i(
            "[setScrollingBehavior] screensize $mHeight nestedsize $nestedSize " +
                "====${mHeight < nestedSize}"
        )

        listener?.setScrollingBehaviorLauncher(mHeight / 4 < nestedSize)
    }

    /**
     * Fades the title views as the host's offset grows. An offset of -0.25 gives alpha 0.75, and 1
     * hides them. It does nothing while the fragment is not visible.
     */
    fun onOffsetChange(verticalOffset: Float) {
        if (!isVisible) return
        requireView().findViewById<AppCompatTextView>(R.id.tvMostPlayedGame).alpha = (1 - abs(verticalOffset))
        requireView().findViewById<AppCompatTextView>(R.id.tvGameTitle).alpha = (1 - abs(verticalOffset))
    }

    override fun onGetLastPlayedGame(games: List<FeaturedGame>) {
        Timber.i("onGetLastPlayedGame ${games.size}  ${requireView().findViewById<EmptyView>(R.id.emptyView).isVisible()}")
        // An empty list hides the whole carousel block.
        setMostPlayedGameVisibility(if (games.isEmpty()) View.GONE else View.VISIBLE)
        if (games.isNotEmpty()) {
            // Only the first game's image URL is checked; when it is empty the carousel keeps its
            // old items.
            if (games[0].appImageUrl.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.tvGameTitle).text = games[0].name
                hotGameAdapter.setItems(games)
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    requireView().findViewById<ViewPager2>(R.id.imagePager)?.setCurrentItem(tabPosition, false)
                    // A single game hides the page dots.
                    requireView().findViewById<TabLayout>(R.id.tabIndicator)?.visibility = if (games.size in 0..1) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun setPartialSeeAllVisibility(size: Int) {
        unTestedGamesSize = size
        // The count is stored before the button is toggled, so onPause compares against the latest
        // size.
        if (size > 12) {
            requireView().findViewById<View>(R.id.llUntested)
                .findViewById<MaterialButton>(R.id.btSeeAllGame).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.llUntested)
                .findViewById<MaterialButton>(R.id.btSeeAllGame).visibility = View.GONE
        }
    }

    private fun setCompatibleSeeAllVisibility(size: Int) {
        compatibleGamesSize = size
        if (size > 12) {
            requireView().findViewById<View>(R.id.llCompatible)
                .findViewById<MaterialButton>(R.id.btSeeAllGame).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.llCompatible)
                .findViewById<MaterialButton>(R.id.btSeeAllGame).visibility = View.GONE
        }
    }

    override fun onShowLauncherBackground(show: Boolean) {
        Timber.d("[onShowLauncherBackground] is show$show")
        listener?.setLauncherBackground(show)
    }

    /**
     * The launch-option flag is ignored; every tap goes to the presenter.
     */
    override fun onGameListItemClicked(showLaunchOption: Boolean, gameApp: GameApp) {
        presenter.get().playGame(gameApp)
    }

    /**
     * Applies one visibility to the title, the caption and whichever carousel widget this
     * orientation's layout has.
     */
    private fun setMostPlayedGameVisibility(visibility: Int) {
        requireView().findViewById<AppCompatTextView>(R.id.tvMostPlayedGame).visibility = visibility
        requireView().findViewById<AppCompatTextView>(R.id.tvGameTitle).visibility = visibility
        requireView().findViewById<ViewPager2>(R.id.imagePager)?.visibility = visibility
        requireView().findViewById<RecyclerView>(R.id.imageRecycler)?.visibility = visibility
        requireView().findViewById<TabLayout>(R.id.tabIndicator)?.visibility = visibility
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == ADD_GAME_REQUEST_CODE) {
            if (data?.getBooleanExtra(ADD_GAME_UPDATED, false) == true) {
                // The installed-games cache is refreshed before the full fetch, so the fetch sees
                // the newly added game.
                presenter.get().cacheInstalledGames()
                presenter.get().getGames(true)
            }
        }
    }

    override fun onDestroy() {
        presenter.get().onDestroy()
        super.onDestroy()
        // Unregisters after super.onDestroy; requireContext still works here because the fragment
        // is not yet detached.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(downloadGamesReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a view there is no scroll or page to keep.
        if (view == null) return
        // Saves the x and y scroll offsets as a two-element array that onActivityCreated reads
        // back by index.
        outState.putIntArray(
            LAUNCHER_SCROLL_POSITION,
            intArrayOf(
                requireView().findViewById<NestedScrollView>(R.id.nestedScroll).scrollX,
                requireView().findViewById<NestedScrollView>(R.id.nestedScroll).scrollY
            )
        )
        // Only the portrait layout uses the pager, so the page is saved only there.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            outState.putInt(LAUNCHER_TAB_POSITION, requireView().findViewById<ViewPager2>(R.id.imagePager).currentItem)
        }
        Timber.e("orientation onSaveInstanceState ${requireView().findViewById<NestedScrollView>(R.id.nestedScroll).scrollY}")
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            savedInstanceState.getIntArray(LAUNCHER_SCROLL_POSITION)?.let { array ->
                requireView().findViewById<NestedScrollView>(R.id.nestedScroll).postDelayed({
                    requireView().findViewById<NestedScrollView>(R.id.nestedScroll).scrollTo(
                        array[0],
                        array[1]
                    )
                }, 200)
            }
            // Defaults to page 0 when the state was saved in landscape and has no page.
            tabPosition = savedInstanceState.getInt(LAUNCHER_TAB_POSITION, 0)
        }
    }

    private fun showBottomSheet(bottomSheetDialog: BottomSheetDialog?, tag: String?) {
        bottomSheetDialog?.show(childFragmentManager, BottomSheetDialog::class.java.name)
    }

    /**
     * Clearing the reference lets a repeated call do nothing.
     */
    override fun onHideBottomSheetDialog() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }
}
