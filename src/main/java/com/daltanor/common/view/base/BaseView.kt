package com.daltanor.common.view.base

/**
 * What every screen's view interface extends.
 */
interface BaseView
