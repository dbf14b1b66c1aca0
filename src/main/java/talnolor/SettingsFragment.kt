/*
 * Builds the settings screen: onViewCreated binds each row of the inflated layout either to a
 * SettingsItem, whose availability, description and on/off status drive the row, or to a plain
 * click handler guarded by a config flag. Clicking an item row records a tracking event and runs
 * the item's activate, and when the item reports completion the row is redrawn on the UI thread.
 * Once all rows are bound, section visibility, trailing dividers and accessibility headings follow
 * from the rows' visibilities, and a permission list adapter is created whose states onResume
 * re-reads. The bind helpers use requireView, so they can only run once the view exists.
 */
package talnolor

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.AppState
import de.talnolor.app.TalnolorBaseApp
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.NavigationActionProvider
import de.talnolor.data.history.History
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.ticketing.TicketLibConnector
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.SettingsButton
import de.talnolor.utils.AppUtils
import de.talnolor.utils.IntentUtils
import de.talnolor.utils.PermissionUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.Objects
import androidx.core.view.ViewCompat

class SettingsFragment : TalnolorViewFragment() {
    /**
     * Contract for a row that decides its own visibility, subtitle and toggle state; activate
     * performs the action and calls the callback when state has changed so the row can be redrawn.
     * By default only PushItem counts as a toggle and nothing reports checked, so other subclasses
     * override isToggle and isChecked where they need to.
     */
    abstract class SettingsItem {
        /**
         * Passed to activate by onButtonClicked, which uses it to refresh the row on the UI
         * thread.
         */
        fun interface OnDoneCallback {
            fun run()
        }

        abstract val description: String?
        abstract fun activate(onDoneCallback: OnDoneCallback?)
        open val isToggle: Boolean
            get() = this is PushItem
        open val isChecked: Boolean
            get() = false

        /**
         * Sent as the type parameter of the button-press event when the row is clicked.
         */
        abstract val trackingTag: String
        /**
         * When false, bindSettingsButton hides the row and sets no description, status or click
         * listener.
         */
        abstract val isAvailable: Boolean
    }

    /**
     * Assigned in setupPermissionList only when there is a list view and at least one dangerous
     * permission; it stays null otherwise, which onResume checks before refreshing.
     */
    var permissionAdapter: PermissionAdapter? = null
        private set

