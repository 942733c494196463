/*
 * Three values for a permission result, with NONE alongside GRANTED and DENIED.
 */
package com.daltanor.controller.kishi.data.common.constant

enum class PermissionState {
    GRANTED, DENIED, NONE
}
