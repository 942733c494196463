/*
 * Shows the firmware settings screen. A presenter, attached in onCreate, reports the update state,
 * the device and latest versions, and missing USB permission through the view callbacks below.
 * Each callback looks up views by id and sets title text and colour, card and note visibility, and
 * note text. The title's vertical position is changed by rewriting one ConstraintSet bias. Tapping
 * the update card asks the navigator to open the DFU progress screen.
 */
package com.daltanor.controller.presentation.view.ch.settings.firmware

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.common.BaseFragment
import com.daltanor.controller.presentation.view.common.Navigator
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener
import dagger.Lazy
import timber.log.Timber
import javax.inject.Inject

class FirmwareFragment: BaseFragment<FirmwareFragment.FirmwareFragmentListener>(), FirmwareFragmentView {

    /**
     * Adds no members of its own.
     */
    interface FirmwareFragmentListener : BaseFragment.BaseFragmentListener

    /**
     * Lazy, so the presenter is only built on the first get(), which happens in onCreate.
     */
    @Inject
    lateinit var presenter: Lazy<FirmwareFragmentPresenter>

    @Inject
    lateinit var navigator: Lazy<Navigator>

    override val layoutId: Int get() {
        return R.layout.fragment_firmware
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before the presenter's onCreate so that its callbacks can reach
        // this fragment. Every callback uses requireView(), which throws IllegalStateException if
        // no view exists yet, so callbacks must arrive after the view has been created.
        presenter.get().attachView(this, lifecycle)
        presenter.get().onCreate()
    }

    override fun onHasFwUpdate() {
        Timber.i("[onHasFwUpdate] Firmware init")
        // Raises the title to bias 0.3 to make room for the update card shown below it.
        moveUpTitle()
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text = getString(R.string.new_firmware_version_available)
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhiteSmoke_f8))
        requireView().findViewById<MaterialCardView>(R.id.cvUpdateFw)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvUpdateFw)?.text = getString(R.string.update_firmware)
        // The click handler needs requireContext(), so it only works while the fragment is
        // attached.
        requireView().findViewById<MaterialCardView>(R.id.cvUpdateFw)?.setSingleOnClickListener {
            navigator.get().showDfuAppProgress(requireContext())
        }
    }

    override fun onNoFwUpdate() {
        Timber.i("[onNoFwUpdate] Firmware init")
        // Returns the title to bias 0.47, since the update card is hidden.
        moveDownTitle()
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text = getString(R.string.current_fw_version)
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorSnow))
        requireView().findViewById<MaterialCardView>(R.id.cvUpdateFw)?.visibility = View.GONE
        // This note is hidden here, but a later onGetFwVersion shows it again. For example,
        // onNoFwUpdate followed by onGetFwVersion("1.2") leaves the note visible with the
        // formatted version.
        requireView().findViewById<AppCompatTextView>(R.id.tvMiniNote2)?.visibility = View.GONE
    }

    override fun onGetFwVersion(version: String) {
        Timber.i("[onGetFwVersion] Firmware init")

        requireView().findViewById<AppCompatTextView>(R.id.tvMiniNote2)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvMiniNote2)?.text = getString(R.string.device_current_fw_version, version)
    }

    override fun onGetFwLatestVersion(version: String) {
        Timber.i("[onGetFwLatestVersion] Firmware init")

        requireView().findViewById<AppCompatTextView>(R.id.tvMiniNote1)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvMiniNote1)?.text = getString(R.string.version, version)
    }

    override fun onDeviceConnected() {

    }

    override fun onDeviceDisconnected() {

    }

    /**
     * Hides the card and both notes and replaces the title text, but leaves the title's colour and
     * bias as the last callback set them.
     */
    override fun onNoUsbPermission() {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text = getString(R.string.controller_connected)
        requireView().findViewById<MaterialCardView>(R.id.cvUpdateFw)?.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tvMiniNote1)?.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tvMiniNote2)?.visibility = View.GONE
    }

    /**
     * Clones the layout's current constraints so that every other constraint is kept, changes only
     * tvTitle's vertical bias (0 is the top, 1 the bottom), then applies the set back to the same
     * layout.
     */
    private fun moveUpTitle() {
        val cs = ConstraintSet().apply {
            clone(requireView().findViewById(R.id.clFirmware) as ConstraintLayout)
            setVerticalBias(R.id.tvTitle, 0.3f)
        }
        cs.applyTo(requireView().findViewById(R.id.clFirmware) as ConstraintLayout)
    }

    private fun moveDownTitle() {
        val cs = ConstraintSet().apply {
            clone(requireView().findViewById(R.id.clFirmware) as ConstraintLayout)
            setVerticalBias(R.id.tvTitle, 0.47f)
        }
        cs.applyTo(requireView().findViewById(R.id.clFirmware) as ConstraintLayout)
    }
}
