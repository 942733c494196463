/*
 * ObjectBox entity for a device type record; an id of 0 marks a new object, and memorySlots
 * defaults to 1.
 */
package com.daltanor.controller.kishi.data.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class DbDeviceTypeEntity(
    @Id
    var id: Long = 0,

    var type: String = "",
    var model: String = "",
    var deviceId: String = "",
    var name: String = "",
    var displayName: String = "",
    var memorySlots: Int = 1,
)
