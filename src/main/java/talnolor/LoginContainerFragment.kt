package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.talnolor.spf.service.SpfService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class LoginContainerFragment : BaseFragment() {

    companion object {
        const val zeroIndex = 0
    }

    /**
     * Created on first access through OpenIdDialogFactory and reused afterwards; it is null when
     * the created object is not a Fragment.
     */
    val loginDialog: Fragment? by lazy(
        OpenIdDialogFactory
    )

    val serviceContext: SpfService by lazy {
        // requireContext throws when the fragment is detached, so first access must happen while
        // it is attached.
        SpfServiceUtils.createSpfService(
            requireContext()
        )
    }

    val bookingTag: String by lazy {
        // The result of resolveTag is discarded, and the tag is always "Booking".
        tag
        "Booking"
    }

    val entitlementViewModel: EntitlementViewModel by lazy {
        val activity = requireActivity()
        // Scoped to the activity under bookingTag, so fragments using the same tag share one view
        // model.
        ViewModelProvider(
            activity
        ).get(
            bookingTag,
            EntitlementViewModel::class.java
        )
    }

    /** Set (before the view is created) when the content is shown without a login. */
    var contentEnabled = false

    var contentLayout: ConstraintLayout? = null
    var savedState: Bundle? = null

    private var tokenLookup: Job? = null

    /**
     * Subclasses must provide their customized content view.
     */
    abstract fun createContentView(
        layoutInflater: LayoutInflater,
        container: ConstraintLayout
    ): View

    /**
     * Called when the fragment is resumed while the content view is shown.
     */
    open fun onContentAttached() {}

    /**
     * Called when the view is destroyed while the content view is shown.
     */
    open fun onContentDetached() {}

    /**
     * Creates a host for the content view.
     */
    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept so the content view can be created later, once the token check has finished.
        savedState = savedInstanceState

        val root = ConstraintLayout(
            requireContext()
        )
        // -1 is MATCH_PARENT, so the host fills its parent in both directions.
        root.layoutParams = ViewGroup.LayoutParams(
            -1,
            -1
        )
        // A generated id lets child fragment transactions target this container.
        root.id = View.generateViewId()

        contentLayout = root
        return root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        tokenLookup?.cancel()
        tokenLookup = null
        val root = contentLayout ?: return
        // The hooks fire only when the host holds exactly one child view.
        if (root.childCount == 1) {
            onContentDetached()
        }
    }

    override fun onResume() {
        super.onResume()
        val root = contentLayout ?: return
        if (root.childCount == 1) {
            onContentAttached()
        }
    }

    /**
     * Shows the content view if the user is logged in, otherwise the login dialog.
     */
    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (contentEnabled) {
            AddContentView(savedInstanceState, this).run()
            return
        }

        // GlobalScope runs the token lookup off the main thread, and UI work switches to
        // Dispatchers.Main.
        tokenLookup = GlobalScope.launch {
            val token = serviceContext.accessTokenProvider()
            // Login requests are observed before the token result is acted on.
            withContext(Dispatchers.Main) {
                ObserveSuccessEvent(this@LoginContainerFragment).run()
            }

            // With a token, the content view is added on the main thread and the failure observer
            // is never registered.
            if (token != null) {
                // user was already logged in
                withContext(Dispatchers.Main) {
                    AddContentView(savedInstanceState, this@LoginContainerFragment).run()
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                ObserveFailureEvent(this@LoginContainerFragment).run()
            }

            val loginDialog = loginDialog
            // Without a token, the login dialog is placed into this fragment's view, if one could
            // be created.
            if (loginDialog != null) {
                // login required
                withContext(Dispatchers.Main) {
                    childFragmentManager.beginTransaction().add(view.id, loginDialog, "loginScreen")
                        .commit()
                }
            }
        }
    }

    /**
     * Shows the login dialog unless it already is the only child fragment.
     */
    private fun showLoginFragment(unused: Unit) {
        val loginDialog = loginDialog ?: return

        val childFrags = childFragmentManager.fragments
        // Return early only when the login dialog is already the single child fragment.
        if (childFrags.size == 1 && !childFrags.isEmpty()) {

            val iterator = childFrags.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == loginDialog) {
                    return
                }
            }
        }

        // Content views are removed before the child fragments are replaced by the login dialog.
        contentLayout?.removeAllViews()

        childFragmentManager.beginTransaction().also { transaction ->
            // removes all child fragments from the containing view
            childFragmentManager.fragments.forEach { loginFragment ->
                transaction.remove(loginFragment)
            }
            transaction.add(requireView().id, loginDialog, "loginScreen")
        }.commit()
    }

    /**
     * Result of login dialog. Shows the content once login succeeded, otherwise navigates back.
     */
    private fun onLoginResult(code: String) {
        // Any code other than SUCCEEDED leads back through handleBackAction.
        if ("SUCCEEDED" == code) {
            GlobalScope.launch {
                LoginTokenCoroutine(this@LoginContainerFragment).run()
            }
            return
        } else handleBackAction()
    }

    /**
     * Registered against viewLifecycleOwner by ObserveSuccessEvent and ObserveFailureEvent.
     */
    val onLoginEvent = Observer<Unit> {
        showLoginFragment(it)
    }

    val onBookingEvent = Observer<String> {
        onLoginResult(it)
    }
}
