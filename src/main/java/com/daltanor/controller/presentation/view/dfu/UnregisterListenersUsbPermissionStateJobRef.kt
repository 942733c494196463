package com.daltanor.controller.presentation.view.dfu

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import kotlinx.coroutines.Job

/**
 * Bound reference to the presenter's usbPermissionStateJob, so other code can read or replace that
 * job through a property handle.
 */
private class UnregisterListenersUsbPermissionStateJobRef(receiver: DfuActivityPresenter) :
    MutablePropertyReference0(receiver) {
  override fun getName(): String {
    return "usbPermissionStateJob"
  }

  override fun getSignature(): String {
    return "getUsbPermissionStateJob()Lkotlinx/coroutines/Job;"
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(DfuActivityPresenter::class.java)
  }

  public override fun get(): Job? {
    return (receiver as DfuActivityPresenter).usbPermissionStateJob
  }

  /**
   * A value that is neither null nor a Job fails the cast.
   */
  public override fun set(value: Any?) {
    (receiver as DfuActivityPresenter).usbPermissionStateJob = value as Job?
  }
}
