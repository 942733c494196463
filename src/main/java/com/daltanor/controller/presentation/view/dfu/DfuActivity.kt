/*
 * Runs the firmware update screen as the view half of a presenter pair. The presenter is attached
 * and initialised with a dfu_mode flag read from the launch intent, then drives the screen through
 * the view callbacks: boot or normal mode, ready and initial layouts, start, progress, completion
 * and errors. Each screen state is set by toggling view visibility, animated with a transition,
 * and in landscape the update button's constraints are also rewired. A Lottie animation loops
 * during the update and is swapped for an end animation once the current loop finishes. The single
 * update button sends every tap to the presenter, which decides between updating and closing.
 */
package com.daltanor.controller.presentation.view.dfu

import android.animation.Animator
import android.content.res.Configuration
import android.os.Bundle
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.widget.Space

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.RenderMode
import com.facebook.drawee.view.SimpleDraweeView
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.common.BaseActivity
import com.daltanor.controller.presentation.view.custom.BottomSheetDialog

import dagger.Lazy

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_dfu.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The presenter calls back through DfuActivityView. Apart from those callbacks, the activity keeps
 * only the orientation and the current error sheet as state.
 */
class DfuActivity : BaseActivity(), DfuActivityView {

    /**
     * Dagger Lazy creates the presenter on the first get() and hands back that same instance on
     * later calls, so every get() below reaches one presenter.
     */
    @Inject
    lateinit var presenter: Lazy<DfuActivityPresenter>

    /**
     * Read once in onCreate. Only the landscape value triggers the constraint changes in the
     * ready, completed and hide layouts.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    override val layoutId = R.layout.activity_dfu

    /**
     * At most one error sheet is held here. onShowDfuErrorDialog dismisses the previous sheet
     * before it builds a new one.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.get().apply {
            // The view is attached with the activity lifecycle before init runs, so the presenter
            // has a view to call back into during init.
            attachView(this@DfuActivity, this@DfuActivity.lifecycle)
        }
        // This is read before initPresenter, so any layout callback fired during init already sees
        // the real orientation.
        orientation = resources.configuration.orientation
        initPresenter()
        setUpToolBar()
        setupUI()
    }

    private fun initPresenter() {
        // With no extras, or extras without a "receiveData" Bundle, dfu mode defaults to false.
        val isDfu = intent.extras?.let { bundle ->
            (bundle.get("receiveData") as? Bundle)?.getBoolean("dfu_mode", false)
        } ?: false
        presenter.get().init(isDfu)
    }

    private fun setUpToolBar() {
        setSupportActionBar(toolbar)
        // Each lookup uses !!, so a toolbar layout without one of these ids throws here.
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle)!!.text = getString(R.string.firmware_update)
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle)!!.setTextColor(ContextCompat.getColor(this, R.color.colorWhiteSmoke))
        toolbar.findViewById<SimpleDraweeView>(R.id.imgProfile)!!.visibility = View.GONE
        toolbar.findViewById<Space>(R.id.spacer)!!.visibility = View.GONE
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar?.setNavigationIcon(R.drawable.ic_arrow_left)
        // The navigation arrow goes to the presenter, the same as the system back key.
        toolbar?.setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.get().onBackPressed()
            }
        })
    }

    /**
     * super.onBackPressed is not called, so back does not close the activity by itself; leaving is
     * up to the presenter.
     */
    override fun onBackPressed() {
        presenter.get().onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        presenter.get().onResume()
    }

