/*
 * Converts between stored device records and Device models in both directions. toDevice resolves
 * the DeviceType from the record's name through DbDeviceTypeMapper and copies the other fields,
 * and toDevices applies it across a list. toEntity copies the same fields back but never a type,
 * so the type is rebuilt from the name on every read.
 */
package com.daltanor.controller.kishi.data.database.mapper

import com.daltanor.controller.kishi.data.database.entity.DbDeviceEntity
import com.daltanor.controller.kishi.presentation.model.Device
import com.daltanor.controller.kishi.presentation.model.DeviceType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DbDeviceMapper @Inject constructor(
    private val typeMapper: DbDeviceTypeMapper
) {
    /**
     * A null record gives null; any other record gives a new Device, whose type is null when no
     * known type name is contained in entity.name.
     */
    fun toDevice(entity: DbDeviceEntity?): Device? {
        if (entity == null) {
            return null
        }

        // Matching is by containment, so a stored name that is a known type name followed by extra
        // text still gets that type.
        val type = typeMapper.getType(entity.name)

        return Device().apply {
            id = entity.id
            name = entity.name
            displayName = entity.displayName
            address = entity.address
            this.type = type
            serialNumber = entity.serialNumber
            fwVersion = entity.fwVersion
            isActive = entity.isActive
            usbVendorId = entity.usbVendorId
            usbProductId = entity.usbProductId
            usbProductIdBootMode = entity.usbProductIdBootMode
        }
    }

    /**
     * toDevice returns null only for null input, so the result has the same size and order as the
     * list passed in.
     */
    fun toDevices(entities: List<DbDeviceEntity>): List<Device> {
        val devices: MutableList<Device> = arrayListOf()

        entities.forEach { entity ->
            toDevice(entity)?.let {
                devices.add(it)
            }
        }

        return devices
    }

    /**
     * Type is not written, since the record derives it again from name on each read.
     */
    fun toEntity(device: Device): DbDeviceEntity {
        return DbDeviceEntity().apply {
            id = device.id
            name = device.name
            displayName = device.displayName
            address = device.address
            serialNumber = device.serialNumber
            fwVersion = device.fwVersion
            isActive = device.isActive
            usbVendorId = device.usbVendorId
            usbProductId = device.usbProductId
            usbProductIdBootMode = device.usbProductIdBootMode
        }
    }
}
