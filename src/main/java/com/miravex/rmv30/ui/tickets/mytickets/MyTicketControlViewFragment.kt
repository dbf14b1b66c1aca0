/*
 * Shows ticket control content in a web view and, for a two-minute window after the ticket's
 * creation time, a counter of elapsed seconds. The view model supplies the HTML, base URL and
 * creation date, and the view-lifecycle coroutine loads them and runs the per-second counter until
 * the window ends. A scroll listener fades in the toolbar shadow as the page scrolls. Any failure
 * other than cancellation leaves the screen by navigating up.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.miravex.rmv30.R
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketControlViewBinding
import dagger.hilt.android.AndroidEntryPoint
import talnolor.MyTicketControlViewModel
import talnolor.viewBinding
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Displays the ticket control information for an active ticket.
 */
@AndroidEntryPoint
class MyTicketControlViewFragment : Hilt_MyTicketControlViewFragment(R.layout.fragment_my_ticket_control_view) {

    private val viewModel: MyTicketControlViewModel by viewModels()

    private val binding by viewBinding(FragmentMyTicketControlViewBinding::bind)

    private fun configureWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is read once and used by all listeners and the coroutine below
        val binding = this.binding

        binding.toolbar.setOnMenuItemClickListener { item ->
            findNavController().navigateUp()
            true
        }

        configureWebView(binding.webView)

        // Shadow alpha rises linearly and reaches 1 once the page has scrolled half the shadow's
        // measured height; for a 16 px shadow, scrollY 4 gives 0.5 and scrollY 8 or more gives 1.
        binding.webView.viewTreeObserver.addOnScrollChangedListener {
            val toolbarHeight = binding.toolbarShadow.measuredHeight
            val minFullyTransparentHeight = toolbarHeight / 2
            val fadeOutRatio = binding.webView.scrollY / minFullyTransparentHeight.toFloat()

            binding.toolbarShadow.alpha = fadeOutRatio.coerceIn(0f, 1f)
        }

        // The fade-out starts 6 seconds before the 120-second window closes.
        val delayThresholdMs = 114_000L
        val fadeOutAnimDuration = resources.getInteger(R.integer.fast_fade_animation_duration).toLong()
        // Runs on the view lifecycle, so destroying the view cancels the loop and its delay.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val ticketControlData = viewModel.getTicketControlData()

                binding.webView.loadDataWithBaseURL(
                    ticketControlData.baseUrl,
                    ticketControlData.html,
                    "text/html", "utf-8", null
                )

                val creationTime = ticketControlData.ticketCreationDate.time
                val screenshotBlockingTimeMs = creationTime + 120_000
                // Once the window has passed, the function returns early and the bar and badge
                // keep whatever visibility they already had, because they are only made visible
                // below.
                if (screenshotBlockingTimeMs < Date().time) {
                    return@launch
                }

                binding.upcountBar.isVisible = true
                binding.upcountBadge.isVisible = true

                var fadeOutAnimStarted = false
                while (isActive) {
                    val timeElapsedMs = Date().time - creationTime
                    val timeElapsedS = TimeUnit.MILLISECONDS.toSeconds(timeElapsedMs)
                    binding.upcountBadge.text = timeElapsedS.toString()
                    // The flag makes the animations start once, on the first tick at or past 114
                    // s. For example, at 114,300 ms the remaining time is 5,700 ms.
                    if (!fadeOutAnimStarted && timeElapsedMs >= delayThresholdMs) {
                        fadeOutAnimStarted = true
                        val remaining = max(0L, 120_000L - timeElapsedMs)

                        binding.upcountBadge.animate()
                            .alpha(0f)
                            .setDuration(remaining)
                            .start()

                        // The bar fades only in the last part of the remaining time: with a 200 ms
                        // fade duration and 5,700 ms remaining, it waits 5,500 ms and then fades
                        // for 200 ms.
                        binding.upcountBar.animate()
                            .alpha(0f)
                            .setStartDelay(remaining - min(remaining, fadeOutAnimDuration))
                            .setDuration(min(remaining, fadeOutAnimDuration))
                            .start()
                    }
                    if (timeElapsedMs >= 120_000) {
                        break
                    }

                    // Updates every second
                    val timeUntilNextSecondMs = TimeUnit.SECONDS.toMillis(timeElapsedS + 1) - timeElapsedMs
                    // The wait is aligned to the next whole second. For example, at 3,250 ms the
                    // badge shows 3 and the loop sleeps 750 ms.
                    delay(timeUntilNextSecondMs)
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps normal coroutine cancellation from reaching the navigate-up
                // branch below.
                throw e
            } catch (e: Throwable) {
                findNavController().navigateUp()
            }
        }

        viewModel.startRefresh()
    }
}
