/*
 * Mutable pair of a DfuState and a progress value, starting at NOT_STARTED and 0.
 */
package com.daltanor.controller.kishi.data.common.constant

data class DfuDataState(var state: DfuState = DfuState.NOT_STARTED, var progress: Float = 0f)
