package de.talnolor.rmv.navigation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.proguard.Keep
import talnolor.OnBackCallback
import talnolor.StackNavigationControllerImpl

/**
 * A simple [Fragment] implementation that can host other stack aware Fragments.
 */
@Keep
open class StackHostFragment : Fragment(), StackNavigationControllerProvider {

    /**
     * One screen of the initial stack, kept in the host's arguments so the stack can be rebuilt in
     * onCreate.
     */
    class StackEntry(val fragmentClassName: String, val tag: String?, val arguments: Bundle?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fragmentClassName)
            parcel.writeString(tag)
            parcel.writeBundle(arguments)
        }

        /**
         * Fields are read in the order writeToParcel writes them. The class name is required,
         * while tag and arguments may be null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readBundle(StackEntry::class.java.classLoader)
        )

        companion object CREATOR : Parcelable.Creator<StackEntry> {
            override fun createFromParcel(parcel: Parcel): StackEntry {
                return StackEntry(parcel)
            }

            override fun newArray(size: Int): Array<StackEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Assigned in onCreate. stackNavigationController and the back callback must not be used
     * before that.
     */
    private lateinit var navigationController: StackNavigationControllerImpl

    @Keep
    override fun getStackNavigationController(): StackNavigationController = navigationController

    private val backPressCallback = object : OnBackCallback(true) {
        override fun handleOnBackPressed() {
            navigationController.popBackStack()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigationController = StackNavigationControllerImpl(this, backPressCallback)

        if (childFragmentManager.findFragmentByTag(INITIAL_FRAGMENT_TAG) == null) {
            // A missing entry list throws. An empty list leaves the container empty and the stack
            // size at zero.
            val entries = arguments?.getParcelableArrayList<StackEntry>(STACK_ENTRIES)
                ?: throw IllegalStateException("HostFragment without initial Fragment set")

            entries.forEachIndexed { index: Int, entry: StackEntry ->
                val fragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, entry.fragmentClassName)
                if (entry.arguments != null) {
                    // Merge the arguments from the stack entry into the fragment
                    // Note that this will overwrite existing arguments if there is an overlap!
                    val args = fragment.arguments ?: Bundle()
                    // On duplicate keys the entry's arguments win. Keys found only in the
                    // fragment's own arguments are kept.
                    args.putAll(entry.arguments)
                    fragment.arguments = args
                }

                // Only the first entry goes into the container under INITIAL_FRAGMENT_TAG. Later
                // entries go through the controller in list order, each under its own tag.
                if (index == 0) {
                    // First entry in the stack
                    childFragmentManager.beginTransaction()
                        .add(
                            R.id.navigation_fragment_container,
                            fragment,
                            INITIAL_FRAGMENT_TAG
                        ).setPrimaryNavigationFragment(fragment)
                        .commit()
                } else {
                    // Not the first entry -> add it as a stack level
                    navigationController.addToStack(fragment, entry.tag, true)
                }
            }
        }

        // Update the enabled state of the back callback before adding it to the dispatcher.
        backPressCallback.isEnabled = navigationController.stackSize() > 0
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.haf_rmv_fragment_host, container, false)
        val fragmentContainer = view.findViewById<View>(R.id.navigation_fragment_container)
        // The tag goes on the inner container so that views of child fragments find this
        // controller when walking up.
        Navigation.setViewStackNavigationController(fragmentContainer, navigationController)
        // Registered with each view, after the screen holding this host has added its callbacks
        // with its view, so Back closes this stack's open screen first. The dispatcher drops the
        // callback with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        return view
    }

    @Keep
    fun <T : Fragment> with(fragment: Class<T>, tag: String? = null, arguments: Bundle? = null): StackHostFragment {
        // Append the screen to the stacks arguments
        val args = this.arguments ?: Bundle()
        // Each call appends, so the same class passed twice gives two entries. Calls must happen
        // before onCreate reads the list.
        val fragmentArgs = args.getParcelableArrayList<StackHostFragment.StackEntry>(STACK_ENTRIES) ?: ArrayList()

        fragmentArgs.add(StackHostFragment.StackEntry(fragment.name, tag, arguments))
        args.putParcelableArrayList(STACK_ENTRIES, fragmentArgs)
        this.arguments = args

        return this
    }

    companion object {
        private const val INITIAL_FRAGMENT_TAG = "de.talnolor.rmv.navigation.HostFragment:INITIAL_FRAGMENT_TAG"

        private const val STACK_ENTRIES = "de.talnolor.rmv.navigation.HostFragment:STACK_ENTRIES"
    }
}
