package com.daltanor.controller

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The main looper's clock as the tests move it, while the app's background work runs on in real time. */
object MainLooper {

    fun settle(time: Duration = Duration.ofMillis(50)) = shadowOf(Looper.getMainLooper()).idleFor(time)

    /**
     * Runs the main looper until the condition holds: each round leaves the background work [pause]
     * of real time, then moves the clock on by [step].
     */
    fun waitFor(what: String, timeout: Duration = Duration.ofSeconds(15), step: Duration = Duration.ofMillis(50),
                pause: Duration = Duration.ofMillis(20), condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout.toMillis()
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(pause.toMillis())
            settle(step)
        }
    }
}