    override fun onPause() {
        // The presenter is paused before the activity's own pause work.
        presenter.get().onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // If the loop is running, it first finishes its current cycle, and the end animation then
        // loads asynchronously.
        stopDfuAnimation()
        super.onDestroy()
    }
    private fun setupUI() {
        // The same card serves as Update and, after completion, as Close. Both go through
        // updateFwOrClose.
        cvUpdate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Timber.i("[cvUpdate] Update Firmware!")
                presenter.get()?.updateFwOrClose()
            }
        })
    }

    private fun setInitialUi() {
        // Runs on the main thread after a 100 ms delay before the layout change is applied.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            // The constraints are cloned from the live layout, so only the two visibility changes
            // differ when applied. beginDelayedTransition animates them as a 500 ms slide from the
            // bottom.
            val constraintSet = ConstraintSet()
            constraintSet.clone(clUpdate)

            val slide = Slide().apply {
                slideEdge = Gravity.BOTTOM
                duration = 500
            }
            TransitionManager.beginDelayedTransition(clUpdate, slide)

            constraintSet.setVisibility(groupInstruction.id, View.VISIBLE)
            constraintSet.setVisibility(cvUpdate.id, View.VISIBLE)
            constraintSet.applyTo(clUpdate)
        }
    }

    private fun setDfuStartUI() {
        // Hiding the card prevents taps during the update. onDfuProgress calls this again on each
        // progress report.
        tvFirmwareStatus.visibility = View.VISIBLE
        tvFirmwareStatus.text = getString(R.string.dfu_updating_controller)
        cvUpdate.visibility = View.GONE
    }

    private fun setDfuCompletedUI() {
        val fade = Fade().apply {
            duration = 100
        }
        TransitionManager.beginDelayedTransition(clUpdate, fade)

        // The label becomes Close, but the click still goes to updateFwOrClose.
        tvBtn.text = getString(R.string.close)
        tvNote1.visibility = View.GONE
        lottieView.visibility = View.VISIBLE
        textProgress.visibility = View.VISIBLE
        tvFirmwareStatusButton.visibility = View.GONE
        tvFirmwareStatus.visibility = View.VISIBLE
        tvFirmwareStatus.text = getString(R.string.dfu_successfully_updated)

        cvUpdate.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorDavyGray))
        cvUpdate.visibility = View.VISIBLE
        // Re-enables the card in case onDeviceNormalMode had disabled it.
        enableCvButton(true)

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateButtonPositionLand()
        }
    }

    private fun startDfuAnimation() {
        // The asset loads asynchronously. The composition is set and played only in onResult, so
        // the loop starts after parsing finishes.
        LottieCompositionFactory.fromAsset(this, "lottieStart.json")
            .addListener(object : LottieListener<LottieComposition> {
                override fun onResult(composition: LottieComposition) {
                    lottieView.apply {
                        this.setComposition(composition)
                        // It repeats until stopDfuAnimation sets repeatCount to 0.
                        this.repeatCount = LottieDrawable.INFINITE
                        this.setRenderMode(RenderMode.SOFTWARE)
                        this.setPadding(0, 0, 0, 0)
                        this.playAnimation()
                    }
                }
            })
    }

    private fun stopDfuAnimation() {
        // When it is running, setting repeatCount to 0 lets the current cycle end, and
        // onAnimationEnd then starts the end animation. Otherwise the end animation starts at
        // once.
        if(lottieView.isAnimating) {
            lottieView.repeatCount = 0
            lottieView.addAnimatorListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animator: Animator) {
                    Timber.e("onAnimationStart")
                }
                override fun onAnimationEnd(animator: Animator) {
                    // Without this removal, the end animation's own end would call
                    // settlingDfuAnimation again and reload it.
                    lottieView.removeAllAnimatorListeners()
                    settlingDfuAnimation()
                }
                override fun onAnimationCancel(animator: Animator) {

                }
                override fun onAnimationRepeat(animator: Animator) {

                }
            })
        }else{
            lottieView.repeatCount = 0
            settlingDfuAnimation()
        }
    }

    private fun settlingDfuAnimation() {
        if(lottieView != null) {
            // The current playback is stopped before the composition is replaced.
            lottieView.pauseAnimation()
            lottieView.cancelAnimation()
            LottieCompositionFactory.fromAsset(this, "lottieEnd.json")
                .addListener(object : LottieListener<LottieComposition> {
                    override fun onResult(composition: LottieComposition) {
                        lottieView.apply {
                            this.setComposition(composition)
                            this.setRenderMode(RenderMode.SOFTWARE)
                            this.setPadding(0, 0, 0, 0)
                            this.playAnimation()
                        }
                    }
                })
        }
    }

    /**
     * A disabled card ignores taps and is drawn at alpha 0.5.
     */
    private fun enableCvButton(isEnable: Boolean) {
        if (isEnable) {
            cvUpdate.isEnabled = true
            cvUpdate.alpha = 1f
        } else {
            cvUpdate.isEnabled = false
            cvUpdate.alpha = 0.5f
        }
    }

    /**
     * The update card is enabled in boot mode and disabled in normal mode.
     */
    override fun onDeviceBootMode() {
        enableCvButton(true)
    }

    override fun onDeviceNormalMode() {
        enableCvButton(false)
    }

    override fun onDeviceConnected() {
    }

    override fun onDeviceDisconnected() {

    }

    override fun onHideDfuReadyUI() {
        hideDfuReadyUI()
    }

    /**
     * Hides the instructions and shows the progress views at 0 percent together with the
     * do-not-detach warning.
     */
    private fun showDfuReadyUI() {
        groupInstruction.visibility = View.GONE
        cvUpdate.visibility = View.VISIBLE
        lottieView.visibility = View.VISIBLE
        textProgress.visibility = View.VISIBLE
        tvFirmwareStatusButton.visibility = View.VISIBLE

        tvFirmwareStatus.visibility = View.GONE
        tvNote1.visibility = View.VISIBLE
        textProgress.text = getString(R.string.dfu_percentage, 0f)
        tvNote1.text = getString(R.string.dfu_warning_dont_detach)

        val fade = Fade().apply {
            duration = 100
        }
        TransitionManager.beginDelayedTransition(clUpdate, fade)
        cvUpdate.isEnabled = true
        cvUpdate.alpha = 1f

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateButtonPositionLand()
        }
    }

    /**
     * In landscape, places the card right of guidelineCenter, below nestedScroll and pinned to the
     * parent bottom. Constraints not named here are kept from the clone.
     */
    private fun updateButtonPositionLand() {
        val set = ConstraintSet().apply {
            clone(clUpdate)
            connect(R.id.cvUpdate, ConstraintSet.START, R.id.guidelineCenter, ConstraintSet.END, 0)
            connect(R.id.cvUpdate, ConstraintSet.TOP, R.id.nestedScroll, ConstraintSet.BOTTOM, 0)
            connect(R.id.cvUpdate, ConstraintSet.BOTTOM, R.id.clUpdate, ConstraintSet.BOTTOM, 0)
        }
        set.applyTo(clUpdate)
    }

    override fun onShowDfuReadyUI() {
        showDfuReadyUI()
    }
    private fun hideDfuReadyUI() {
        groupInstruction.visibility = View.VISIBLE
        cvUpdate.visibility = View.VISIBLE
        lottieView.visibility = View.GONE
        textProgress.visibility = View.GONE
        tvFirmwareStatusButton.visibility = View.GONE
        tvFirmwareStatus.visibility = View.GONE
        tvNote1.visibility = View.GONE

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
           updateButtonPositionPort()
        }
    }

    /**
     * Clears the top link and centres the card horizontally at the parent bottom with a _15sdp
     * margin.
     */
    private fun updateButtonPositionPort() {
        val set = ConstraintSet().apply {
            clone(clUpdate)
            clear(R.id.cvUpdate, ConstraintSet.TOP)
            connect(R.id.cvUpdate, ConstraintSet.START, R.id.clUpdate, ConstraintSet.START, 0)
            connect(R.id.cvUpdate, ConstraintSet.BOTTOM, R.id.clUpdate, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen._15sdp))
            connect(R.id.cvUpdate, ConstraintSet.END, R.id.clUpdate, ConstraintSet.END, 0)
        }
        set.applyTo(clUpdate)
    }

    override fun onUsbPermissionGranted() {
        showDfuReadyUI()
    }

    override fun onUsbPermissionDenied() {
        // Only runs if the instructions are hidden; if they are already shown, the slide is not
        // replayed.
        if (groupInstruction.visibility == View.GONE) {
            setInitialUi()
        }
    }

    override fun onInitialView() {
        setInitialUi()
    }

    override fun onDfuNotStarted() {

    }

    override fun onDfuStart() {
        textProgress.text = getString(R.string.dfu_percentage, 0f)
        setDfuStartUI()
        startDfuAnimation()
    }

    override fun getIntentAction(): String {
        // The string template yields the text "null" when the intent has no action.
        return "${intent.action}"
    }

    override fun onDfuProgress(progress: Float) {
        // Progress is scaled by 100 before formatting; for example, 0.42 becomes 42.0, which
        // dfu_percentage formats.
        val percent = (progress) * 100
        textProgress.text = getString(R.string.dfu_percentage, percent)
        setDfuStartUI()
        // A progress report alone is enough to start the loop if it is not already playing.
        if(!lottieView.isAnimating) {
            startDfuAnimation()
        }
    }

    override fun onDfuCompleted() {
        // The completed layout is shown first, then the animation settles, then the text is set to
        // 100 percent.
        setDfuCompletedUI()
        stopDfuAnimation()
        onDfuEnd()
    }

    override fun onDfuEnd() {
        textProgress.text = getString(R.string.dfu_percentage, 100f)
    }

    override fun onDfuError() {
        // The error goes back through the presenter, which leads to onShowDfuErrorDialog.
        presenter.get()?.showDfuErrorDialog()
    }

    override fun onDfuClose() {
        finish()
    }

    override fun onShowDfuErrorDialog() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        // The sheet is tinted colorPersianRed, has no cancel button and shows Close as its only
        // action.
        bottomSheetDialog = BottomSheetDialog.newInstance(ContextCompat.getColor(this, R.color.colorPersianRed))
        bottomSheetDialog?.setTitle(getString(R.string.problem_detected))
        bottomSheetDialog?.setBody(getString(R.string.dfu_error))
        bottomSheetDialog?.setCancelVisibility(View.GONE)
        bottomSheetDialog?.setPositiveText(getString(R.string.close))
        bottomSheetDialog?.setPositiveBackgroundTint(this, R.color.colorPrimary)
        bottomSheetDialog?.setPositiveListener(::dialogPositiveClick)
        bottomSheetDialog?.show(supportFragmentManager, "")
    }

    private fun dialogPositiveClick(v: View) {
        // The presenter is told to dismiss the dialog before the activity finishes.
        presenter.get()?.dismissDialog()
        finish()
    }

    override fun onDismissDialog() {
        // The field is not cleared here; the next onShowDfuErrorDialog replaces it.
        bottomSheetDialog?.dismiss()
    }
}
