/*
 * Resolves DeviceType models from a fixed catalogue of known device types written in code, looked
 * up by device name, device id or display name. Each public getter picks an entry through a
 * private finder and converts it with toType. A null or blank key returns null without searching,
 * and a key that matches nothing also returns null. The catalogue list is built anew on each
 * lookup, so every call returns a new DeviceType.
 */
package com.daltanor.controller.kishi.data.database.mapper

import com.daltanor.controller.kishi.data.database.entity.DbDeviceTypeEntity
import com.daltanor.controller.kishi.presentation.model.DeviceType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DbDeviceTypeMapper @Inject constructor() {
    /**
     * Holds one entry; its id, model and memorySlots take whatever defaults DbDeviceTypeEntity
     * declares.
     */
    private fun getDbEntities(): List<DbDeviceTypeEntity> {
        val entities: MutableList<DbDeviceTypeEntity> = arrayListOf()
        entities.add(
            DbDeviceTypeEntity(
                type = "2-Sided Controller",
                deviceId = "kishi",
                name = "Razer Kishi",
                displayName = "Razer Kishi"
            )
        )

        return entities
    }

    /**
     * Copies the entry field by field; null in gives null out.
     */
    private fun toType(typeEntity: DbDeviceTypeEntity?): DeviceType? {
        var type: DeviceType? = null

        typeEntity?.let {
            type = DeviceType(
                id = it.id,
                type = it.type,
                model = it.model,
                deviceId = it.deviceId,
                name = it.name,
                displayName = it.displayName,
                memorySlots = it.memorySlots
            )
        }

        return type
    }

    /**
     * Called by DbDeviceMapper.toDevice with the stored device name.
     */
    fun getType(name: String): DeviceType? {
        return toType(getEntity(name))
    }

    fun getTypeByDeviceId(deviceId: String): DeviceType? {
        return toType(getEntityByDeviceId(deviceId))
    }

    fun getTypeByDisplayName(displayName: String): DeviceType? {
        return toType(getEntityByDisplayName(displayName))
    }

    // Matches the first known type whose name is contained in the given device name
    private fun getEntity(name: String?): DbDeviceTypeEntity? {
        // Case-sensitive substring test: the given name must contain the entry's name, so a name
        // with a suffix appended matches, while the same name in lower case does not.
        return if (!name.isNullOrBlank()) {
            getDbEntities()
                .find { name.contains(it.name) }
        } else {
            null
        }
    }

    private fun getEntityByDeviceId(deviceId: String?): DbDeviceTypeEntity? {
        // Unlike the lookup by name, this lookup and the one by display name require exact
        // equality.
        return if (!deviceId.isNullOrBlank()) {
            getDbEntities()
                .find { it.deviceId == deviceId }
        } else {
            null
        }
    }

    private fun getEntityByDisplayName(displayName: String?): DbDeviceTypeEntity? {
        return if (!displayName.isNullOrBlank()) {
            getDbEntities()
                .find { it.displayName == displayName }
        } else {
            null
        }
    }
}
