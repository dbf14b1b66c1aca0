/*
 * Signals an attempt to read a target request code from a fragment.
 */
package talnolor

import androidx.fragment.app.Fragment

class FragmentRequestCodeException(fragment: Fragment)
    : FragmentException(fragment, "Attempting to get target request code from fragment $fragment")
