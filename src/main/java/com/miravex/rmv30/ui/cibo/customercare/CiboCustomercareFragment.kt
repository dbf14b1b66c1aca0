/*
 * Customer care for check-in/be-out, reached from a journey's detail or result (toCiboCustomercare
 * with the journey's start stop, end stop and id). It shows the account's e-mail address and opens
 * the customer-care form, filled in with the account and the journey, in the web view.
 */
package com.miravex.rmv30.ui.cibo.customercare

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboCustomercareBinding
import com.miravex.rmv30.util.hideTabBar
import com.miravex.rmv30.util.observe
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class CiboCustomercareFragment : Hilt_CiboCustomercareFragment(R.layout.fragment_cibo_customercare) {

    private val args: CiboCustomercareFragmentArgs by navArgs()
    private val viewModel: CiboCustomercareViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCiboCustomercareBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        viewModel.setJourney(args.journeyStartStop, args.journeyEndStop, args.journeyId)

        observe(viewModel.email) { email -> binding.userEmail.text = email ?: "" }

        binding.customercareDetails.setOnClickListener { openCustomerCareForm(binding.toolbarTitle.text.toString()) }
    }

    override fun onResume() {
        super.onResume()
        hideTabBar()
    }

    private fun openCustomerCareForm(title: String) {
        runCatching {
            findNavController().navigate(
                CiboCustomercareFragmentDirections.toWebViewFragment(
                    title = title,
                    urlOrData = viewModel.getCustomerCareFormURL(),
                ),
            )
        }.onFailure { Timber.e(it, "Failed to open the customer care form") }
    }
}
