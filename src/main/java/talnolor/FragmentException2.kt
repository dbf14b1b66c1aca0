package talnolor

import androidx.fragment.app.Fragment

/**
 * Runtime exception that keeps a reference to the fragment it was raised for.
 */
abstract class FragmentException2(val fragment: Fragment, message: String?) :
    RuntimeException(message)
