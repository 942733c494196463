/*
 * Declares a single suspend call that lists the connected USB devices as presentation models.
 */
package com.daltanor.controller.kishi.data.repository

import com.daltanor.controller.kishi.presentation.model.Device

interface UsbScannerRepository {
    suspend fun scanResults(): List<Device>
}
