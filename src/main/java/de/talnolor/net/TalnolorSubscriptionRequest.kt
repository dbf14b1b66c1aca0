/*
 * Wraps the push server's subscription API (channels, users, subscriptions, RSS feeds, pausing and
 * context reconstruction) in suspend functions on a stateless singleton. Most calls run the same
 * guards in a fixed order: push enabled in config (PushException -4), user agreement (-7), then
 * registration (-3). Only after the guards pass do they build an HCI request from a fresh
 * HciRequestFactory, send it through NetworkChecker and parse the reply with that factory's
 * requestBuilder. The read calls return empty results instead of failing when pushAgreement
 * reports no registration. Operations built as PushRunnable go through safeRun, which re-registers
 * and retries once on codes -10 or -9.
 */
package de.talnolor.net

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.PushException
import de.talnolor.data.GenericPushChannel
import de.talnolor.data.PushChannel
import de.talnolor.data.PushAbo
import de.talnolor.data.RequestBasedPushAbo
import de.talnolor.data.SubscriptionDetailsResult
import de.talnolor.hci.model.ReconstructionContextRequest
import de.talnolor.hci.model.ReconstructionMode
import de.talnolor.hci.model.ResultCode2
import de.talnolor.hci.model.ServiceResultFrame
import de.talnolor.hci.model.ServiceResultStatus
import de.talnolor.hci.model.SubscrDeleteRequest
import de.talnolor.hci.model.SubscrUserCreateRequest
import de.talnolor.hci.model.SubscrUserUpdateRequest
import de.talnolor.hci.model.SubscriptionUserDeleteRequest
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.UserDeleteResult
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.AppUtils
import talnolor.BaimResultChecker
import talnolor.Dispatchers2
import talnolor.TalnolorHciSession
import talnolor.HciRequestBuilder
import talnolor.HciRequestFactory
import talnolor.IdGenerator
import talnolor.NetworkChecker
import talnolor.PermissionHelper
import talnolor.PermissionRequest
import talnolor.PushAgreementCheck
import talnolor.UserAgreementCheck
import talnolor.UserAgreementStore
import talnolor.attach
import de.talnolor.hci.model.code
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Apart from customerType this object keeps no state; the request-building calls create their own
 * factory and NetworkChecker on every call.
 */
object TalnolorSubscriptionRequest {

    /**
     * Read once when the object is first used. A missing or empty PUSH_CUSTOMER_TYPE becomes null,
     * so createChannel sends null and updateChannel adds no customer-type option.
     */
    @JvmField
    val customerType: String? = MainConfig.instance.getStringWithDefault("PUSH_CUSTOMER_TYPE", "").ifEmpty {
        null
    }

    /**
     * Guard failures are thrown as PushException before the try. Everything after them, including
     * parse errors, reaches callers as a plain Exception with the original as its cause. With
     * ignoreErrors true, a client that is not registered still sends the update.
     */
    @JvmStatic
    suspend fun updateChannel(
            context: Context,
            channelId: String,
            initChannel: PushChannel,
            ignoreErrors: Boolean
    ): GenericPushChannel {
        // may throw a push exception
        requirePushSetUp(context)
        checkUserAgreement(context, "updateChannel called without user agreement.")
        ensureRegistered(context, ignoreErrors, context.getString(R.string.haf_error_push_reg_postponed))
        initChannel.setSupportedSubscriptions(getSupportedSubscriptions())
        @Suppress("UNCHECKED_CAST")
        val channelOptions = initChannel.channelOptions as MutableList<PushChannel.ChannelOption>
        // find returns only the first CUSTOMER_TYPE option, so exactly one existing entry is
        // dropped before the configured value is added.
        val customerTypeOption = channelOptions.find { option -> option.type == PushChannel.ChannelOption.Type.CUSTOMER_TYPE }
        if (customerTypeOption != null)
            channelOptions.remove(customerTypeOption)
        // TextUtils.isEmpty(null) is true, so with no configured customer type the old option is
        // removed and nothing replaces it.
        customerType.let {
            if (!TextUtils.isEmpty(it)) {
                channelOptions.add(PushChannel.ChannelOption(PushChannel.ChannelOption.Type.CUSTOMER_TYPE, it))
            }
        }
        initChannel.setChannelOptions(channelOptions)

        // The language is overwritten from the app resources on every update, whatever the passed
        // channel held.
        initChannel.setLanguage(context.getString(R.string.haf_config_language_key2))

        try {
            val requestFactory = HciRequestFactory.createNearbyConfig(context)

            val request = requestFactory.createChannelUpdateRequest(
                    channelId, initChannel
            )

            val requestBuilder = requestFactory.requestBuilder

            val response = NetworkChecker(context).request(request)
            // A null parse result turns into a NullPointerException here, which the catch below
            // wraps like any other failure.
            return requestBuilder.parseChannel(response)!!
        } catch (e: Exception) {
            throw Exception("Push channel update failed", e)
        }
    }

