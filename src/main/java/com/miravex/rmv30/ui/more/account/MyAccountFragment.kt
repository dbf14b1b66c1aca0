/*
 * Shows a two-button alert through the given fragment manager, with headline and body text loaded
 * from string resources; the primary button runs the caller's onShowActiveRide callback, and the
 * secondary one is given only a label.
 */
package com.miravex.rmv30.ui.more.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.models.misc.UniversalLink
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentMyAccountBinding
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.more.account.MyAccountAdapter.Item
import com.miravex.rmv30.ui.more.account.MyAccountAdapter.MenuItem
import com.miravex.rmv30.util.showTabBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import talnolor.observeInViewLifecycle
import timber.log.Timber

private fun showLogoutDialog(
    context: Context,
    fragmentManager: FragmentManager,
    onShowActiveRide: () -> Unit,
) {
    RMVAlertDialogFragment.show(fragmentManager) {
        title = context.getString(R.string.cibo_no_logout_on_active_journey_headline)
        text = context.getString(R.string.cibo_no_logout_on_active_journey_paragraph)
        // The icon is named by its full path because the imported R is the design module's.
        addPrimaryButton(
            context.getString(R.string.cibo_cta_show_active_ride),
            com.miravex.rmv30.resources.R.drawable.ic_icon_24_in_out_tickets,
        ) {
            onShowActiveRide()
        }
        addSecondaryButton(context.getString(R.string.cibo_cta_close))
    }
}

/**
 * The "My account" menu: a header with the account number and e-mail, the rows that lead to the
 * account's screens, and the logout row. Logout is refused while a check-in/be-out ride is active.
 * An account or prepaid-discount universal link handed in through the arguments is followed once.
 */
@AndroidEntryPoint
class MyAccountFragment : Hilt_MyAccountFragment(R.layout.fragment_my_account) {

    private val viewModel by viewModels<MyAccountViewModel>()

    /** Kept with the fragment instance, so coming back from the linked screen does not open it again. */
    private var universalLinkHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher registers for an activity result, which is only allowed before the fragment starts.
        viewModel.registerLauncher(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMyAccountBinding.bind(view)
        binding.toolbar.setTitle(R.string.myacc_header)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        val adapter = MyAccountAdapter(LayoutInflater.from(view.context)) { onItemSelected(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
        observeInViewLifecycle(viewModel.account.asLiveData()) { adapter.data = menuItems(it) }

        if (!universalLinkHandled && savedInstanceState == null) {
            universalLinkHandled = true
            if (viewModel.getUniversalLink() is UniversalLink.PrepaidAccount) {
                runCatching { findNavController().navigate(MyAccountFragmentDirections.toPrepaidAccount()) }
                    .onFailure { Timber.e(it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screens opened from here hide the tab bar; it shows again on coming back.
        showTabBar()
    }

    private fun menuItems(account: AccountResponse?): List<Item> = listOf(
        Item.HeaderItem(MenuItem(R.id.my_account_header, R.drawable.ic_icon_24_user_default, R.string.myrmv_account_header), account),
        Item.DefaultItem(MenuItem(R.id.my_account_personal_info, R.drawable.ic_icon_24_name_adress, R.string.personal_info_header)),
        Item.DefaultItem(MenuItem(R.id.my_account_prepaid_discount, R.drawable.ic_icon_20_prepaid_rabatt, R.string.prepaid_discount_header)),
        Item.DefaultItem(MenuItem(R.id.my_account_loyalty_program, R.drawable.ic_logos_smiley_logo, R.string.smiles_header)),
        Item.DefaultItem(MenuItem(R.id.my_account_cibo_information, R.drawable.ic_icon_24_in_out_tickets, R.string.cibo_information_header)),
        Item.DefaultItem(MenuItem(R.id.my_account_delete_account, R.drawable.ic_icon_24_trash, R.string.delete_profile_header)),
        Item.LogoutItem(MenuItem(R.id.my_account_logout, R.drawable.ic_icon_24_logout, R.string.logout_cta)),
    )

    private fun onItemSelected(menuItem: MenuItem) {
        val nav = findNavController()
        runCatching {
            when (menuItem.id) {
                R.id.my_account_personal_info -> nav.navigate(MyAccountFragmentDirections.toPersonalInfo())
                R.id.my_account_prepaid_discount -> nav.navigate(MyAccountFragmentDirections.toPrepaidAccount())
                R.id.my_account_loyalty_program -> nav.navigate(AccountDirections.toLoyaltyProgram())
                R.id.my_account_cibo_information -> nav.navigate(MyAccountFragmentDirections.toCiboInformation())
                R.id.my_account_delete_account -> nav.navigate(
                    MyAccountFragmentDirections.toWebViewFragment(
                        title = getString(R.string.delete_profile_header),
                        urlOrData = getString(R.string.delete_account_url),
                    ),
                )
                R.id.my_account_logout -> logout()
            }
        }.onFailure { Timber.e(it) }
    }

    private fun logout() {
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { viewModel.logout() }
                .onSuccess { state ->
                    when (state) {
                        LogoutState.NotPossibleDueToCiboRideActive ->
                            showLogoutDialog(requireContext(), parentFragmentManager) {
                                findNavController().navigate(MyAccountFragmentDirections.toCiboActiveRide())
                            }
                        LogoutState.LogoutSuccessfully -> findNavController().navigateUp()
                    }
                }
                .onFailure {
                    if (it is CancellationException) throw it
                    Timber.e(it)
                }
        }
    }
}
