/*
 * Shows one game's detail screen. onCreate attaches the presenter and hands it the package name
 * from the "receiveData" bundle in the intent extras. The presenter then drives the screen through
 * the view callbacks onGetGameDetail, onGameUpdate, onGetApp and onPlayGame. Feature images fill a
 * horizontal pager, and a blurred copy of the selected image is used as the background. The scroll
 * offset and the pager page are saved with the instance state, but the restored page only takes
 * effect if onGetGameDetail runs after onRestoreInstanceState.
 */
package com.daltanor.controller.presentation.view.discovery.detail

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.Space

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import com.daltanor.controller.R
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.Game
import com.daltanor.controller.presentation.view.common.BaseActivity
import com.daltanor.controller.presentation.view.common.Navigator
import com.daltanor.controller.presentation.view.common.adapter.AdsPager2Adapter
import com.daltanor.controller.presentation.view.custom.TabLayoutMediator
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener
import com.daltanor.controller.presentation.view.custom.ZoomOutPageTransformer

import dagger.Lazy

import javax.inject.Inject

import jp.wasabeef.fresco.processors.BlurPostprocessor

import kotlinx.android.synthetic.main.activity_game_detail.*

import timber.log.Timber

class DiscoveryDetailActivity : BaseActivity(), DiscoveryDetailView {

    @Inject
    lateinit var navigator: Lazy<Navigator>

    @Inject
    lateinit var presenter: Lazy<DiscoveryDetailPresenter>
    /**
     * Page index the pager opens on in onGetGameDetail; it stays 0 unless onRestoreInstanceState
     * has set it.
     */
    private var tabPosition: Int = 0

    /**
     * Keys for the values written in onSaveInstanceState and read in onRestoreInstanceState.
     */
    companion object {
        const val SCROLL_POSITION = "SCROLL_POSITION"
        const val TAB_POSITION = "TAB_POSITION"
    }

    private var orientation = Configuration.ORIENTATION_PORTRAIT

    override val layoutId: Int = R.layout.activity_game_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is attached before onCreate and init so that any callback from the presenter
        // already has a view to reach.
        presenter.get().attachView(this, lifecycle)
        orientation = resources.configuration.orientation
        presenter.get().onCreate()

