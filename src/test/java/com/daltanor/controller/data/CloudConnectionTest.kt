/*
 * Exercises the cloud side through DataLayer. Feedback sent via SettingsInteractorImpl must reach
 * the server's feedback file, while blank or offline feedback must not. NetworkRepositoryImpl must
 * publish the network state and follow a CONNECTIVITY_ACTION broadcast. DataLayer is closed after
 * each test.
 */
package com.daltanor.controller.data

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.daltanor.common.model.NetworkState
import com.daltanor.controller.data.cloud.network.NetworkRepositoryImpl
import com.daltanor.controller.domain.interactor.SettingsInteractorImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudConnectionTest {
    private val data = DataLayer()
    private val settings = SettingsInteractorImpl(
        data.cloud.provideCloudFeedbackRepository(data.context, data.networkStateManager))

    @After
    fun close() = data.close()

    @Test
    fun feedbackReachesTheServer() = runBlocking {
        assertTrue(settings.sendFeedback("player@example.com", "The left stick drifts & sticks."))

        val stored = data.feedbackFile.readLines().single()
        // Both values must appear as quoted strings in the single stored line, with the ampersand
        // kept as written.
        assertTrue(stored.contains("\"player@example.com\"") && stored.contains("\"The left stick drifts & sticks.\""))
    }

    @Test
    fun feedbackRefusedOrOfflineIsNotSent() = runBlocking {
        // A message of only a space is refused, and the result is false.
        assertFalse(settings.sendFeedback("player@example.com", " "))
        data.goOffline()
        assertFalse(settings.sendFeedback("player@example.com", "Hello"))
        // The feedback file must not exist, so neither refused call reached the server.
        assertFalse(data.feedbackFile.exists())
    }

    @Test
    fun theNetworkStateIsPublishedAndFollowsChanges() {
        val network = NetworkRepositoryImpl(data.context, data.networkStateManager)
        network.onCreate()
        // The state is read right after onCreate, so onCreate must publish it at once.
        assertEquals(NetworkState.CONNECTED, network.networkState.valueOrNull)

        data.goOffline()
        data.context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Idling the main looper delivers the broadcast to the repository's receiver before the
        // state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NetworkState.DISCONNECTED, network.networkState.valueOrNull)
        assertFalse(network.hasNetwork)
    }
}
