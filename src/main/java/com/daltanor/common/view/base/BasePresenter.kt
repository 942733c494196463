/*
 * ViewModel presenter that is also a coroutine scope on the provided main context, holding the
 * view from attachView until that view's lifecycle is destroyed.
 */
package com.daltanor.common.view.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import com.daltanor.common.util.CoroutineContextProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

abstract class BasePresenter<View>(private val contextProvider: CoroutineContextProvider) :
  ViewModel(), LifecycleObserver, CoroutineScope {
  /**
   * Rebuilt on each access but always with the same job, so cancelling that job reaches every
   * launched coroutine.
   */
  override val coroutineContext: CoroutineContext
    get() = contextProvider.main + job

  private val job: CompletableJob = SupervisorJob()
  private var view: View? = null
  private var viewLifecycle: Lifecycle? = null

  fun attachView(view: View, viewLifecycle: Lifecycle) {
    this.view = view
    this.viewLifecycle = viewLifecycle
    viewLifecycle.addObserver(this)
  }

  fun view(): View? = view

  /**
   * Clears the view so the longer-lived presenter holds no destroyed view.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onViewDestroyed() {
    view = null
    viewLifecycle = null
  }

  override fun onCleared() {
    // Cancels only the children; the job itself stays usable.
    coroutineContext.cancelChildren()
    super.onCleared()
  }
}