    /**
     * Unlike updateChannel, this checks neither registration nor ignoreErrors. The returned flag
     * comes straight from isChannelDeleted on the reply.
     */
    @JvmStatic
    suspend fun deleteChannel(context: Context, userId: String, channelId: String): Boolean {
        // may throw a push exception
        requirePushSetUp(context)
        checkUserAgreement(context, "deleteChannel called without user agreement.")

        try {
            val requestFactory = HciRequestFactory.createNearbyConfig(context)

            val request = requestFactory.createChannelDeleteRequest(userId, channelId)

            val requestBuilder = requestFactory.requestBuilder

            val response = NetworkChecker(context).request(request)
            return requestBuilder.isChannelDeleted(response)
        } catch (e: Exception) {
            throw Exception("Push channel deletion failed", e)
        }
    }

    /**
     * Sends a single SUBSCR_USER_CREATE frame with id "0" and returns the user id parsed from the
     * reply. There is no try here, so PushExceptions from the network or the parser reach the
     * caller unchanged.
     */
    @JvmStatic
    suspend fun createUser(context: Context, ignoreErrors: Boolean): String {
        // may throw a push exception
        requirePushSetUp(context)
        checkUserAgreement(context, "createUser called without user agreement.")

        ensureRegistered(context, ignoreErrors)

        val requestFactory = HciRequestFactory.createNearbyConfig(context)
        val sector = HciServiceRequestFrame(
                SubscrUserCreateRequest(),
                HCIServiceMethod.SUBSCR_USER_CREATE,
                HciRequestBuilder.createDefaultInfo(),
                "0"
        )
        val request: HCIRequest = requestFactory.createRequest(listOf(sector))
        val requestBuilder = requestFactory.requestBuilder

        val response = NetworkChecker(context).request(request)
        return requestBuilder.parseUserId(response)
    }

    /**
     * Builds a new list on each call, in the order of the checks below. Each value passed to
     * isPushEnabled adds one subscription type, while STATISTICS_LINE depends only on the
     * ENABLE_LINE_PUSH boolean. If nothing is enabled, the list is empty.
     */
    @JvmStatic
    fun getSupportedSubscriptions(): ArrayList<PushChannel.SupportedSubscription> {
        val options = ArrayList<PushChannel.SupportedSubscription>()
        val config = MainConfig.instance

        if (config.isPushEnabled(1)) {
            options.add(PushChannel.SupportedSubscription.DETAILS_CONNECTION)
        }

        if (config.isPushEnabled(2)) {
            options.add(PushChannel.SupportedSubscription.DETAILS_INTERVAL)
        }

        if (config.isPushEnabled(4)) {
            options.add(PushChannel.SupportedSubscription.DETAILS_JOURNEY)
        }

        if (config.isPushEnabled(8)) {
            options.add(PushChannel.SupportedSubscription.STATISTICS_REGION)
        }

        if (config.getBoolean("ENABLE_LINE_PUSH", false)) {
            options.add(PushChannel.SupportedSubscription.STATISTICS_LINE)
        }

        if (config.isPushEnabled(16)) {
            options.add(PushChannel.SupportedSubscription.FEED_RSS)
        }

        return options
    }

