package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** A Function0 implementation that creates a [RequestParamsViewModel.Factory] for a given Fragment. */
class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val producer: () -> Any?
) : () -> ViewModelProvider.Factory {

  override fun invoke(): ViewModelProvider.Factory {
    // Builds a new Factory on every call; the producer is only wrapped, not run.
    return RequestParamsViewModel.Factory( fragment, ProducerWrapper(producer) )

  }
}
