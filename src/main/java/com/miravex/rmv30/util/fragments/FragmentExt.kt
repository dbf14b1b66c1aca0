/*
 * Fragment extensions that run navigation on the child nav host, start coroutine blocks tied to
 * the view lifecycle, and open the issue-report contact form through a deeplink built from account
 * and journey data. The lifecycle helpers read viewLifecycleOwner, so they must be called only
 * while a view exists.
 */
package com.miravex.rmv30.util.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.miravex.rmv.contactform.data.getFormOfAddress
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.feature.deeplink.FeatureDeeplink
import com.miravex.rmv30.util.language

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Runs [fragmentAction] on the nav controller of the child nav host fragment and logs any failure.
 */
fun Fragment.doOnChildNavController(fragmentAction: NavController.()-> Unit) {
    runCatching {
        // A missing nav_host_fragment child makes the elvis branch throw, and runCatching logs it;
        // an exception from fragmentAction is logged the same way.
        childFragmentManager.findFragmentById(R.id.nav_host_fragment)?.run {
            findNavController().fragmentAction()
        } ?: error("ChildFragment was not found.")
    }.onFailure { throwable ->
        Timber.e(throwable)
    }
}

fun Fragment.doWhenStarted(whenStarted:suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        // The block is cancelled whenever the view drops below STARTED and relaunched on each
        // return, so it may run many times.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            whenStarted()
        }
    }
}

fun Fragment.doWhenCreated(whenCreated:suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Runs once per view, cancelled when the view is destroyed.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            whenCreated()
        }
    }
}

fun Fragment.showCustomerIssueReportScreen(
    journeyStartDate: Date,
    journeyEndDate: Date,
    journeyId: String,
    journeyStartStop: String,
    journeyEndStop: String,
    userAccount: AccountResponse
) {
    val locale = requireContext().language.locale
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale)
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")

    val resoveerlDeeplinkBuilder = FeatureDeeplink.ContactFormReportIssueDeeplinkBuilder
    val navOptions = NavOptions
        .Builder()
        .setEnterAnim(com.miravex.rmv30.resources.R.anim.slide_in_up)
        .setPopExitAnim(com.miravex.rmv30.resources.R.anim.slide_out_down)
        .build()
    // The account supplies form of address, names, email and id, followed by journey stops,
    // formatted dates and id; the screen slides up on entry and down when popped.
    findNavController().navigate(
        resoveerlDeeplinkBuilder.createDeepLinkUri(
            userAccount.basicData.sex.getFormOfAddress().name,
            userAccount.basicData.firstname,
            userAccount.basicData.lastname,
            userAccount.basicData.email,
            userAccount.id.toString(),
            journeyStartStop,
            journeyStartDate.let { dateFormat.format(it) },
            journeyEndStop,
            journeyEndDate.let { dateFormat.format(it) },
            journeyId
        ),  navOptions
    )
}
