/*
 * Abstract base for whatever addresses a protocol read or write.
 */
package com.daltanor.common.domain

abstract class Input
