package com.daltanor.common.extensions

import java.io.File
import java.io.InputStream

/**
 * Writes the whole stream into this file, replacing what it held; the caller closes the stream.
 */
fun File.copyInputStreamToFile(inputStream: InputStream) {
  outputStream().use { inputStream.copyTo(it) }
}
