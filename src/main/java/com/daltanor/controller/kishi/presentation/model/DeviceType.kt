/*
 * Serializable data class whose defaults allow no-argument construction; equality and copy cover
 * all seven fields.
 */
package com.daltanor.controller.kishi.presentation.model

import java.io.Serializable

data class DeviceType(
    var id: Long = 0,
    var type: String = "",
    var model: String = "",
    var deviceId: String = "",
    var name: String = "",
    var displayName: String = "",
    var memorySlots: Int = 0
) : Serializable {}
