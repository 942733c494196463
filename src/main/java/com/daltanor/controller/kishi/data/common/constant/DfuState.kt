/*
 * Lists the five stages a DfuDataState can hold, from NOT_STARTED through to END or ERROR.
 */
package com.daltanor.controller.kishi.data.common.constant

enum class DfuState {
    NOT_STARTED, START, PROGRESS, END, ERROR
}
