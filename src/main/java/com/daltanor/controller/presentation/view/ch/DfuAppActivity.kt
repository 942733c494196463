/*
 * Shows a game controller's firmware-update status and sends the user's actions to a presenter,
 * which answers through the DfuAppActivityView callbacks below. onCreate links the presenter to
 * this view and lifecycle, starts it, wires the settings icon and update card, then shows the
 * "controller not detected" state. Each callback sets the device image, title and description for
 * one state: not detected, connected, update available, up to date or no USB permission. The
 * artwork follows the presenter's deviceEditionId. The edition chooser dialog is held in
 * customDialog so a newer one replaces it and onPause can close it.
 */
package com.daltanor.controller.presentation.view.ch

import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.daltanor.controller.R
import com.daltanor.controller.kishi.presentation.model.Device
import com.daltanor.controller.presentation.view.common.BaseActivity
import com.daltanor.controller.presentation.view.common.Navigator
import com.daltanor.controller.presentation.view.custom.AlertDialogV2

import dagger.Lazy

import javax.inject.Inject

import timber.log.Timber

class DfuAppActivity : BaseActivity(), DfuAppActivityView {

    /**
     * Injected as dagger Lazy, so each presenter or navigator is created on first get() and the
     * same instance is returned after that.
     */
    @Inject
    lateinit var presenter: Lazy<DfuAppActivityPresenter>
    @Inject
    lateinit var navigator: Lazy<Navigator>

    /**
     * Holds at most one edition chooser; onShowEditionChooser dismisses the old one before making
     * a new one, and onPause dismisses it too.
     */
    private var customDialog: AlertDialogV2? = null

