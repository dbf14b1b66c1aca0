/*
 * An exception for a fragment placed into a parent fragment's view container without the parent's
 * childFragmentManager; it exposes the parent and the container ID.
 */
package talnolor

import androidx.fragment.app.Fragment

class FragmentNestingException(
    fragment: Fragment,
    val expectedParentFragment: Fragment,
    val containerId: Int
) : FragmentException2(
    fragment,
    "Attempting to nest fragment $fragment within the view of parent fragment $expectedParentFragment" +
            " via container with ID $containerId without using parent's childFragmentManager"
)
