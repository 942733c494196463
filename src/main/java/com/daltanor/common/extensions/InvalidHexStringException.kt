/*
 * An IllegalArgumentException whose message is always "Not a hex string".
 */
package com.daltanor.common.extensions

class InvalidHexStringException : IllegalArgumentException("Not a hex string")
