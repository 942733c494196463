/*
 * Declares suspending operations to read, save and delete stored devices, look them up by USB ids,
 * and mark one device as the active one.
 */
package com.daltanor.controller.kishi.data.database.repository

import com.daltanor.controller.kishi.presentation.model.Device
import com.daltanor.controller.kishi.presentation.model.DeviceType

interface DbDeviceRepository {
    suspend fun getFirst(): Device?
    suspend fun getActiveType(): DeviceType?
    suspend fun getActive(): Device?
    suspend fun getByUsbIds(vendorId: Int, productId: Int): Device?
    suspend fun setActive(device: Device): Boolean
    suspend fun getAndSetActive(device: Device): Device?
    suspend fun getAll(): List<Device>
    suspend fun save(device: Device): Boolean
    suspend fun deleteAll()
}
