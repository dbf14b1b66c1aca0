/*
 * Backs the terms-of-service onboarding page. It builds link-annotated texts whose clicks go to a
 * replaceable callback and tracks whether the terms are checked. An accept attempt while they are
 * unchecked raises an error flag, and that flag drives the checkbox colour.
 */
package com.miravex.rmv30.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.data.storage.PreferencesStorage as AppPreferences
import haf.MergedValue
import haf.ObservableValue

class OnboardingContentTOSViewModel(
    annotatedStringService: AnnotatedStringService,
    private val prefs: AppPreferences
) : ViewModel() {

    var callback: ((url: String) -> Unit)? = null

    /**
     * The lambda reads callback at click time, so it can be assigned after construction and is
     * ignored while null.
     */
    val acceptText: CharSequence = annotatedStringService.annotate(
        R.string.accept_tos_checkbox,
        callback = { url: String -> callback?.invoke(url) }
    )

    val legalInfoText: CharSequence = annotatedStringService.annotate(
        R.string.accept_tos_legal_information,
        callback = { url: String -> callback?.invoke(url) }
    )

    /**
     * The checked state starts from the stored acceptance, so returning users see the box already
     * checked.
     */
    val acceptedState = ObservableValue(prefs.isTosAccepted())

    /**
     * Set to true when accepting is attempted while the terms are not checked;
     * reset to false whenever the checked state changes.
     */
    private val acceptedMutable = MergedValue<Boolean>().apply {
        value = false
        addSource(acceptedState) { value = false }
    }

    val accepted: LiveData<Boolean> = acceptedMutable

    /**
     * A raised error flag (true) picks the danger colour. False or not-yet-set picks the normal
     * blue.
     */
    val checkboxColor: LiveData<Int> = accepted.map {
        when (it) {
            true -> R.color.hintColorsDanger_4_55_1
            else -> R.color.solidBlueLight
        }
    }

    /**
     * For example, with acceptedState false, the call sets the flag to true, the checkbox turns
     * danger-coloured, and false is returned. Nothing is saved.
     */
    fun acceptTos(): Boolean {
        if (acceptedState.value != true) {
            acceptedMutable.value = true
            return false
        }

        prefs.setTosAccepted(true)
        // Clearing the callback stops later link clicks from reaching the page's handler.
        callback = null
        return true
    }
}
