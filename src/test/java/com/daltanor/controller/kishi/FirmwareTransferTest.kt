/*
 * Runs firmware updates end to end under Robolectric. The DeviceInteractor is wired from the same
 * module providers the app uses, and SimulatedController, through its UsbManager and connection
 * shadows, plays the controller and records every block it receives. The interactor's update
 * finishes after updateFirmware returns and reports its progress on dfuDataStateChannel, so the
 * test polls until the state reaches END. A further test checks how connect tells the controller
 * apart from its boot-mode device and from other USB devices.
 */
package com.daltanor.controller.kishi

import android.app.Application
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.daltanor.controller.MainLooper
import com.daltanor.controller.kishi.data.FwDataMapper
import com.daltanor.controller.kishi.data.UsbDeviceMapper
import com.daltanor.controller.kishi.data.common.constant.DfuState
import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiDbModule
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiModule
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiUsbModule
import com.daltanor.controller.usb.SimulatedController
import com.daltanor.usbdfu.RazerDfuUpdater
import io.objectbox.BoxStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The DFU transfer of a firmware update, from the interactor the screens use to the controller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class,
    shadows = [SimulatedController.UsbManagerShadow::class, SimulatedController.ConnectionShadow::class])
class FirmwareTransferTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in wire and closed and deleted in closeStore, so each test gets an empty device store.
     */
    private lateinit var store: BoxStore
    private lateinit var devices: DeviceInteractor

    /** The interactor as the app's Kishi modules build it. */
    @Before
    fun wire() {
        val usb = KishiUsbModule()
        val db = KishiDbModule()
        val mapper = UsbDeviceMapper(DbDeviceTypeMapper())
        store = db.provideDbBoxStore(app)
        devices = KishiModule().provideDeviceInteractor(
            db.provideDbDeviceRepository(db.provideDbDeviceMapper(DbDeviceTypeMapper()), store),
            usb.provideUsbDeviceRepository(mapper, usb.provideUsbRepository(app, usb.provideUsbManager(app)), FwDataMapper(app), app),
            mapper)
        // Both are called before any connect or update, in the order a screen's lifecycle would
        // call them.
        devices.onCreate()
        devices.onResume()
    }

    @After
    fun closeStore() {
        store.close()
        store.deleteAllFiles()
    }

    /**
     * Hands MainLooper.waitFor a limit of 10 s, with 10 ms steps and pauses, and the description
     * used if it times out.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = MainLooper.waitFor(what, Duration.ofSeconds(10),
        step = Duration.ofMillis(10), pause = Duration.ofMillis(10), condition = condition)

    /**
     * Null until the interactor has published its first DFU state.
     */
    private fun dfuState() = devices.dfuDataStateChannel.valueOrNull?.state

    /**
     * Reads the first .bin file in the asset folder. The !! fails if the folder cannot be listed,
     * and first throws if the folder holds no .bin file.
     */
    private fun firmwareFile(folder: String) =
        app.assets.open("$folder/" + app.assets.list(folder)!!.first { it.endsWith(".bin") }).readBytes()

    @Test
    fun theUpdateSendsTheFirmwareFileForTheControllersVersionInBlocks() {
        val controller = SimulatedController()
        // A version of 22.10 has major 22, which picks the firmware from the stm folder.
        controller.attach(bootMode = true, version = "22.10", permissionGranted = true)

        runBlocking { devices.updateFirmware() }
        waitFor("the end of the update") { dfuState() == DfuState.END }

        // a 2x.xx version takes the stm firmware, sent in 1024-byte blocks numbered from 0
        val file = firmwareFile("stm")
        assertArrayEquals(file, controller.receivedFirmware)
        // The block count is the file size divided by 1024, rounded up: a 2500-byte file gives
        // (2500+1023)/1024 = 3 blocks, numbered 0, 1 and 2.
        assertEquals((0 until (file.size + 1023) / 1024).toList(), controller.receivedBlocks)
    }

    @Test
    fun aRefusedFirstBlockIsSentAgainAndBlocksPast127KeepTheirNumbers() {
        // With no write delay and one refused download, the controller rejects the first block
        // once.
        val controller = SimulatedController(blockWriteMillis = 0)
        controller.attach(bootMode = true, version = "22.10", permissionGranted = true)
        controller.failedDownloads = 1
        // 129 blocks of 1024 bytes are numbered 0 to 128, past 127. Each byte holds its index, cut
        // to a byte, so a block out of place shows up in the array comparison.
        val image = ByteArray(129 * 1024) { it.toByte() }

        // The updater is driven directly, without the interactor, and the results are checked as
        // soon as startUpdate returns.
        RazerDfuUpdater(app).startUpdate(image)

        assertArrayEquals(image, controller.receivedFirmware)
        // The refused attempt leaves no entry, so block 0 is recorded once, followed by every
        // block through 128 in order.
        assertEquals((0..128).toList(), controller.receivedBlocks)
    }

    @Test
    fun theControllerIsToldApartFromItsBootloaderAndOtherUsbDevices() = runBlocking {
        val usbManager = shadowOf(app.getSystemService(UsbManager::class.java))
        // A device with a different vendor id must count neither as connected nor as in boot mode.
        val keyboard = UsbDevice.Builder("/dev/bus/usb/001/009", 0x046D, 0xC31C, 0, 0, 0,
            "Other", "Keyboard", "1.00", arrayOf(), null, false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?) = "1"
            })
        usbManager.addOrUpdateUsbDevice(keyboard, true)
        devices.connect()
        assertFalse(devices.isConnected())
        assertFalse(devices.isBootMode())
        usbManager.removeUsbDevice(keyboard)

        val controller = SimulatedController()
        controller.attach(bootMode = true, version = "02.46", permissionGranted = true)
        devices.connect()
        assertFalse(devices.isConnected())
        // In boot mode the controller is seen, but only as its bootloader, so isConnected stays
        // false.
        assertTrue(devices.isBootMode())
        controller.detach()

        controller.attach(bootMode = false, version = "02.46", permissionGranted = true)
        devices.connect()
        assertTrue(devices.isConnected())
        assertFalse(devices.isBootMode())
        assertEquals("02.46", devices.getFwVersion())
        // In normal mode the controller connects and reports its version, and 02.46 is old enough
        // that an update is offered.
        assertTrue(devices.hasFwUpdate())
    }
}
