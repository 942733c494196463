/*
 * A single-method interface that maps a T to an R.
 */
package com.daltanor.common.util

interface Function<T, R> {
  fun apply(t: T): R
}
