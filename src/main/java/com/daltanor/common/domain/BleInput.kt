/*
 * Input that addresses one characteristic by its service and characteristic UUIDs.
 */
package com.daltanor.common.domain

import java.util.UUID

class BleInput(val serviceUUID: UUID, val characteristicUUID: UUID) : Input()