    /**
     * Only the user id is filled in the update request; the other fields are null, the lists are
     * empty and the flag is false. The result is true only when the server echoes the same id, so
     * a different id gives false instead of an exception.
     */
    @JvmStatic
    suspend fun updateUser(context: Context, userId: String, ignoreErrors: Boolean): Boolean {
        // may throw a push exception
        requirePushSetUp(context)
        checkUserAgreement(context, "updateUser called without user agreement.")

        ensureRegistered(context, ignoreErrors)

        val requestFactory = HciRequestFactory.createNearbyConfig(context)
        val sector = HciServiceRequestFrame(
                SubscrUserUpdateRequest(null,
                        userId,
                        null,
                        null,
                        null,
                        listOf(),
                        listOf(),
                        false),
                HCIServiceMethod.SUBSCR_USER_UPDATE,
                HciRequestBuilder.createDefaultInfo(),
                "0")

        val request: HCIRequest = requestFactory.createRequest(listOf(sector))
        val requestBuilder = requestFactory.requestBuilder

        val response = NetworkChecker(context).request(request)
        val existingId = requestBuilder.parseUserId(response)

        return existingId == userId
    }

    /**
     * Stores the refusal; no permission request follows.
     */
    private fun rejectAgreement(context: Context, di: DialogInterface?, i: Int) {
        UserAgreementStore.setAgreed(context, false)
    }

    /**
     * The context must also be a LifecycleOwner, such as an activity, or the cast throws
     * ClassCastException. The agreement is stored before the notification permission is requested,
     * so it is already recorded while the system prompt is shown.
     */
    private fun acceptAgreement(context: Context, launcher: ActivityResultLauncher<Array<String>>, di: DialogInterface?, i: Int) {
        val permissionHelper = PermissionHelper(context)
        val permissionRequest = PermissionRequest(launcher, permissionHelper, null, null)
        permissionRequest.attach(context as LifecycleOwner)

        UserAgreementStore.setAgreed(context, true)
        launcher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
    }

    /**
     * Runs in the owner's lifecycleScope, so the dialog is shown back on the main thread after the
     * IO-bound agreement check. If IdGenerator.isPermissionGranted returns true, settings are
     * opened instead of asking. Otherwise the agreement dialog appears only while
     * UserAgreementCheck reports that agreement is still missing; in every other case the
     * notification permission is requested directly.
     */
    @JvmStatic
    fun runIfUserHasAgreed(context: Context, lifecycleOwner: LifecycleOwner, launcher: ActivityResultLauncher<Array<String>>) {
        lifecycleOwner.lifecycleScope.launch {
            if (IdGenerator.isPermissionGranted(context)) {
                IdGenerator.openSettings(context)
            } else {
                val needsAgreement = withContext(Dispatchers2.io()) {
                    UserAgreementCheck(context)
                }

                if (needsAgreement) {
                    AlertDialog.Builder(context)
                            .setMessage(context.getString(R.string.haf_push_user_agreement))
                            .setPositiveButton(R.string.haf_yes) { di: DialogInterface?, i: Int ->
                                acceptAgreement(context, launcher, di, i)
                            }
                            .setNegativeButton(R.string.haf_no) { di: DialogInterface?, i: Int ->
                                rejectAgreement(context, di, i)
                            }
                            .show()
                } else {
                    launcher.launch(arrayOf("android.permission.POST_NOTIFICATIONS"))
                }
            }
        }
    }

    // may throw a push exception
    suspend fun deleteAllAbos(context: Context) {
        // getSubscriptionIds runs the guards and returns an empty list when the client is not
        // registered. In that case, or when no subscriptions exist, no delete request is sent.
        val subIds = getSubscriptionIds(context)

        if (subIds.isEmpty()) {
            return
        }

        val userId = PushRegistrationHandler.getInstance().getUserId(context)

        // may throw a push exception
        deleteSubscriptions(context, userId, subIds)
    }

