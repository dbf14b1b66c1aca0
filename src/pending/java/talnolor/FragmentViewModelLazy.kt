/*
 * Resolves a KeyedViewModel for a fragment. The producer's result must be a
 * KeyedViewModel.Provider, whose key goes to ViewModelKeyFactory. The factory comes from
 * FragmentViewModelProvider built with the same producer.
 */
package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelLazy(
    private val fragment: Fragment,
    private val producer: () -> Any
) : () -> KeyedViewModel {
    override fun invoke(): KeyedViewModel {
        // Throws ClassCastException if the producer returns anything other than a
        // KeyedViewModel.Provider.
        val key = (producer.invoke() as KeyedViewModel.Provider).key()
        val factoryProducer: () -> ViewModelProvider.Factory = FragmentViewModelProvider(fragment, producer)
        // Reads value straight away, so the view model is obtained on every invoke rather than
        // deferred.
        return fragment.createViewModelLazy(
            KeyedViewModel::class,
            ViewModelKeyFactory(fragment, key),
            factoryProducer = factoryProducer
        ).value
    }
}
