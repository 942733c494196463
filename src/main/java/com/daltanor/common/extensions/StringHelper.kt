package com.daltanor.common.extensions

/**
 * The given string in the range \[0-9A-F], with no "0x" prefix and no spaces allowed.
 * */
fun String.hexToByteArray(): ByteArray {
  if (length <= 0) {
    throw InvalidHexStringException()
  }
  // An odd trailing character is ignored, e.g. "ABC" yields one byte, 0xAB.
  val bytes = ByteArray(length / 2)
  var i = 0
  while (i < bytes.size) {
    // Non-hex characters throw NumberFormatException here.
    bytes[i] = this.substring(i * 2, i * 2 + 2).toInt(16).toByte()
    i++
  }
  return bytes
}

val String.hexInt: Int
  get() {
    if (length <= 0) {
      throw InvalidHexStringException()
    }
    return toInt(16)
  }