        val extras = intent.extras
        if (extras != null) {
            val bundle = extras.get("receiveData") as Bundle
            // A missing package name or app name falls back to an empty string rather than null.
            presenter.get().init(bundle.getString("appPackageName", ""))
            setUpToolbar(bundle.getString("appName", ""))
        }
    }

    /**
     * Up navigation behaves like Back; the result of super is still returned to the framework.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Hides the profile image and spacer, sets a white title and back arrow, and sets the stable
     * and fullscreen layout flags so content can draw behind the status bar.
     */
    private fun setUpToolbar(title: String) {
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<SimpleDraweeView>(R.id.imgProfile).visibility = View.GONE
        findViewById<Space>(R.id.spacer).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    }

    /**
     * Each feature image URL becomes one FeaturedGame page in the adapter; for example, three URLs
     * give three pages with the dot indicator shown, and one URL gives one page with the indicator
     * hidden.
     */
    override fun onGetGameDetail(game: Game) {
        if (game.featureImages.isNotEmpty()) {
            val featuredGames: ArrayList<FeaturedGame> = arrayListOf()

            game.featureImages.forEach {
                val featuredGame = FeaturedGame(appImageUrl = it)
                featuredGames.add(featuredGame)
            }

            val hotGameAdapter = AdsPager2Adapter(this, featuredGames)

            imagePager?.apply {
                adapter = hotGameAdapter
                orientation = ViewPager2.ORIENTATION_HORIZONTAL

                setPageTransformer(ZoomOutPageTransformer())
            }
            // The tab indicator is only attached when there is more than one page.
            if (game.featureImages.size > 1) {
                tabIndicator.visibility = View.VISIBLE
                TabLayoutMediator(tabIndicator!!, imagePager!!, true) { _, _ -> }.attach()
            } else {
                tabIndicator.visibility = View.GONE
            }

            // A single blur postprocessor with radius 50 is shared by the initial background
            // request and every page-change request.
            val postprocessor: Postprocessor = BlurPostprocessor(this, 50)

            // On each page selection, the background is rebuilt from that page's URL through the
            // blur. setOldController passes in the existing controller so Fresco can reuse it
            // instead of starting fresh.
            imagePager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    val imageRequest =
                        ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(hotGameAdapter.getItems(position).appImageUrl))
                            .setPostprocessor(postprocessor)
                            .build()

                    val controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(ivBackground.controller)
                        .build() as PipelineDraweeController

                    ivBackground.controller = controller
                }
            })

            // Jumps without animation to the saved page; for example, a restored tabPosition of 2
            // opens the third image.
            imagePager?.setCurrentItem(tabPosition, false)

            // The background for the starting page is set here directly, from the same list and
            // index, with the same blur.
            val imageRequest =
                    ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(featuredGames[tabPosition].appImageUrl))
                        .setPostprocessor(postprocessor)
                        .build()

                    val controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(ivBackground.controller)
                        .build() as PipelineDraweeController

                    ivBackground.controller = controller
        } else {
            // With no feature images, the pager and indicator are hidden and the background is
            // left as it was.
            imagePager.visibility = View.GONE
            tabIndicator.visibility = View.GONE
        }
        tvGameName.text = game.name
        tvGameDetails.text = game.description
        ratingBar.rating = game.rating
        // Here the store button is shown whether or not the game is installed; onGameUpdate later
        // ties its visibility to the install state.
        btViewInStore.isVisible = true
        if (game.isInstalled) {
            cvGet.findViewById<AppCompatTextView>(R.id.tvAddGame).text = getString(R.string.play)
        } else {
            cvGet.findViewById<AppCompatTextView>(R.id.tvAddGame).text = getString(R.string.get)

        }
        // The store button asks the presenter for the app, and the main card asks it to launch the
        // store or play the game.
        btViewInStore.setSingleOnClickListener {
            presenter.get().getApp()
        }
        cvGet.setSingleOnClickListener {
            presenter.get().launchStoreOrPlayGame()
        }
    }

    /**
     * On API 24 and above, the compact HTML mode is used; older versions fall back to the
     * one-argument call, whose deprecation warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun setHtmlText(text: String?): Spanned {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                Html.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            else -> {
                Html.fromHtml(text)
            }
        }
    }

    /**
     * Opens the given URL in the Play Store through the navigator.
     */
    override fun onGetApp(url: String) {
        navigator.get().showPlayStore(this, url)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both scroll offsets are saved as a two-element array holding x first and then y.
        val position = intArrayOf(nestedScroll.scrollX, nestedScroll.scrollY)
        outState.putIntArray(SCROLL_POSITION, position)
        outState.putInt(TAB_POSITION, imagePager.currentItem)
        Timber.e("orientation onSaveInstanceState ${nestedScroll.scrollY}")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            val position = savedInstanceState.getIntArray(SCROLL_POSITION)
            if (position != null) {
                // The scroll is applied 200 ms later, presumably so the restored content has time
                // to lay out before scrolling.
                nestedScroll.postDelayed({
                    nestedScroll.scrollTo(position[0], position[1])
                }, 200)
            }
            // If the key is absent, the page falls back to 0, the first image.
            tabPosition = savedInstanceState.getInt(TAB_POSITION, 0)
        }
    }

    /**
     * Device connect and disconnect events are received but change nothing on this screen.
     */
    override fun onDeviceConnected() {
    }

    override fun onDeviceDisconnected() {
    }

    /**
     * Refreshes the text, rating, button label and store button visibility without touching the
     * pager or background.
     */
    override fun onGameUpdate(game: Game) {
        tvGameName.text = game.name
        tvGameDetails.text = game.description
        ratingBar.rating = game.rating

        // Installed games show the play label and the store button; games that are not installed
        // show the get label with the store button hidden.
        if (game.isInstalled) {
            cvGet.findViewById<AppCompatTextView>(R.id.tvAddGame).text = getString(R.string.play)
            btViewInStore.isVisible = true
        } else {
            cvGet.findViewById<AppCompatTextView>(R.id.tvAddGame).text = getString(R.string.get)
            btViewInStore.isVisible = false
        }
    }

    override fun onPlayGame(packageName: String) {
        // The package is recorded as the last played game before the navigator launches it.
        presenter.get().setLastPlayedGame(packageName)
        navigator.get().playGame(this, packageName)
    }
}
