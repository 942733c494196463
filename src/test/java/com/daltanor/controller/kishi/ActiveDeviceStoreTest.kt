/*
 * Tests DbDeviceRepository over a real ObjectBox store opened in @Before, which @After closes and
 * deletes so each test starts empty. The repository keeps one active device. getAndSetActive
 * stores a device that is not yet known, or, when a stored device has the same USB ids, makes that
 * stored one active and returns it.
 */
package com.daltanor.controller.kishi

import org.robolectric.RuntimeEnvironment
import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper
import com.daltanor.controller.kishi.data.database.repository.DbDeviceRepository
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiDbModule
import com.daltanor.controller.kishi.presentation.model.Device
import io.objectbox.BoxStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActiveDeviceStoreTest {
    private lateinit var store: BoxStore
    private lateinit var repository: DbDeviceRepository

    @Before
    fun openStore() {
        val module = KishiDbModule()
        store = module.provideDbBoxStore(RuntimeEnvironment.getApplication())
        repository = module.provideDbDeviceRepository(
            module.provideDbDeviceMapper(DbDeviceTypeMapper()), store)
    }

    @After
    fun closeStore() {
        store.close()
        store.deleteAllFiles()
    }

    /**
     * Only the address and product id vary between test devices; the vendor id and firmware
     * version are the same for all.
     */
    private fun device(address: String, productId: Int) = Device().apply {
        this.address = address
        usbVendorId = 0x27F8
        usbProductId = productId
        fwVersion = "02.46"
    }

    @Test
    fun theLastConnectedDeviceIsTheActiveOne() = runBlocking {
        assertNull(repository.getActive())

        repository.getAndSetActive(device("first", 3007))
        repository.getAndSetActive(device("second", 4000))
        assertEquals("second", repository.getActive()!!.address)
        // Two product ids give two stored rows, and the later call makes its device the active
        // one.
        assertEquals(2, repository.getAll().size)

        // a device already stored is found by its USB ids and made active again, not stored twice
        val again = repository.getAndSetActive(device("other", 3007))
        // The returned device is the stored one, so its address is "first" and not the "other"
        // passed in, and the row count stays at 2.
        assertEquals("first", again!!.address)
        assertEquals("first", repository.getActive()!!.address)
        assertEquals(2, repository.getAll().size)
    }

    @Test
    fun setActiveChangesNothingInAnEmptyStore() = runBlocking {
        // setActive returns false when no stored device matches, and it stores nothing.
        assertTrue(!repository.setActive(device("first", 3007)))
        assertTrue(repository.getAll().isEmpty())
    }
}
