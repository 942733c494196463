/*
 * Data that carries a raw byte array for protocol reads and writes.
 */
package com.daltanor.common.domain

class ByteArrayData(val byteArray: ByteArray) : Data()