    /**
     * Shared AppState instance; TrackingItem reads its tracking flag and writes the user's choice
     * to its settings storage.
     */
    val appConfig: AppState = AppState.getInstance()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        defaultMenuActionsAdded = true
        setTitle(context.getString(R.string.haf_nav_title_settings))
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.haf_screen_settings, viewGroup, false)
    }

    companion object {
        /**
         * Sends the settings-button-pressed event with the given type; each click handler in this
         * class calls it, item rows via onButtonClicked with the item's trackingTag.
         */
        @JvmStatic
        fun trackButtonPress(type: String) {
            Webbug.trackEvent("settings-button-pressed", Webbug.Param("type", type))
        }
    }

    /**
     * Lets the user choose the main stack from the configured navigation action tags. The two
     * lists are filled in parallel in init, so a title and its action share an index, and tags
     * that don't resolve to an ExecutableNavigationAction are skipped. init calls requireContext,
     * so the item has to be constructed while the fragment is attached.
     */
    inner class MainStackItem : SettingsItem() {

        private val mainStackActions = ArrayList<ExecutableNavigationAction>()
        private val mainStackTitles = ArrayList<String>()

        init {
            for (tag in AppConfig.instance.getStringArray("SETTINGS_MAIN_STACK_VALUES", "")) {
                val actionByTag = NavigationActionProvider.getActionByTag(tag)
                if (actionByTag is ExecutableNavigationAction) {
                    mainStackActions.add(actionByTag)
                    mainStackTitles.add(requireContext().getString(actionByTag.title))
                }
            }
        }

        /**
         * Finds the current main stack's index in the action list and returns the title at that
         * index; if the current stack isn't one of the configured actions, indexOf gives -1,
         * getOrNull yields null and the row shows no description.
         */
        override val description: String?
            get() = mainStackTitles.getOrNull(
                mainStackActions.indexOf(
                    TalnolorBaseApp.getMainStack()
                )
            )

        override fun activate(onDoneCallback: OnDoneCallback?) {
            val builder = AlertDialog.Builder(this@SettingsFragment.requireContext())
            builder.setTitle(this@SettingsFragment.requireContext().getString(R.string.haf_settings_main_stack))
            // The preselected index uses the same lookup as description, so -1 leaves no option
            // checked.
            builder.setSingleChoiceItems(
                this.mainStackTitles.toTypedArray(),
                this.mainStackActions.indexOf(TalnolorBaseApp.getMainStack())
            ) { dialogInterface: DialogInterface, which: Int ->
                onMainStackSelected(
                    onDoneCallback,
                    dialogInterface,
                    which
                )
            }
            builder.create().show()
        }

        fun onMainStackSelected(
            onDoneCallback: OnDoneCallback?, dialogInterface: DialogInterface, which: Int
        ) {
            dialogInterface.dismiss()
            // which indexes the titles array, and it matches mainStackActions because both lists
            // were filled together.
            val selectedAction = this.mainStackActions[which]
            if (this@SettingsFragment.isAdded) {
                this@SettingsFragment.createAppScope()
            }
            // Persists the chosen action's tag under mainstack in the appstack storage, then
            // reports done so the row is redrawn.
            AppStats.instance.getStorage("appstack").put("mainstack", selectedAction.tag)
            onDoneCallback?.run()
        }

        override val trackingTag: String
            get() = "open-with"

        /**
         * Shown only when the config flag is set and there is more than one action to choose from;
         * with zero or one action the row is hidden.
         */
        override val isAvailable: Boolean
            get() = AppConfig.instance.getBoolean("SETTINGS_MAIN_STACK", false) && this.mainStackActions.size > 1
    }

    inner class MyAddressesItem : SettingsItem() {
        override val description: String?
            get() {
                // Joins every quick-access history entry with a comma, using its alias unless that
                // is null or empty and the location name otherwise; for an entry with alias A and
                // one with an empty alias and location B, the result is "A, B", and an empty
                // history gives an empty string.
                val sb = StringBuilder()
                for (item in History.getQuickAccessLocationHistory().getItems()) {
                    if (sb.isNotEmpty()) {
                        sb.append(", ")
                    }
                    sb.append(item.getData().alias.takeUnless { it.isNullOrEmpty() } ?: item.getData().location.name)
                }
                return sb.toString()
            }

        /**
         * Only navigates to the addresses screen; the done callback isn't called, so the row is
         * not refreshed from here.
         */
        override fun activate(onDoneCallback: OnDoneCallback?) {
            this@SettingsFragment.createAppScope().navigate(MyAddressesScreen(), null, 7)
        }

        override val trackingTag: String
            get() = "myaddresses"

        /**
         * Available only when take-me-there is enabled and no openid_login navigation action
         * exists.
         */
        override val isAvailable: Boolean
            get() {
                return AppConfig.instance.isTakeMeThereEnabled()
                        && NavigationActionProvider.getActionByTag("openid_login") == null
            }
    }

    /**
     * Toggle for the push user agreement; its checked state is the stored acceptance, which
     * activate compares the user's answer against.
     */
    inner class PushItem : SettingsItem() {
        override val description: String?
            get() = this@SettingsFragment.requireContext()
                .getString(R.string.haf_settings_push_description)

        override fun activate(onDoneCallback: OnDoneCallback?) {
            ConfirmDialog(this@SettingsFragment.requireContext(), R.string.haf_settings_push, R.string.haf_settings_push_question).show(
                object : CancelableYesOrNoListener {
                    override fun onYesOrNo(confirmed: Boolean, which: Int) {
                        // Nothing to do when the answer matches the current acceptance, e.g.
                        // confirming while already accepted or declining while not accepted.
                        if (confirmed == UserAgreementStore.isAccepted(this@SettingsFragment.requireContext())) {
                            return
                        }
                        // Accepting only records the agreement locally and refreshes the row, with
                        // no background work.
                        if (confirmed) {
                            UserAgreementStore.setAgreed(this@SettingsFragment.requireContext(), true)
                            onDoneCallback?.run()
                            return
                        }
                        // Declining while accepted removes the push subscriptions in the
                        // background while a loading dialog is shown.
                        val pushState = PushState(requireContext(), this@SettingsFragment)
                        val loadingDialog = LoadingDialog(requireActivity())
                        loadingDialog.messageView.text = this@SettingsFragment.getString(R.string.haf_settings_push_remove_loading)
                        // Any dismissal of the loading dialog, by the user or by the listener
                        // below, cancels pushState.job.
                        loadingDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialog: DialogInterface?) {
                                pushState.job.cancel()
                            }
                        })
                        // The listener may be called from the background coroutine launched below,
                        // so onStart and onError post their dialog calls to the UI thread.
                        val pushListener = object : PushListener {
                            override fun onSuccess() {
                                // On success both the pending flag and the agreement are cleared
                                // before the row is refreshed and the loading dialog closed.
                                UserAgreementStore.setPending(this@SettingsFragment.requireContext(), false)
                                UserAgreementStore.setAgreed(
                                    this@SettingsFragment.requireContext(),
                                    false
                                )
                                onDoneCallback?.run()
                                loadingDialog.dismiss()
                            }

                            // On error the agreement is left unchanged and the done callback is
                            // not run, so the row keeps showing the toggle as on.
                            override fun onError(charSequence: CharSequence) {
                                UiUtils.showToast(this@SettingsFragment.context, charSequence)
                                AppUtils.runOnUiThread(object : Runnable {
                                    override fun run() {
                                        loadingDialog.dismiss()
                                    }
                                })
                            }

                            override fun onStart() {
                                AppUtils.runOnUiThread(object : Runnable {
                                    override fun run() {
                                        loadingDialog.show()
                                    }
                                })
                            }
                        }
                        // Runs the removal on the background dispatcher within pushState's scope.
                        pushState.scope.launch(DispatcherProvider.background()) {
                            pushState.removePushSubscriptions(pushListener)
                        }
                    }

                    override fun onCancel() {}
                }
            )
        }

        override val trackingTag: String
            get() = "push-useragreement"

        /**
         * Requires push to be enabled, either by the general check or by ENABLE_LINE_PUSH, and
         * PUSH_USER_AGREEMENT_REQUIRED to be set.
         */
        override val isAvailable: Boolean
            get() {
                return (MainConfig.instance.isPushEnabled(Int.MAX_VALUE)
                        || MainConfig.instance.getBoolean("ENABLE_LINE_PUSH", false))
                        && MainConfig.instance.getBoolean("PUSH_USER_AGREEMENT_REQUIRED", false)
            }
        override val isChecked: Boolean
            get() = UserAgreementStore.isAccepted(this@SettingsFragment.requireContext())
    }

    /**
     * Looks up both ticket connectors once, at construction; the eos connector takes precedence in
     * activate and isAvailable, and the lib connector makes the row available only when it reports
     * isSupported.
     */
    inner class TicketSettingsItem : SettingsItem() {

        private val eosConnector: TicketEosConnector?
        private val libConnector: TicketLibConnector?

        init {
            this.eosConnector = ConnectorRegistry.get(
                TicketEosConnector::class.java
            )
            this.libConnector = ConnectorRegistry.get(
                TicketLibConnector::class.java
            )
        }

        /**
         * This row never has a subtitle.
         */
        override val description: String?
            get() = null

        override fun activate(onDoneCallback: OnDoneCallback?) {
            if (this.eosConnector != null) {
                this.eosConnector.showSettingsScreen(this@SettingsFragment.requireActivity(), true)
            } else if (this.libConnector != null) {
                this.libConnector.onStop()
            }
        }

        override val trackingTag: String
            get() = "ticket-settings"

        override val isAvailable: Boolean
            get() = this.eosConnector != null || (this.libConnector != null && this.libConnector.isSupported)
    }

    /**
     * Toggle for usage tracking, shown when TRACKING_AVAILABLE is set; its description and checked
     * state both follow appConfig.isTrackingEnabled.
     */
    inner class TrackingItem : SettingsItem() {
        override val description: String?
            get() = this@SettingsFragment.requireContext()
                .getString(if ((this@SettingsFragment.appConfig.isTrackingEnabled)) R.string.haf_settings_tracking_enabled else R.string.haf_settings_tracking_disabled)

        override fun activate(onDoneCallback: OnDoneCallback?) {
            ConfirmDialog(this@SettingsFragment.requireContext(), R.string.haf_settings_tracking, R.string.haf_settings_tracking_question).show(
                object : CancelableYesOrNoListener {
                    override fun onYesOrNo(confirmed: Boolean, which: Int) {
                        // Only a changed answer is stored, as "1" or "0" under tracking, applied
                        // to Webbug and reported back; answering the same as the current state
                        // does nothing.
                        if (confirmed != (appConfig.isTrackingEnabled)) {
                            appConfig.settingsStorage.put(
                                "tracking",
                                (if (confirmed) "1" else "0")
                            )
                            if (confirmed) {
                                Webbug.tryEnableTracking(requireContext().applicationContext)
                            } else {
                                Webbug.disableTracking()
                            }
                            onDoneCallback?.run()
                        }
                    }

                    override fun onCancel() {}
                }
            )
        }

        override val trackingTag: String
            get() = "usage-tracking"

        override val isAvailable: Boolean
            get() = AppConfig.instance.getBoolean("TRACKING_AVAILABLE", false)

        /**
         * Overrides the default, which treats only PushItem as a toggle.
         */
        override val isToggle: Boolean
            get() = true

        override val isChecked: Boolean
            get() = appConfig.isTrackingEnabled
    }

    /**
     * Re-reads each permission's grant state whenever the screen resumes, so changes made in the
     * system settings opened by openPermissionSettings show up on return; skipped when no adapter
     * was created.
     */
    override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "settings-main")
        val permissionAdapter = this.permissionAdapter
        if (permissionAdapter != null) {
            for (item in permissionAdapter.permissionModels) {
                item.state.value = PermissionUtils.getPermissionsState(
                    permissionAdapter.context,
                    item.permissions
                )
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Items are constructed here, after the view exists and while attached, which
        // MainStackItem's init relies on for requireContext.
        this.bindSettingsButton(R.id.button_settings_ticket, TicketSettingsItem())
        // The web ticket settings row shows only when both the shop URL and the settings URL
        // resolve to non-empty strings and no profile URL is configured.
        this.bindSimpleButton(
            R.id.button_settings_webviewticket, (UrlBuilder.resolveUrl(
                AppConfig.instance.context,
                AppConfig.instance.getStringWithDefault("TICKETING_WEB_SHOP_URL", "")
            ).length > 0
                    && UrlBuilder.resolveUrl(
                AppConfig.instance.context,
                AppConfig.instance.getStringWithDefault("TICKETING_WEB_SETTING_URL", "")
            ).isNotEmpty()
                    && AppConfig.instance.getStringWithDefault("TICKETING_WEB_PROFILE_URL", "")
                .isEmpty()
                    ), this::onTicketMenuClicked
        )
        this.bindSettingsButton(R.id.button_settings_main_stack, MainStackItem())
        this.bindSettingsButton(R.id.button_takemethere_addresses, MyAddressesItem())
        val languageButton = this.bindSimpleButton(
            R.id.button_settings_language,
            AppConfig.instance
                .getBoolean("SETTINGS_SHOW_SYSTEM_LANGUAGE_BUTTON", false),
            this::onAppLanguageSettingsClicked
        )
        // The extra description is set only on API 33 and later, where
        // onAppLanguageSettingsClicked first tries the per-app language screen.
        if (languageButton != null && Build.VERSION.SDK_INT >= 33) {
            languageButton.setDescription(this.requireContext().getString(R.string.haf_settings_app_lang_descr))
        }
        this.bindSimpleButton(
            R.id.button_settings_feedback,
            AppConfig.instance
                .getBoolean("SMARTREVIEW_SETTING_BUTTON_ENABLED", false),
            this::onFeedbackClicked
        )
        this.bindSimpleButton(
            R.id.button_settings_reset,
            AppConfig.instance.getBoolean("SETTINGS_RESTORE_DEFAULT_SHOW", false),
            this::onResetClicked
        )
        this.bindSimpleButton(
            R.id.button_settings_about,
            AppConfig.instance.getBoolean("SETTINGS_APP_INFO_SHOW", true),
            this::onAboutClicked
        )
        this.bindSimpleButton(
            R.id.button_settings_tutorial,
            (AppConfig.instance.getBoolean("SETTINGS_TUTORIAL_SHOW", true)
                    && AppConfig.instance.getBoolean("TUTORIAL_ENABLED", false)),
            this::onTutorialClicked
        )
        this.bindSimpleButton(
            R.id.button_settings_whatsnew,
            (AppConfig.instance.getBoolean("SETTINGS_WHATSNEW_SHOW", true)
                    && AppConfig.instance.getBoolean("WHATS_NEW_ENABLED", false)),
            this::onWhatsNewClicked
        )
        // The push and tracking buttons are kept so the code below can decide whether the privacy
        // section has any visible row.
        val pushButton =
            this.bindSettingsButton(R.id.button_settings_push, PushItem())
        val trackingButton =
            this.bindSettingsButton(R.id.button_settings_tracking, TrackingItem())
        val privacyButton = this.bindSimpleButton(
            R.id.button_settings_privacy,
            AppConfig.instance.getBoolean("SETTINGS_PRIVACY_SHOW", false),
            this::onPrivacyClicked
        )
        // 0 is View.VISIBLE and a null button counts as hidden, so the section shows when at least
        // one of the three rows is visible.
        val privacyVisible = ((privacyButton != null) && privacyButton.getVisibility() == 0)
                || ((trackingButton != null) && trackingButton.getVisibility() == 0)
                || ((pushButton != null) && pushButton.getVisibility() == 0)
        val privacyLayout = view.findViewById<LinearLayout>(R.id.layout_settings_privacy)!!
        ViewUtils.setVisible(privacyLayout, privacyVisible)
        if (privacyVisible) {
            // Hide the bottom divider of the last visible entry
            var dividerHidden = false
            // Scans children from last to first and hides the bottom divider of the last visible
            // child that has one, then stops; gone children are skipped. With children visible,
            // visible, gone, the middle one loses its divider.
            var index = privacyLayout.getChildCount() - 1
            while (true) {
                if (dividerHidden || index < 0) {
                    break
                }
                val child = privacyLayout.getChildAt(index)
                val divider = child.findViewById<View?>(R.id.divider_bottom)
                if (child.getVisibility() == 0 && divider != null) {
                    divider.setVisibility(View.GONE)
                    dividerHidden = true
                }
                index--
            }
        }
        // Same trailing-divider pass for the general section; it always runs because this section
        // is never hidden here.
        val generalLayout = view.findViewById<ViewGroup>(R.id.layout_settings_general)!!
        var generalDividerHidden = false
        var generalIndex = generalLayout.getChildCount() - 1
        while (true) {
            if (generalDividerHidden || generalIndex < 0) {
                break
            }
            val child = generalLayout.getChildAt(generalIndex)
            val divider = child.findViewById<View?>(R.id.divider_bottom)
            if (child.getVisibility() == 0 && divider != null) {
                divider.setVisibility(View.GONE)
                generalDividerHidden = true
            }
            generalIndex--
        }
        // Marks the section titles as accessibility headings; ids missing from the layout are
        // skipped.
        for (id in intArrayOf(
            R.id.text_allow_access,
            R.id.heading_settings_general,
            R.id.heading_settings_privacy
        )) {
            val heading = view.findViewById<View?>(id)
            if (heading != null) {
                ViewCompat.setAccessibilityHeading(heading, true)
            }
        }
        // Runs last and, like the bind helpers, reads views through requireView.
        this.setupPermissionList()
    }

    /**
     * Returns null when the layout has no view with this id. An unavailable item's row is set to
     * GONE and still returned, so onViewCreated can check its visibility. An available row keeps
     * the visibility it was inflated with and gets its subtitle, status and click listener.
     */
    fun bindSettingsButton(
        id: Int, settingsItem: SettingsItem
    ): SettingsButton? {
        val settingsButton = requireView().findViewById<SettingsButton?>(id)
            ?: return null

        if (!settingsItem.isAvailable) {
            settingsButton.setVisibility(View.GONE)
            return settingsButton
        }

        settingsButton.setDescription(settingsItem.description)
        // Toggle items get the on or off string; others pass 0 as the status text. The checked
        // flag is passed either way.
        settingsButton.setStatus(
            if (settingsItem.isToggle) {
                if (settingsItem.isChecked) {
                    R.string.haf_settings_permissions_on
                } else {
                    R.string.haf_settings_permissions_off
                }
            } else 0,
            settingsItem.isChecked
        )
        settingsButton.setOnClickListener(View.OnClickListener {
            onButtonClicked(
                settingsItem,
                settingsButton,
                it
            )
        })
        return settingsButton
    }

    fun onButtonClicked(
        settingsItem: SettingsItem,
        settingsButton: SettingsButton,
        view: View?
    ) {
        trackButtonPress(settingsItem.trackingTag)
        // The done callback can come from a background thread, as in PushItem's removal listener,
        // so the refresh is posted to the UI thread.
        settingsItem.activate(SettingsItem.OnDoneCallback {
            this@SettingsFragment.refreshButtonOnUiThread(
                settingsItem, settingsButton
            )
        })
    }

    fun refreshButtonOnUiThread(
        settingsItem: SettingsItem,
        settingsButton: SettingsButton
    ) {
        AppUtils.runOnUiThread(object : Runnable {
            override fun run() {
                this@SettingsFragment.refreshButton(settingsItem, settingsButton)
            }
        })
    }

    /**
     * Recomputes description and status from the item with the same rules as bindSettingsButton;
     * visibility and the click listener are left as they were.
     */
    fun refreshButton(
        settingsItem: SettingsItem,
        settingsButton: SettingsButton
    ) {
        settingsButton.setDescription(settingsItem.description)
        settingsButton.setStatus(
            if (settingsItem.isToggle) (if (settingsItem.isChecked) R.string.haf_settings_permissions_on else R.string.haf_settings_permissions_off) else 0,
            settingsItem.isChecked
        )
    }

    /**
     * Unlike bindSettingsButton, this sets VISIBLE explicitly when shown and attaches the listener
     * only then. Returns null when the id isn't in the layout.
     */
    fun bindSimpleButton(
        id: Int,
        visible: Boolean,
        runnable: Runnable
    ): SettingsButton? {
        val settingsButton = requireView().findViewById<SettingsButton?>(id)
            ?: return null

        if (visible) {
            settingsButton.setVisibility(View.VISIBLE)
            settingsButton.setOnClickListener(View.OnClickListener { v: View? ->
                runnable.run()
            })
        } else {
            settingsButton.setVisibility(View.GONE)
        }

        return settingsButton
    }

    /**
     * Opens the web ticket settings page resolved from TICKETING_WEB_SETTING_URL; the remaining
     * string arguments are passed empty.
     */
    fun onTicketMenuClicked() {
        trackButtonPress("ticket-settings")
        val config = AppConfig.instance
        this@SettingsFragment.createAppScope().navigate(TicketWebFragment3.newInstance(
            UrlBuilder.resolveUrl(
                config.context,
                config.getStringWithDefault("TICKETING_WEB_SETTING_URL", "")
            ), "", "", "", null, null, false
        ), null, 7)
    }

    fun onPrivacyClicked() {
        trackButtonPress("data-privacy")
        val resolveUrl = UrlBuilder.resolveUrl(
            this@SettingsFragment.requireContext(),
            this@SettingsFragment.requireContext().getString(R.string.haf_privacy_link_url)
        )
        // Throws a NullPointerException with this message if resolving the privacy link returned
        // null.
        Objects.requireNonNull(resolveUrl, "haf_privacy_link_url cannot be null")
        val bundle = Bundle()
        bundle.putString("de.talnolor.framework.WebViewScreen.URL", resolveUrl)
        bundle.putString(
            "de.talnolor.framework.WebViewScreen.TITLE",
            this@SettingsFragment.requireContext().getString(R.string.haf_nav_title_privacy)
        )
        bundle.putBoolean("de.talnolor.framework.WebViewScreen.EXTRA_ENABLE_DARK_MODE", true)
        val webViewScreen = WebViewScreen()
        webViewScreen.setArguments(bundle)
        this@SettingsFragment.createAppScope().navigate(webViewScreen, null, 7)
    }

    /**
     * Asks for confirmation; onResetConfirmed changes anything only when the answer is yes.
     */
    fun onResetClicked() {
        trackButtonPress("restore-defaults")
        ConfirmDialog(
            this@SettingsFragment.requireContext(), R.string.haf_settings_reset_question
        )
            .show(
                YesOrNoListener { confirmed, which -> onResetConfirmed(confirmed, which) }
            )
    }

    fun onResetConfirmed(confirmed: Boolean, which: Int) {
        if (confirmed) {
            // Clears stored app stats, reloads the histories and deletes the haf_http_cache
            // directory under the app cache dir, skipping the deletion when there is no app
            // context or cache dir. The activity is then recreated so its screens are rebuilt.
            AppStats.instance.clear()
            History.reloadAll()
            val appContext = AppContextHolder.context
            val cacheDir = if (appContext != null) appContext.cacheDir else null
            val file = if (appContext != null && cacheDir != null) File(cacheDir, "haf_http_cache") else null
            if (file != null) {
                CacheUtils.deleteDirectory(file)
            }
            this@SettingsFragment.requireActivity().recreate()
        }
    }

    fun onAboutClicked() {
        trackButtonPress("appinfo")
        this@SettingsFragment.createAppScope().navigate(AppInfoScreen(), null, 7)
    }

    fun onWhatsNewClicked() {
        trackButtonPress("whatsnew")
        WhatsNewDialog(this@SettingsFragment.requireActivity()).dialog.show()
    }

    fun onTutorialClicked() {
        trackButtonPress("tutorial")
        TutorialDialog2(this@SettingsFragment.context).show()
    }

    fun onFeedbackClicked() {
        trackButtonPress("feedback")
        val context = this@SettingsFragment.getContext()
        FeedbackSender(context).sendFeedback(context)
    }

    fun onAppLanguageSettingsClicked() {
        trackButtonPress("change-language")
        val isSuccess: Boolean
        // Falls back through three screens and stops at the first that starts: the per-app
        // language settings (API 33 and later only), then system locale settings, then general
        // settings. On API 30, for example, the first step is skipped and the locale settings are
        // tried directly.
        if (Build.VERSION.SDK_INT >= 33) {
            val intent = Intent(
                "android.settings.APP_LOCALE_SETTINGS",
                Uri.fromParts(
                    "package", this@SettingsFragment.requireContext().getPackageName(), null
                )
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            isSuccess =
                IntentUtils.startActivityIfAvailable(this@SettingsFragment.requireContext(), intent)
        } else {
            isSuccess = false
        }
        if (isSuccess) {
            return
        }
        if (IntentUtils.startActivityIfAvailable(
                this@SettingsFragment.requireContext(), Intent("android.settings.LOCALE_SETTINGS")
            )
        ) {
            return
        }
        IntentUtils.startActivityIfAvailable(
            this@SettingsFragment.requireContext(), Intent("android.settings.SETTINGS")
        )
    }

    /**
     * Builds the permission list only when the list view exists and the app has at least one
     * dangerous permission; otherwise the allow-access text is hidden and permissionAdapter stays
     * null.
     */
    fun setupPermissionList() {
        val allowAccessText = requireView().findViewById<TextView?>(R.id.text_allow_access)
        val dangerousPermissions = PermissionUtils.getDangerousPermissions(requireContext())
        val permissionList =
            requireView().findViewById<RecyclerView?>(R.id.layout_permission_button_list)
        if (permissionList != null && dangerousPermissions.size > 0) {
            val recyclerView = permissionList
            val noScrollLayoutManager = NoScrollLayoutManager(this.context)
            // 1 is LinearLayoutManager.VERTICAL; NoScrollLayoutManager keeps the list from
            // scrolling vertically by itself.
            noScrollLayoutManager.setOrientation(1)
            recyclerView.setLayoutManager(noScrollLayoutManager)
            val adapter = PermissionAdapter(requireContext(), this, dangerousPermissions)
            this.permissionAdapter = adapter
            // A permission row click tracks the permission id and opens the app's system
            // permission settings; the new state is picked up in onResume.
            adapter.onButtonClickListener = { permissionItem: PermissionItem ->
                this@SettingsFragment.openPermissionSettings(permissionItem)
            }
            recyclerView.adapter = adapter
            return
        }
        ViewUtils.setVisible(allowAccessText, false)
    }

    fun openPermissionSettings(permissionItem: PermissionItem) {
        trackButtonPress(permissionItem.id)
        AppUtils.openSystemPermissionSettingsForApp(requireContext())
    }
}
