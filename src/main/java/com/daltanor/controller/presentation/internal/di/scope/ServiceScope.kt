/*
 * Dagger scope: bindings marked with it share one instance per component carrying it.
 */
package com.daltanor.controller.presentation.internal.di.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope @Retention(AnnotationRetention.RUNTIME) annotation class ServiceScope