    // may throw a push exception
    suspend fun applyBaimReconstruction(context: Context, abo: RequestBasedPushAbo?) {
        // Does nothing for a null abo or one without a baimCtxRecon value.
        if (abo == null) {
            return
        }

        val baimCtxRecon = abo.baimCtxRecon ?: return

        try {
            // Uses its own TalnolorHciSession with the language from haf_config_language_key3, not
            // the factory shared by the other calls.
            val session = TalnolorHciSession(
                    AppUtils.getHciVersion(),
                    context.resources.getString(R.string.haf_config_language_key3),
                    HciRequestFactory.createAuthentication(),
                    HciRequestFactory.createConfiguration(),
                    HciRequestFactory.createClient(context)
            )

            val requestParam = ReconstructionContextRequest(ReconstructionMode.TO_BAIM, listOf())
            // The context list is set after construction, so the request carries exactly the abo's
            // single context.
            requestParam.ctxL = listOf(baimCtxRecon)
            val request = session.createRequest2(requestParam, HCIServiceMethod.RECONSTRUCTION_CONTEXT_CONVERTER)

            val response = NetworkChecker(context).request(request)


            // The abo's BAIM flag follows the validity check on the reply, so an invalid context
            // turns it off.
            abo.setBaimEnabled(BaimResultChecker.isBaimContextValid(response))
        } catch (e: Exception) {
            // Every failure, including network errors, is reported as -2 with the parse message,
            // and the original exception is dropped.
            throw PushException(-2, context.getString(R.string.haf_error_push_parse))
        }
    }

