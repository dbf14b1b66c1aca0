/*
 * Lazily creates an SpfServiceViewModelFactory from the fragment's application and serviceContext.
 * requireActivity throws if the fragment is not attached when invoke runs.
 */
package talnolor

import android.app.Application
import de.talnolor.spf.service.SpfService
import kotlin.jvm.internal.Lambda

class ViewModelFactoryInitializer(val fragment: LoginContainerFragment) :
    Lambda<SpfServiceViewModelFactory>(0), Function0<SpfServiceViewModelFactory> {
    override fun invoke(): SpfServiceViewModelFactory {
        val app: Application = fragment.requireActivity().application
        val service: SpfService = fragment.serviceContext
        return SpfServiceViewModelFactory(app, service)
    }
}