    override val layoutId: Int
        get() = R.layout.activity_dfu_app

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attachView comes first so the presenter already has this view and lifecycle when its
        // onCreate and init run.
        presenter.get().attachView(this, lifecycle)
        presenter.get().onCreate()
        presenter.get().init()
        setUpToolBar()
        setupUI()
        // initUI runs after the card listener is set and hides the card; only onHasFwUpdate makes
        // it visible again.
        initUI()
    }

    private fun setUpToolBar() {
        findViewById<ConstraintLayout>(R.id.layNavRight).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivNavRightIcon).setImageResource(R.drawable.ic_settings)
        findViewById<AppCompatImageView>(R.id.ivNavRightIcon).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                navigator.get().showSettings(this@DfuAppActivity)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        presenter.get().onResume()
    }

    override fun onPause() {
        presenter.get().onPause()
        super.onPause()
        // Closes an open chooser on pause; the reference is kept, and the next
        // onShowEditionChooser replaces it.
        if (customDialog != null) {
            customDialog!!.dismiss()
        }
    }

    override fun onDismissDialog() {
    }

    private fun setupUI() {
        findViewById<CardView>(R.id.cvUpdate).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Tapping the update card asks the presenter for the device mode, and the answer
                // comes back in onGetDeviceMode.
                presenter.get().getDeviceMode()
            }

        })
    }

    private fun initUI() {
        Timber.i("[initUI] Device Edition ID: ${presenter.get().deviceEditionId}")
        // Only Device.EDITION_ANDROID gets the plain drawable, and any other edition id gets the
        // xbox one. The same check appears in onHasFwUpdate, onNoFwUpdate and onNoUsbPermission.
        findViewById<AppCompatImageView>(R.id.ivKishiDevice)?.setImageResource(
            if (presenter.get().deviceEditionId == Device.EDITION_ANDROID) R.drawable.kishi_device_closed else R.drawable.kishi_device_closed_xbox
        )
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.text = getString(R.string.controller_not_detected)
        // The size is given as COMPLEX_UNIT_PX because getDimension already returns pixels, so the
        // value is not scaled a second time.
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen._10ssp))
        findViewById<AppCompatTextView>(R.id.tvDescription)?.visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvDescription)?.text = getString(R.string.controller_not_detected_desc)
        findViewById<CardView>(R.id.cvUpdate).visibility = View.GONE
    }

    /**
     * Makes the header logo focusable and gives it focus, which takes focus off other views;
     * onDeviceConnected and onNoUsbPermission make it unfocusable again.
     */
    private fun clearFocus() {
        findViewById<AppCompatImageView>(R.id.ivHeaderLogo).isFocusable = true
        findViewById<AppCompatImageView>(R.id.ivHeaderLogo).requestFocus()
    }

    private fun onEditionChooserListener(isAndroid: Boolean) {
        presenter.get().setDeviceEdition(isAndroid)
    }

    override fun onShowEditionChooser() {
        if (customDialog != null) {
            customDialog!!.dismiss()
        }
        customDialog = null

        // Both dialog buttons are hidden and the dialog cannot be cancelled, so the user's choice
        // comes back only through the edition listener set below.
        customDialog = AlertDialogV2.newInstance(null, getString(R.string.select_razer_controller))
            .setPositiveText(getString(R.string.ok))
            .showNegativeButton(false)
            .showPositiveButton(false)
            .showNegativeButton(false)
            .setTitleColor(R.color.colorDarkJungleGreen)
            .setMessageColor(R.color.colorTaupeGray)
            .setBgColor(R.color.colorWhite)
            .showEditText(false)
            .setForEditionChooser(true)

        customDialog?.setOnEditionChooserListener(this::onEditionChooserListener)
        customDialog?.isCancelable = false
        customDialog?.show(supportFragmentManager,AlertDialogV2::class.java.name)
        // Focus moves to the header logo after the dialog is shown.
        clearFocus()
    }

    override fun onGetDeviceMode(isBootMode: Boolean) {
        // Opens the progress screen and passes the boot-mode flag on unchanged;
        // onPermissionGranted does the same.
        navigator.get().showDfuAppProgress(this, isBootMode)
    }

    override fun onDeviceBootMode() {
        // In boot mode the presenter asks for USB permission first instead of this activity
        // opening the progress screen.
        presenter.get().requestUsbPermission()
    }

    override fun onPermissionGranted(isBootMode: Boolean) {
        navigator.get().showDfuAppProgress(this, isBootMode)
    }

    override fun onHasFwUpdate() {
        findViewById<AppCompatImageView>(R.id.ivKishiDevice)?.setImageResource(
            if (presenter.get().deviceEditionId == Device.EDITION_ANDROID) R.drawable.kishi_device_off else R.drawable.kishi_device_off_xbox
        )
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.visibility = View.GONE
        findViewById<CardView>(R.id.cvUpdate).visibility = View.VISIBLE
    }

    override fun onNoFwUpdate() {
        findViewById<AppCompatImageView>(R.id.ivKishiDevice)?.setImageResource(
            if (presenter.get().deviceEditionId == Device.EDITION_ANDROID) R.drawable.kishi_device_opened else R.drawable.kishi_device_opened_xbox
        )
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.text = getString(R.string.device_has_latest_firmware)
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen._12ssp))
        findViewById<AppCompatTextView>(R.id.tvDescription)?.visibility = View.GONE
        findViewById<CardView>(R.id.cvUpdate).visibility = View.GONE
    }

    override fun onDeviceConnected() {
        // The title keeps whatever text it already has; it is only resized and shown, while the
        // description and update card are hidden.
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen._12ssp))
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvDescription)?.visibility = View.GONE
        findViewById<CardView>(R.id.cvUpdate)?.visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.ivHeaderLogo).isFocusable = false
    }

    override fun onDeviceDisconnected() {
        Timber.i("[onDeviceDisconnected] ConnectionState.DISCONNECTED")
        // Goes back to the "not detected" layout that onCreate shows, and gives focus back to the
        // header logo.
        initUI()
        clearFocus()
    }

    override fun onNoUsbPermission() {
        findViewById<AppCompatImageView>(R.id.ivKishiDevice)?.setImageResource(
            if (presenter.get().deviceEditionId == Device.EDITION_ANDROID) R.drawable.kishi_device_opened else R.drawable.kishi_device_opened_xbox
        )
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.text = getString(R.string.controller_connected)
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen._12ssp))
        findViewById<AppCompatTextView>(R.id.tvUpdateTitle)?.visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvDescription)?.visibility = View.GONE
        findViewById<CardView>(R.id.cvUpdate)?.visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.ivHeaderLogo).isFocusable = false
    }
}
