/*
 * Loads a firmware image bundled in the app assets into memory. The asset folder is chosen from
 * the version string, and every .bin file already in the cache directory is deleted. The first
 * .bin asset is then copied into the cache and read back as a byte array. Any exception in that
 * work is printed, and the array built so far is returned, which is empty if the failure comes
 * before the read.
 */
package com.daltanor.controller.kishi.data

import android.content.Context

import com.daltanor.common.extensions.copyInputStreamToFile
import com.daltanor.controller.kishi.presentation.model.Device

import java.io.File
import java.io.FileInputStream

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class FwDataMapper @Inject constructor(private val context: Context) {

    fun getFwBytes(version: String = ""): ByteArray {
        var bytes = ByteArray(0)
        var folderName = ""

        Timber.i("[getFwBytes] Firmware >> init")

        // With an empty version the folder name stays empty, so the asset root is listed instead
        // of a folder named by Device.getMCUType.
        if (!version.isNullOrEmpty()) {
            folderName = Device.getMCUType(version)
        }

        val assetList = context.assets?.list(folderName)
        if (assetList.isNullOrEmpty()) {
            Timber.i("[getFwBytes] Firmware >> 0 bytes")
            return bytes
        }

        // Stale .bin files are cleared first so the cache holds only the copy made below. If no
        // asset name ends in .bin, first throws NoSuchElementException and the catch leaves the
        // result empty.
        try {
            if (context.cacheDir != null) {
                val files = context.cacheDir.listFiles()
                if (files != null) {
                    val cacheFiles = files.filter {
                        it.name.endsWith(".bin")
                    }

                    Timber.i("[getFwBytes] Firmware >> cache has files")
                    cacheFiles.forEach {
                        it.delete()
                        Timber.i("[getFwBytes] Firmware >> deleted from cache - file: ${it.name}")
                    }
                }
            }

            // only take the first firmware file found
            val fileName = assetList.first { it.endsWith(".bin") }
            Timber.i("[getFwBytes] Firmware >> first file: $fileName")
            val file = File(context.cacheDir, fileName)
            file.createNewFile()
            Timber.i("[getFwBytes] Firmware >> file length: ${file.length()} | ${file.name}")
            val inputStream = context.assets.open(folderName + "/" + fileName)
            file.copyInputStreamToFile(inputStream)
            inputStream.close()
            Timber.i("[getFwBytes] Firmware >> file copied to cache")
            bytes = ByteArray(file.length().toInt())
            val ins = FileInputStream(file)
            ins.read(bytes)
            ins.close()
            Timber.i("[getFwBytes] Firmware >> file input read and closed.")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Timber.i("[getFwBytes] Firmware >> file byte array - size: ${bytes.size}")
        return bytes
    }
}
