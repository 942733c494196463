/*
 * A firmware-update screen that reads a boot-mode flag from its launch intent, passes it to a
 * lazily injected presenter, and then acts as the view the presenter drives through callbacks.
 * Those callbacks switch the layout between three states: the instruction group, a looping Lottie
 * animation with a percentage label, and a completed button. The one action button always forwards
 * to the presenter's updateFwOrClose. The presenter is attached before init, and setupUI reads
 * deviceEditionId only after init has run. The error dialog lives in customDialog and is dismissed
 * on pause, on disconnect and on request.
 */
package com.daltanor.controller.presentation.view.ch.dfu

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.daltanor.controller.R
import com.daltanor.controller.kishi.presentation.model.Device
import com.daltanor.controller.presentation.view.common.BaseActivity
import com.daltanor.controller.presentation.view.custom.AlertDialogV2
import dagger.Lazy
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_dfu_app_progress.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements DfuAppProgressActivityView so the presenter can call back. Apart from customDialog,
 * all screen state is held in view visibility and text.
 */
class DfuAppProgressActivity : BaseActivity(), DfuAppProgressActivityView {
    
    /*
     *
     * Global Variable
     *
     * */
	private var customDialog: AlertDialogV2? = null
    
    /*
    *
    * Inject Injection
    *
    * */
	@Inject
	lateinit var presenter: Lazy<DfuAppProgressActivityPresenter>
    
    /*
     *
     * OVERRIDE
     *
     * */
	override val layoutId: Int = R.layout.activity_dfu_app_progress
    
