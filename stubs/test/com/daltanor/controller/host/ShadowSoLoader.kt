package com.daltanor.controller.host

import android.content.Context
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the device's native library loader under Robolectric, the app's host here: the
 * JVM has no APK native library folder for Fresco's SoLoader to search, so there is nothing to
 * load and init does nothing. Registered in src/test/resources/robolectric.properties.
 */
@Implements(SoLoader::class)
class ShadowSoLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun init(context: Context, flags: Int) {
        }

        @JvmStatic
        @Implementation
        fun loadLibrary(shortName: String): Boolean = false
    }
}
