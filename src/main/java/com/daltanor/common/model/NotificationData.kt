package com.daltanor.common.model

import java.util.UUID

/**
 * A value notified by a device characteristic.
 */
data class NotificationData(val uuid: UUID, val value: ByteArray)