    /*
    *
    * Override
    *
    * */
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching first means any callback the presenter fires during init already has a view to
        // reach.
        presenter.get().attachView(this, lifecycle)
        initPresenter()
        setupToolBar()
        setupUI()
    }
    
    override fun onBackPressed() {
        // Back navigation is blocked while the firmware update is running
        if (!presenter.get().isDfuProgress) {
            // Back presses are handed to the presenter. super.onBackPressed is never called, so
            // the activity does not finish by itself here.
            presenter.get().onBackPressed()
        }
    }
    
    
    override fun onResume() {
        super.onResume()
        presenter.get().onResume()
    }
    
    override fun onPause() {
        presenter.get().onPause()
        super.onPause()
        // Any open error dialog is closed whenever the screen leaves the foreground.
        customDialog?.dismiss()
    }
    
    override fun onDestroy() {
        // The animation is stopped before super. If it was looping, the switch to the end
        // animation waits for the animator listener.
        stopDfuAnimation()
        super.onDestroy()
    }
    
    /*
    *
    * Custom Functions
    *
    * */
    
    private fun initPresenter() {
        // Stays false when the intent carries no extras.
        var isBootMode = false
        intent.extras?.let {
            // Expects the extras to hold a nested Bundle under "receiveData", with the flag stored
            // in that Bundle under "dfu_mode".
            val data = it["receiveData"] as Bundle
            isBootMode = data.getBoolean("dfu_mode", false)
        }
        presenter.get().init(isBootMode)
    }
    
    /**
     * true shows the back arrow and title; false hides them. onDfuStart passes false while
     * flashing, and onDfuError restores them.
     */
    private fun setupToolBar(enable: Boolean = true) {
        if (enable) {
            layNavLeft.visibility = View.VISIBLE
            ivNavLeftIcon.apply {
                setImageResource(R.drawable.ic_arrow_left)
                setOnClickListener {
                    // The arrow finishes directly without the isDfuProgress check that
                    // onBackPressed uses, but onDfuStart hides it while an update runs.
                    finish()
                }
            }
            tvTitle.apply {
                text = getString(R.string.firmware_update)
                visibility = View.VISIBLE
            }
            tvTitle.setTextColor(
                ContextCompat.getColor(this, R.color.colorWhiteSmoke)
            )
        } else {
            tvTitle.visibility = View.GONE
            layNavLeft.visibility = View.INVISIBLE
        }
    }
    
    private fun setupUI() {
        cvUpdate.setOnClickListener {
            Timber.i("[cvUpdate] Update Firmware!")
            // The same button starts the update and later closes the screen; the presenter picks
            // which.
            presenter.get()?.updateFwOrClose()
        }
    
        // Part two of the instruction is a format string filled with a function name that depends
        // on the device edition.
        val buttonPart: String = if (presenter.get().deviceEditionId == Device.EDITION_ANDROID)
            String.format(
                getString(R.string.dfu_msg_part_2),
                getString(R.string.function_name)
        )
        else
            String.format(
                getString(R.string.dfu_msg_part_2),
                getString(R.string.menu_function_name)
        )
        val spannableButtonPart = SpannableString(buttonPart)
        // Both spans cover the whole part-two string, from 0 to its length, so only that part is
        // bold and white after concatenation.
        spannableButtonPart.setSpan(StyleSpan(Typeface.BOLD), 0, buttonPart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableButtonPart.setSpan(ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.colorWhite)), 0, buttonPart.length, 0
        )
        
        // TextUtils.concat keeps the spans of its Spanned arguments, so part one stays unstyled
        // and part two keeps its style.
        tvDfuInstruction.text = TextUtils.concat(
                getString(R.string.dfu_msg_part_1), spannableButtonPart
        )
    
    
        Timber.i("[setupUI] Device Edition ID: ${presenter.get().deviceEditionId}")
        // All three image choices use the same test, so any edition other than EDITION_ANDROID
        // gets the xbox drawables.
        var imageResId = if (presenter.get().deviceEditionId == Device.EDITION_ANDROID)
            R.drawable.ic_razer_kishi_closed
        else
            R.drawable.ic_razer_kishi_closed_xbox
        ivClosed.setImageResource(imageResId)
    
        imageResId = if (presenter.get().deviceEditionId == Device.EDITION_ANDROID)
            R.drawable.ic_dfu_arrow
        else
            R.drawable.ic_dfu_arrow_xbox
        ivArrow.setImageResource(imageResId)
    
        imageResId = if (presenter.get().deviceEditionId == Device.EDITION_ANDROID)
            R.drawable.kishi_device_half
        else
            R.drawable.kishi_device_half_xbox
        ivHalf.setImageResource(imageResId)
    }
    
    /* Slides the instruction group back in after a short delay */
    private fun setInitialUi() {
        // Waits 100 ms on the main thread, then clones clUpdate's current constraints and applies
        // them with groupInstruction made visible inside a 500 ms slide from the bottom, so the
        // group slides up instead of popping in.
        GlobalScope.launch(Dispatchers.Main) {
            delay(100)
            val constraintSet = ConstraintSet()
            constraintSet.clone(clUpdate)
            val slide = Slide()
            slide.setSlideEdge(Gravity.BOTTOM)
            slide.duration = 500
            TransitionManager.beginDelayedTransition(clUpdate, slide)
            constraintSet.setVisibility(groupInstruction.id, View.VISIBLE)
            constraintSet.applyTo(clUpdate)
        }
    }
    
    private fun showDfuReadyUI() {
        // Showing the ready UI leads straight into the start UI, which also calls updateFwOrClose.
        setDfuStartUI()
    }
    
    private fun hideDfuReadyUI() {
        // Puts the instructions back and hides the progress views. cvUpdate's visibility is left
        // as it was.
        groupInstruction.visibility = View.VISIBLE
        lottieView.visibility = View.INVISIBLE
        textProgress.visibility = View.GONE
        tvFirmwareStatus.visibility = View.GONE
    }
    
    private fun setDfuStartUI() {
        groupInstruction.visibility = View.GONE
        lottieView.visibility = View.VISIBLE
        tvFirmwareStatus.visibility = View.VISIBLE
        tvFirmwareStatus.text = getString(R.string.dfu_updating_controller)
        textProgress.visibility = View.VISIBLE
        cvUpdate.visibility = View.GONE
        // This runs on every call, and onDfuProgress calls this method for each progress report.
        presenter.get()?.updateFwOrClose()
    }
    
    private fun setDfuCompletedUI() {
        val fade = Fade()
        fade.duration = 100
        // The 100 ms fade animates the visibility and text changes made below it.
        TransitionManager.beginDelayedTransition(clUpdate, fade)
        tvBtn.text = getString(R.string.update_complete)
        tvBtn.setTextColor(ContextCompat.getColor(this, R.color.colorSmokyBlack))
        lottieView.visibility = View.VISIBLE
        textProgress.visibility = View.VISIBLE
        tvFirmwareStatus.visibility = View.GONE
        cvUpdate.visibility = View.VISIBLE
        // The button now reads update complete, and a tap goes to updateFwOrClose again.
        enableCvButton(true)
    }
    
    private fun startDfuAnimation() {
        // The asset loads asynchronously. Once parsed, it loops without end and is rendered in
        // software mode.
        LottieCompositionFactory.fromAsset(this@DfuAppProgressActivity, "lottieStart.json")
                .addListener { composition ->
                    lottieView.apply {
                        setComposition(composition)
                        repeatCount = LottieDrawable.INFINITE
                        setRenderMode(RenderMode.SOFTWARE)
                        setPadding(0, 0, 0, 0)
                        playAnimation()
                    }
                }
    }
    
    private fun stopDfuAnimation() {
        if (lottieView.isAnimating) {
            // Let the current loop finish before switching to the end animation
            lottieView.repeatCount = 0
            lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // All listeners are cleared so this one does not fire again when the end
                    // animation finishes.
                    lottieView.removeAllAnimatorListeners()
                    settlingDfuAnimation()
                }
    
                override fun onAnimationStart(animator: Animator) {
                    Timber.e("onAnimationStart")
                }
    
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        } else {
            // If nothing is playing, it switches straight to the end animation.
            lottieView.repeatCount = 0
            settlingDfuAnimation()
        }
    }
    
    private fun settlingDfuAnimation() {
        if (lottieView != null) {
            // The current animation is halted before its composition is replaced by the end asset.
            lottieView.pauseAnimation()
            lottieView.cancelAnimation()
            
            LottieCompositionFactory.fromAsset(this@DfuAppProgressActivity, "lottieEnd.json")
                    .addListener { composition ->
                        lottieView.apply {
                            setComposition(composition)
                            setRenderMode(RenderMode.SOFTWARE)
                            setPadding(0, 0, 0, 0)
                            playAnimation()
                        }
                    }
        }
    }
    
    private fun enableCvButton(isEnable: Boolean) {
        // Enabled means full opacity and disabled means half. In this file only true is ever
        // passed.
        if (isEnable) {
            cvUpdate.apply {
                this.isEnabled = true
                this.alpha = 1.0f
            }
        } else {
            cvUpdate.apply {
                this.isEnabled = false
                this.alpha = 0.5f
            }
        }
    }
    
    private fun onAlertDialogPositiveClick(type: String) {
        // The dialog type is ignored, and the presenter decides how to dismiss. onDismissDialog is
        // the view side of that dismissal.
        presenter.get().dismissDialog()
    }
    
    /*
     *
     * Callback Function
     *
     * */
    override fun onDeviceBootMode() { presenter.get().updateFwOrClose() }
    
    override fun onShowDfuReadyUI() { showDfuReadyUI() }
    override fun onShowDfuStartUI() { setDfuStartUI() }
    override fun onHideDfuReadyUI() { hideDfuReadyUI() }
    
    override fun onUsbPermissionGranted() {
        // Once permission is granted, the flow moves directly to the start UI and the presenter
        // call.
        showDfuReadyUI()
    }
    
    override fun onUsbPermissionDenied() {
        // The instructions slide back in only if they are currently hidden, so the transition does
        // not replay on a visible group.
        if (groupInstruction.visibility == View.GONE) {
            setInitialUi()
        }
    }
    
    override fun onInitialView() { setInitialUi() }
    
    override fun onDfuStart() {
        // The label is reset to 0 and the toolbar is hidden, so the arrow cannot close the screen
        // mid-update.
        textProgress.text = getString(
            R.string.dfu_percentage,
            0.0f
        )
        setupToolBar(enable = false)
        setDfuStartUI()
        startDfuAnimation()
    }
    
    /**
     * A null action becomes the string "null" through Kotlin's toString.
     */
    override val intentAction: String get() = intent.action.toString()
    override fun onDfuNotStarted() {}
    
    override fun onDfuProgress(progress: Float) {
        Timber.i("[onDfuProgress] DFU progress: $progress")
        // progress is a fraction: 0.42 becomes 42.0 and is passed to the dfu_percentage format.
        textProgress.text = getString(
            R.string.dfu_percentage,
            progress * 100
        )
        setDfuStartUI()
        // Restarts the loop if progress arrives while nothing is animating, for example without a
        // prior onDfuStart.
        if (!lottieView.isAnimating) {
            startDfuAnimation()
        }
    }
    
    override fun onDfuCompleted() {
        // The completed UI is shown first, then the loop is wound down into the end animation,
        // then the label is set to 100.
        setDfuCompletedUI()
        stopDfuAnimation()
        onDfuEnd()
    }
    
    override fun onDfuEnd() {
        textProgress.text = getString(
            R.string.dfu_percentage,
            100.0f
        )
    }
    
    override fun onDfuError() {
        // Restores the toolbar so the user can leave. The dialog is shown through a presenter
        // round trip into onShowDfuErrorDialog.
        setupToolBar(true)
        presenter.get()?.showDfuErrorDialog()
    }
    
    /* On Alert Dialog */
    override fun onShowDfuErrorDialog() {
        // Any earlier dialog is dismissed and dropped, so only one error dialog exists at a time.
        customDialog?.dismiss()
        customDialog = null
        customDialog = AlertDialogV2.newInstance(
                getString(R.string.problem_detected),
                getString(R.string.dfu_error)
        ).setPositiveText(getString(R.string.close))
                .showNegativeButton(false)
                // configure form type dialog
                .showEditText(false)
                // config button color
                .setPositiveButtonBgColor(R.color.colorWhite)
                .setPositiveButtonTextColor(R.color.colorDarkJungleGreen)
                // config negative button
                .setNegativeButtonBgColor(R.color.colorDavyGray)
                .setNegativeButtonTextColor(R.color.colorWhite)
                // config title and message color
                .setTitleColor(R.color.colorWhite)
                .setMessageColor(R.color.colorWhite)
                // config background color
                .setBgColor(R.color.colorPersianRed)
        customDialog?.setOnAlertDialogPositiveClick(::onAlertDialogPositiveClick)
        // The dialog cannot be cancelled, so the positive close button is the only way out.
        customDialog?.isCancelable = false
        customDialog?.show(supportFragmentManager, AlertDialogV2::class.java.name)
    }
    
    override fun onDismissDialog() {
        customDialog?.dismiss()
    }
    
    override fun onDeviceConnected() {
        // While connected, the header logo cannot take focus. On disconnect it becomes focusable
        // and takes focus.
        ivHeaderLogo.isFocusable = false
    }
    
    override fun onDeviceDisconnected() {
        ivHeaderLogo.apply {
            isFocusable = true
            requestFocus()
        }
        // A disconnect also closes any open error dialog.
        customDialog?.dismiss()
    }
    
    override fun onDfuClose() { finish() }
    
    override fun onDeviceNormalMode() {

    }
}
