/*
 * Builds and serves the list of entries for the "more" menu screen, plus account and partner state
 * for it. A mediator rebuilds the list from a fixed base menu whenever the account, the partner
 * list or the e-ticket flag changes. `bindFragment` must run before `loadAccount` or `launchLogin`
 * can do anything, since both need the bound fragment and the login launcher. A universal link
 * waiting in the saved state is handed out once and then removed.
 */
package com.miravex.rmv30.ui.more

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.RMVOnSitePartner
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.services.auth.AuthorizationService as AuthService
import haf.BaseViewModel
import com.miravex.rmv30.data.repositories.ETicketRepository
import com.miravex.rmv30.data.repositories.MoreRepository as InfoboxProvider
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper as LoginFlowController
import androidx.lifecycle.MediatorLiveData as MediatingLiveData
import androidx.lifecycle.MutableLiveData as SettableLiveData
import com.miravex.rmv30.data.repositories.UserRepository as TicketAccountRepository
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.data.models.misc.UniversalLink
import com.miravex.rmv30.util.addSources
import androidx.lifecycle.distinctUntilChanged

class MoreViewModel(
    private val context: Context,
    private val userRepository: TicketAccountRepository,
    private val userLoginFlowHelper: LoginFlowController,
    private val moreRepository: InfoboxProvider,
    private val state: SavedStateHandle,
    private val eTicketRepository: ETicketRepository,
    private val trackingService: TrackingService,
) : BaseViewModel() {
    private val accountResponse = SettableLiveData<AccountResponse?>()
    /**
     * Repeated values equal to the last one are not emitted again, so reloading an unchanged
     * account does not redraw the header.
     */
    val accountState: LiveData<AccountResponse?> = accountResponse.distinctUntilChanged()
    private val partners = SettableLiveData<List<RMVOnSitePartner>>()
    /**
     * One shared instance, so the `contains` check in the mediator can find it by equality.
     */
    private val eTicketNewsItem = MoreAdapter.Item.NewsItem(R.id.eTicket_news)
    private val eTicketAvailable = SettableLiveData<Boolean>()
    /**
     * The header must stay first, because the mediator swaps in the account header at index 0. The
     * partner title is computed while `partners` is still empty, so it starts as the default
     * string.
     */
    private val baseMenuItems =
        SettableLiveData(
            listOf(
                MoreAdapter.Item.HeaderItem(R.id.logged_in_header),
                MoreAdapter.Item.MenuItem(
                    R.id.news,
                    R.drawable.ic_icon24newsfull,
                    context.getString(R.string.news_header),
                ),
                MoreAdapter.Item.MenuItem(
                    R.id.restrictions,
                    R.drawable.ic_icon_24_restrictions_train,
                    context.getString(R.string.restrictions_header),
                ),
                MoreAdapter.Item.MenuItem(
                    R.id.network_plans,
                    R.drawable.ic_icon_24_network_map,
                    context.getString(R.string.route_network_plan_header),
                ),
                MoreAdapter.Item.MenuItem(
                    R.id.rmv_on_site,
                    R.drawable.ic_icon_24_region,
                    getSelectedPartner()?.name
                        ?: context.getString(R.string.rmv_on_site_header),
                ),
                MoreAdapter.Item.MenuItem(
                    R.id.privacy_settings,
                    R.drawable.ic_icon_24_analytics,
                    context.getString(R.string.privacy_settings_header),
                ),
                MoreAdapter.Item.MenuItem(
                    R.id.faq,
                    R.drawable.ic_icon_24_faq,
                    context.getString(R.string.faq_header),
                ),
                MoreAdapter.Item.MenuItem(
                    R.id.contact,
                    R.drawable.ic_icon_24_communication_fill,
                    context.getString(R.string.contact_header),
                ),
                MoreAdapter.Item.MenuItem(
                    R.id.legal_notice,
                    R.drawable.ic_icon_24_single_paragraph_fill,
                    context.getString(R.string.legal_header),
                ),
            ),
        )
    /**
     * Set by `bindFragment`, which assigns it before `fragment`, so a non-null fragment means the
     * launcher is ready.
     */
    private lateinit var launcher: AuthService.Launcher
    val menuItems: LiveData<List<MoreAdapter.Item>> =
        MediatingLiveData<List<MoreAdapter.Item>>().apply {
            // Each rebuild starts from a fresh copy of the base list, so earlier replacements and
            // insertions are not carried over.
            addSources(baseMenuItems, accountState, partners, eTicketAvailable) { _, menuList, response, partnerList, eTicketAvailableInternal ->
                val list = menuList?.toMutableList() ?: mutableListOf()
                if (response != null) {
                    list[0] =
                        MoreAdapter.Item.HeaderItem(R.id.logged_in_header, response)
                }
                if (partnerList != null) {
                    // The title comes from `partners.value`. For example, a selected id of 7 with
                    // a loaded partner of id 7 shows that partner's name. No selection or no match
                    // shows the default header.
                    val rmvOnSiteIndex = list.indexOfFirst { it.id == R.id.rmv_on_site }
                    if (rmvOnSiteIndex > -1) {
                        list[rmvOnSiteIndex] =
                            MoreAdapter.Item.MenuItem(
                                R.id.rmv_on_site,
                                R.drawable.ic_icon_24_region,
                                getSelectedPartner()?.name
                                    ?: context.getString(R.string.rmv_on_site_header),
                            )
                    }
                }
                // A null flag counts as false.
                if (eTicketAvailableInternal == true && !list.contains(eTicketNewsItem)) {
                    // The e-ticket news entry goes directly below the account header.
                    val cannelIndex = list.indexOfFirst { it.id == R.id.logged_in_header }
                    // With the header at index 0, the news entry goes to index 1 and "news" shifts
                    // to 2. Without a header, the index is -1 and the entry goes first.
                    list.add(cannelIndex + 1, eTicketNewsItem)
                }

                value = list
            }
        }
    /**
     * Cleared in `onCleared`, so the view model stops holding the fragment after it is discarded.
     */
    private var fragment: Fragment? = null

    fun parseUniversalLink(): UniversalLink? {
        // Removing the key consumes the link, so a second call returns null.
        val url = state.remove<String>("universalLink") ?: return null
        // Any exception while parsing yields null instead of propagating.
        return kotlin
            .runCatching { UniversalLink.parse(Uri.parse(url)) }
            .getOrNull()
    }

    fun resetState() {
        // Setting false makes the mediator leave out the e-ticket news entry on its next rebuild.
        eTicketAvailable.value = false
        eTicketRepository.dismissNewsItem()
    }

    /**
     * With no bound fragment the result is null. On failure the account is cleared to null first
     * and then the exception is rethrown.
     */
    suspend fun loadAccount() =
        runCatching {
            fragment?.let {
                userLoginFlowHelper.ensureLogin(fragment = it, launcher = launcher)
            }
        }.also {
            accountResponse.value = it.getOrNull()
        }.getOrThrow()

    fun getSelectedPartner(): RMVOnSitePartner? {
        // Returns null when nothing is selected, when partners are not loaded yet, or when no
        // loaded partner has the selected id.
        val template = moreRepository.selectedPartnerId ?: return null
        val partner =
            partners.value?.firstOrNull { it.id == template } ?: return null
        return partner
    }

    override fun onCleared() {
        super.onCleared()
        fragment = null
    }

    /**
     * Only delegates to `loadContact` and does not update `partners`.
     */
    suspend fun refreshPartners() = moreRepository.loadContact()

    /**
     * Returns null when no fragment is bound.
     */
    fun launchLogin(): Unit? =
        fragment?.let {
            userLoginFlowHelper.proceedToRegister(it)
        }

    suspend fun refreshAccount() {
        // The cached account is published first so the header updates at once. Only a non-null
        // account is then reloaded, and the flow's current value is published.
        val account = userRepository.getAccount()
        accountResponse.value = account
        if (account != null) {
            val response = userRepository.reloadAccount().let { userRepository.accountFlow.value }
            accountResponse.value = response
        }
    }

    suspend fun loadPartners() {
        moreRepository.loadPartners().also {
            // Publishing here triggers the mediator to retitle the partner entry.
            partners.value = it
        }
    }

    fun bindFragment(fragment: Fragment) {
        // The launcher is assigned first, keeping the rule that a bound fragment implies a
        // launcher.
        this.launcher = userRepository.setup(fragment)
        this.fragment = fragment
    }

    fun updateETicketAvailability() {
        // Copies the repository flag, which triggers a menu rebuild.
        eTicketAvailable.value = eTicketRepository.shouldShowETicketNews
    }
}
