package de.talnolor.utils.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * An [AndroidViewModel] that is created with the arguments of the screen it belongs to (a fragment's arguments),
 * through [BundledAndroidViewModelFactory].
 */
open class BundledAndroidViewModel(application: Application, val arguments: Bundle) : AndroidViewModel(application)

/**
 * Creates view models that take the application and an arguments bundle in their constructor (the form of
 * [BundledAndroidViewModel]).
 */
class BundledAndroidViewModelFactory(
    private val application: Application,
    private val arguments: Bundle,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java, Bundle::class.java).newInstance(application, arguments)
}
