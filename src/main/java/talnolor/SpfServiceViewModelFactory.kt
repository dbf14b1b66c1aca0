/*
 * Builds view models by reflection: AndroidViewModel subclasses get the application and the
 * service, and all other view models get only the service.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.talnolor.spf.service.SpfService

/**
 * A [ViewModelProvider.Factory] to pass a [SpfService] to a ViewModel.
 */
class SpfServiceViewModelFactory(private val application: Application, private val service: SpfService) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            // The class must declare a public constructor with exactly these parameter types,
            // otherwise getConstructor throws NoSuchMethodException.
            modelClass.getConstructor(Application::class.java, SpfService::class.java)
                .newInstance(application, service)
        } else {
            modelClass.getConstructor(SpfService::class.java)
                .newInstance(service)
        }) as T
    }
}
