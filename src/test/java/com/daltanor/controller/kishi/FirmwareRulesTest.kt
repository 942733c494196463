/*
 * Checks, without any store or USB, how Version orders firmware versions and how Device maps a
 * version to its MCU type.
 */
package com.daltanor.controller.kishi

import com.daltanor.controller.kishi.data.common.Version
import com.daltanor.controller.kishi.presentation.model.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirmwareRulesTest {

    @Test
    fun versionsCompareByNumericParts() {
        // Parts compare as numbers: 10 > 9, although "1.10" sorts before "1.9" as text. A missing
        // part equals 0, so 1.2 equals 1.2.0, and a leading zero is ignored, so 02.46 < 2.70.
        assertTrue(Version("1.10") > Version("1.9"))
        assertEquals(Version("1.2"), Version("1.2.0"))
        assertTrue(Version("02.46") < Version("2.70"))
        assertTrue(Version("12.99") > Version("2.99"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun versionRejectsText() {
        // A part that is not a number makes the constructor throw IllegalArgumentException.
        Version("1.2-beta")
    }

    @Test
    fun mcuTypeFollowsTheMajorVersion() {
        // Of the tested versions, majors 2, 12 and 23 map to legacy, dexin and stm, and major 31
        // gets no type name. Only 12.01 counts as the latest MCU here.
        assertFalse(Device.isLatestMCU("02.46"))
        assertTrue(Device.isLatestMCU("12.01"))
        assertEquals("legacy", Device.getMCUType("02.46"))
        assertEquals("dexin", Device.getMCUType("12.01"))
        assertEquals("stm", Device.getMCUType("23.01"))
        assertEquals("", Device.getMCUType("31.00"))
    }
}
