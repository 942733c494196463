package com.daltanor.common.util

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

/**
 * The context presenters run their coroutines on; open so that tests can hand in another one.
 */
open class CoroutineContextProvider {
  open val main: CoroutineContext by lazy { Dispatchers.Main }
}
