/*
 * ObjectBox entity for one stored device; an id of 0 lets ObjectBox assign a new id on put, and
 * only fwVersion may be null.
 */
package com.daltanor.controller.kishi.data.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class DbDeviceEntity(
    @Id
    var id: Long = 0,

    var name: String = "",
    var displayName: String = "",
    var address: String = "",
    var serialNumber: String = "",
    var fwVersion: String? = "",
    var isActive: Boolean = false,

    // Config
    var usbVendorId: Int = 0,
    var usbProductId: Int = 0,
    var usbProductIdBootMode: Int = 0,
)
