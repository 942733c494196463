/*
 * Creates ViewModels for ViewModelProvider from an injected map of Dagger Providers keyed by
 * ViewModel class, so each ViewModel's construction is defined by its bindings rather than here.
 */
package com.daltanor.controller.presentation.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Custom {@link ViewModel} factory to cope with using the {@link Provider} instances provided
 * by Dagger 2
 */
@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key match is tried first; otherwise the first entry whose key is a subtype of
        // modelClass is used, and a class with neither throws.
        val creator = creators[modelClass] ?: creators.entries.firstOrNull {
            modelClass.isAssignableFrom(it.key)
        }?.value ?: throw IllegalArgumentException("Unknown ViewModel class $modelClass")

        try {
            // The cast is unchecked because the map stores plain ViewModel providers; any
            // exception from building the instance is rethrown wrapped in a RuntimeException.
            return creator.get() as T
        }catch(e: Exception){
            throw RuntimeException(e)
        }
    }
}
