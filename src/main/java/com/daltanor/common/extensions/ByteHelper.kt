/*
 * Hex and unsigned views of bytes: -1 formats as FF and converts to 255.
 */
package com.daltanor.common.extensions

fun Byte.toHexString(): String = String.format("%02X", this)

fun Byte.toUnsignedInt(): Int = this.toInt() and 0xFF

fun ByteArray.hexString(): String = joinToString("") { it.toHexString() }