    // may throw a push exception
    @JvmStatic
    suspend fun unsubscribe(context: Context, userId: String, subId: String): String {
        // The guards throw -4, -7 or -3, because ensureRegistered does not ignore errors by
        // default. subId.toInt() throws NumberFormatException for a non-numeric id before any
        // request is sent.
        requirePushSetUp(context)
        checkUserAgreement(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        ensureRegistered(context, error = "unsubscribe called when registration on server is not allowed.")

        val requestFactory = HciRequestFactory.createNearbyConfig(context)

        // do delete request
        val sector = HciServiceRequestFrame(
                SubscrDeleteRequest(subId.toInt(), userId),
                HCIServiceMethod.SUBSCR_DELETE,
                HciRequestBuilder.createDefaultInfo(),
                null)

        val request: HCIRequest = requestFactory.createRequest(listOf(sector))
        val requestBuilder = requestFactory.requestBuilder

        val response = NetworkChecker(context).request(request)
        return requestBuilder.parseRemoveSubscription(response)
    }

    // may throw a push exception
    suspend fun deleteUser(context: Context) {
        // The user id is read before the guards run, so it is fetched even when a guard then
        // throws.
        val userId = PushRegistrationHandler.getInstance().getUserId(context)

        requirePushSetUp(context)
        checkUserAgreement(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        ensureRegistered(context, error = "unsubscribe called when registration on server is not allowed.")

        val requestFactory = HciRequestFactory.createNearbyConfig(context)

        // do delete request
        val sector = HciServiceRequestFrame(
                SubscriptionUserDeleteRequest(userId),
                HCIServiceMethod.SUBSCR_USER_DELETE,
                HciRequestBuilder.createDefaultInfo(),
                "0")

        val request: HCIRequest = requestFactory.createRequest(listOf(sector))
        val requestBuilder = requestFactory.requestBuilder

        val response = NetworkChecker(context).request(request)

        requestBuilder.checkHeader(response)
        requestBuilder.checkServiceResult(response)
        // Only the first service result is checked. It fails with -2 only when it is a
        // UserDeleteResult with a code other than OK; any other result type passes silently.
        val serviceResult = (response.svcResultList[0] as ServiceResultFrame).result
        if (serviceResult is UserDeleteResult && serviceResult.result.code != ResultCode2.OK) {
            throw PushException(-2, "Result error")
        }
    }

    /**
     * The boolean from PushAgreementCheck is what the read calls treat as being registered.
     */
    private suspend fun pushAgreement(context: Context) =
            withContext(Dispatchers2.io()) {
                PushAgreementCheck(context).check()
            }

    /**
     * execute does the work. safeRun calls onComplete after re-registering and before the single
     * retry. Both hooks do nothing by default.
     */
    interface PushRunnable<T> {
        @Throws(IOException::class)
        suspend fun execute(): T
        fun tryUpdateAbo() {}
        fun onComplete() {}
    }

    /** Subscribes [abo] on the push server, or updates it when it has an id ([SubscribeContinuation]). */
    @JvmStatic
    suspend fun subscribe(context: Context, abo: PushAbo) = SubscribeContinuation(context, abo).run()

    // may throw a push exception
    suspend fun pauseSubscription(context: Context, userId: String, subId: String, setPausedToToday: Boolean, isSnoozeToday: Boolean) {
        // isSnoozeToday chooses between a global pause and snoozing one subscription; only the
        // snooze runnable gets subId. Each runnable must return a non-null Boolean. False is
        // turned into -6, with a message that depends on which path ran.
        requirePushSetUp(context)
        val msg = context.resources.getString(R.string.haf_error_push_not_set_up)
        checkUserAgreement(context, msg)
        ensureRegistered(context, error = context.resources.getString(R.string.haf_error_push_not_set_up))

        if (!isSnoozeToday) {
            val runnable = GlobalPauseRunnable(context, userId, setPausedToToday)
            val result = safeRun(context, runnable) as Boolean
            if (!result) {
                throw PushException(-6, context.getString(R.string.haf_error_push_global_pause_failed))
            }
        } else {
            val runnable = SnoozeTodayRunnable(context, userId, setPausedToToday, subId)
            val result = safeRun(context, runnable) as Boolean
            if (!result) {
                throw PushException(-6, context.getString(R.string.haf_error_push_snooze_today_failed))
            }
        }
    }

    // may throw a push exception
    suspend fun addRssFeed(context: Context, url: String, ignoreErrors: Boolean): Any? {
        // Checks flag 16, the same flag that enables FEED_RSS in getSupportedSubscriptions. It
        // does not use ensureRegistered: it tries one server registration if needed and then
        // throws -3 whenever the client is still unregistered. So ignoreErrors only affects the
        // registration attempt, not whether the call fails.
        checkPushSetUp(16, context)
        checkUserAgreement(context, "addRSSFeed called without user agreement. Please use runIfUserHasAgreed instead.")

        val registrationHandler = PushRegistrationHandler.getInstance()
        if (!registrationHandler.isRegisteredOnServer(context)) {
            registrationHandler.updateServerRegistration(context, ignoreErrors)
        }
        if (!registrationHandler.isRegisteredOnServer(context)) {
            throw PushException(-3, context.getString(R.string.haf_error_push_reg_title))
        }

        val userId = registrationHandler.getUserId(context)
        val runnable = AddRssFeedRunnable(context, userId, url)
        return safeRun(context, runnable)
    }

    // may throw a push exception
    suspend fun removeRssFeed(context: Context, userId: String, subId: String): String {
        // Works like unsubscribe but needs the RSS flag, uses the missing-registration message,
        // and sets a timeout of 5000 on this NetworkChecker only.
        checkPushSetUp(16, context)
        checkUserAgreement(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        ensureRegistered(context, error = context.resources.getString(R.string.haf_error_push_reg_missing))

        // do delete request
        val requestFactory = HciRequestFactory.createNearbyConfig(context)

        val sector = HciServiceRequestFrame(
                SubscrDeleteRequest(subId.toInt(), userId),
                HCIServiceMethod.SUBSCR_DELETE,
                HciRequestBuilder.createDefaultInfo(),
                null)

        val request: HCIRequest = requestFactory.createRequest(listOf(sector))

        val networkChecker = NetworkChecker(context)
        networkChecker.timeout = 5000L

        val requestBuilder = requestFactory.requestBuilder

        val response = networkChecker.request(request)
        return requestBuilder.parseRemoveSubscription(response)
    }

    /**
     * Sends every deletion in one request, one frame per id, with frame ids taken from list
     * positions. For example, ["17", "42"] gives frames (17, "0") and (42, "1"). Any
     * ServiceResultStatus that is not OK throws -2, which does not say which id failed. A
     * non-numeric id throws NumberFormatException before the request is sent.
     */
    suspend fun deleteSubscriptions(context: Context, userId: String, subIds: List<String>) {
        requirePushSetUp(context)
        checkUserAgreement(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        ensureRegistered(context, error = "unsubscribe called when registration on server is not allowed.")

        // do delete request
        val requestFactory = HciRequestFactory.createNearbyConfig(context)

        val sectors: List<HciServiceRequestFrame> = subIds.mapIndexed { i, it ->
            HciServiceRequestFrame(
                    SubscrDeleteRequest(it.toInt(), userId),
                    HCIServiceMethod.SUBSCR_DELETE,
                    HciRequestBuilder.createDefaultInfo(),
                    i.toString())

        }

        val request: HCIRequest = requestFactory.createRequest(sectors)
        val requestBuilder = requestFactory.requestBuilder

        val response = NetworkChecker(context).request(request)

        requestBuilder.checkHeader(response)
        requestBuilder.checkServiceResult(response)

        for (sec in response.svcResultList) {
            val serviceResult = (sec as ServiceResultFrame).result
            if (serviceResult is ServiceResultStatus && serviceResult.status.code != ResultCode2.OK) {
                throw PushException(-2, "Result error")
            }
        }
    }

    // may throw a push exception
    suspend fun getSubscriptionIds(context: Context): List<String> {
        // Does not require registration: an unregistered client simply has no subscriptions. The
        // cast of the runnable result is unchecked.
        requirePushSetUp(context)
        checkUserAgreement(context, context.resources.getString(R.string.haf_error_push_not_set_up))

        val isRegistered = pushAgreement(context)

        if (!isRegistered) {
            return emptyList()
        }

        // do query request
        val requestFactory = HciRequestFactory.createNearbyConfig(context)

        val runnable = SubscriptionIdsRunnable(requestFactory, NetworkChecker(context), context)
        return safeRun(context, runnable) as List<String>
    }

    // may throw a push exception
    suspend fun getChannels(context: Context): List<GenericPushChannel>? {
        // An unregistered client gets an empty list. Failures inside safeRun, PushExceptions
        // included, reach the caller wrapped in a plain Exception.
        requirePushSetUp(context)
        checkUserAgreement(context, context.resources.getString(R.string.haf_error_push_not_set_up))

        val isRegistered = pushAgreement(context)
        if (!isRegistered) {
            return ArrayList()
        }

        try {
            val requestFactory = HciRequestFactory.createNearbyConfig(context)

            val runnable = ChannelsRunnable(requestFactory, NetworkChecker(context), context)
            return safeRun(context, runnable) as List<GenericPushChannel>?
        } catch (e: Exception) {
            throw Exception("Push channel list request failed", e)
        }
    }

    // may throw a push exception
    suspend fun getSubscriptionDetails(context: Context, channelId: String, detailsIdList: List<String>): SubscriptionDetailsResult? {
        // may throw a push exception
        requirePushSetUp(context)
        checkUserAgreement(context, context.resources.getString(R.string.haf_error_push_not_set_up))

        val isRegistered = pushAgreement(context)
        if (!isRegistered) {
            return SubscriptionDetailsResult.empty()
        }

        // An empty id list returns an empty result without contacting the server, the same result
        // as for an unregistered client.
        try {
            // do query request
            if (detailsIdList.isEmpty()) {
                return SubscriptionDetailsResult.empty()
            }
            val runnable = SubscriptionDetailsRunnable(channelId, context, detailsIdList)
            return safeRun(context, runnable) as SubscriptionDetailsResult?
        } catch (e: Exception) {
            throw Exception("Push subscription ID list request failed", e)
        }
    }

    /**
     * checkPushSetUp(Int.MAX_VALUE) performs the same check as requirePushSetUp. customerType is
     * passed as is and may be null. With ignoreErrors true, an unregistered client still tries to
     * create the channel.
     */
    suspend fun createChannel(context: Context, newChannelId: String, newChannelName: String,
                              ignoreErrors: Boolean): GenericPushChannel {
        // may throw a push exception
        checkPushSetUp(Int.MAX_VALUE, context)
        checkUserAgreement(context, "createChannel called without user agreement.")
        ensureRegistered(context, ignoreErrors)

        try {
            val requestFactory = HciRequestFactory.createNearbyConfig(context)

            val request = requestFactory.createChannelCreateRequest(
                    newChannelId, newChannelName,
                    getSupportedSubscriptions(), context.getString(R.string.haf_config_language_key2), customerType
            )

            val requestBuilder = requestFactory.requestBuilder

            val response = NetworkChecker(context).request(request)
            return requestBuilder.parseChannel(response)!!
        } catch (e: Exception) {
            throw Exception("Push channel creation failed", e)
        }
    }

    /**
     * A PushException with code -10 or -9 re-registers on the server (errors not ignored), lets
     * the runnable refresh its abo, then runs the whole runnable once again. A -10 or -9 on that
     * retry passes through. Code -2 is rethrown with the localized parse message and the original
     * message is dropped. Any other code, or any non-push exception, passes through unchanged.
     */
    suspend fun safeRun(context: Context, runnable: PushRunnable<*>, retry: Boolean = true): Any? {
        return try {
            runnable.execute()
        } catch (e: PushException) {
            when (e.code) {
                -10, -9 -> {
                    // The nested call passes retry = false, so execute runs at most twice. For
                    // example, -9 and then -10 throws the -10.
                    if (!retry) throw e
                    // Registration is updated with errors not ignored, so a failed re-registration
                    // throws out of safeRun before the retry.
                    PushRegistrationHandler.getInstance().updateServerRegistration(context, false)
                    runnable.onComplete()
                    safeRun(context, runnable, false) // retry once
                }

                -2 -> throw PushException(-2, context.getString(R.string.haf_error_push_parse))
                else -> throw e
            }
        }
    }

    /**
     * The default message is read from resources on each call. It throws -3 only when the client
     * is unregistered and ignoreErrors is false.
     */
    suspend fun ensureRegistered(context: Context, ignoreErrors: Boolean = false, error: String = context.getString(R.string.haf_error_push_reg_postponed)) {
        val isRegistered = withContext(Dispatchers2.io()) {
            PushAgreementCheck(context).check()
        }

        if (!isRegistered && !ignoreErrors) {
            throw PushException(-3, error)
        }
    }

    /**
     * UserAgreementCheck returns true while agreement is still missing; in that case this throws
     * -7 with the caller's message.
     */
    suspend fun checkUserAgreement(context: Context, error: String) {
        val noAgreement = withContext(Dispatchers2.io()) {
            UserAgreementCheck(context)
        }

        if (noAgreement) {
            throw PushException(-7, error)
        }
    }

    /**
     * Passes Int.MAX_VALUE as the flag for the general "push enabled" check used by most calls.
     */
    fun requirePushSetUp(context: Context) {
        checkPushSetUp(Int.MAX_VALUE, context)
    }

    /**
     * Throws -4 with the not-set-up message when the given flag is disabled in MainConfig.
     */
    @JvmStatic
    fun checkPushSetUp(enabledFlag: Int, context: Context) {
        val mainConfig = MainConfig.instance
        if (!mainConfig.isPushEnabled(enabledFlag)) {
            throw PushException(-4, context.resources.getString(R.string.haf_error_push_not_set_up))
        }
    }
}
