/*
 * Gathers top-level helpers used across the app's UI: walking a connection's sections, building
 * planner input from a connection, styling text with spans, formatting platforms, fetching the
 * current location, and sending tracking calls. findSection and findSectionReversed take the
 * section predicates and feed createUserInputData, which also reads the ticket exposed by
 * tariffTicket. getPlatformText runs both platforms through stripPlatformPrefix before comparing
 * them. Connection group configuration is cached in ConfigStore, which is the only shared state
 * here. The tracking helpers swallow every exception, so analytics failures never reach callers.
 */
package talnolor

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.view.View
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.SimpleConfig
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.Platform
import de.talnolor.data.Product
import de.talnolor.data.Stop
import de.talnolor.data.TariffFare
import de.talnolor.data.TariffFareSet
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations
import de.talnolor.maps.pojo.QuickSelectionItem
import de.talnolor.rmv.TalnolorComponentProvider
import de.talnolor.rmv.planner.ConnectionUserInputData
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.toRequestError
import java.io.InputStreamReader
import java.util.Date
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import org.matomo.sdk.extra.TrackHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.Dispatchers
import de.talnolor.utils.messages

/**
 * Loads the configuration from ConfigStore when present, otherwise parses the raw JSON resource
 * with Gson and stores the result there. If parsing yields null, the final non-null assertion
 * throws.
 */
fun Context.loadConnectionGroupConfigurations(): ConnectionGroupConfigurations {
    var result = ConfigStore.connectionGroupConfigs
    if (result == null) {
        InputStreamReader(
            resources.openRawResource(R.raw.haf_rmv_connection_group_config),
            Charsets.UTF_8
        ).use { reader ->
            result = Gson().fromJson(
                reader,
                ConnectionGroupConfigurations::class.java
            )
        }
    }
    if (ConfigStore.connectionGroupConfigs == null) {
        ConfigStore.connectionGroupConfigs = result
    }
    return result!!
}

/**
 * For multi-line text this returns everything after the first newline, not only the final line:
 * "a\nb\nc" gives "b\nc". Single-line text is returned unchanged.
 */
val CharSequence.lastLine get() = if (lines().size > 1) subSequence(indexOf("\n") + 1, length) else this

/**
 * Returns the text before the first newline, or null when the text has a single line.
 */
val CharSequence.firstLine get() = if (lines().size > 1) subSequence(0, indexOf("\n")) else null

/**
 * Collects the journey sections in section order and skips every other section type.
 */
val Connection.journeySections
    get() = buildList {
        for (i in 0 until sectionCount) {
            getSection(i).let { cs ->
                if (cs is JourneyConSection) {
                    add(cs)
                }
            }
        }
    }

/**
 * Paired with findSectionReversed, so it picks the last journey section of a connection.
 */
val LastJourneySectionPredicate = { cs: ConSection ->
    cs is JourneyConSection
}

/**
 * The span covers the whole text. Exclusive bounds keep text inserted at either edge from being
 * underlined.
 */
fun CharSequence.underline() = SpannableString.valueOf(this).also { spannable ->
    spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Start and end locations come from the first journey section's departure stop and the last
 * journey section's arrival stop. The call throws if either is missing, or if no section matches
 * JourneySectionFilter.
 */
fun Connection.createUserInputData(): ConnectionUserInputData {
    val startLocation = findSection(FirstJourneySectionPredicate)?.departureStop?.location
    val endLocation = findSectionReversed(LastJourneySectionPredicate)?.arrivalStop?.location
    if (startLocation == null || endLocation == null) {
        throw IllegalStateException("No start or target location found.")
    }

    // Base64-decodes the ticket's external content, parses it as JSON and takes its "RMVTicket"
    // object. A bad encoding, bad JSON or a non-object value all become null through runCatching.
    val rmvExtension = runCatching {
        tariffTicket?.externalContentObject?.content?.content?.let { encoded ->
            Json.decodeFromString<JsonObject>(
                String(
                    Base64.decode(
                        encoded, Base64.DEFAULT
                    )
                )
            )["RMVTicket"] as? JsonObject
        }
    }.getOrNull()

    val startTalnolorId = startLocation.stationNumber
    // toInt runs outside runCatching, so a present but non-numeric value throws
    // NumberFormatException here.
    val startRmvId = rmvExtension?.get("ViaId")?.jsonPrimitive?.contentOrNull?.toInt()
    val endTalnolorId = endLocation.stationNumber
    val endRmvId = rmvExtension?.get("TypeKey")?.jsonPrimitive?.contentOrNull?.toInt()
    val reconstructionKey = this.reconstructionKey

    val departure = findSection(JourneySectionFilter)?.departureStop
        ?: throw IllegalStateException("No departure location found.")

    // Applies the departure stop's time to the connection's date, then wraps the resulting
    // milliseconds in a Date.
    val desiredDeparture = date.withTime(departure.departureTime).timeMillis.let(::Date)

    // The non-null names of the journey sections, in order, are what is passed as products.
    val additionalStops = journeySections.mapNotNull { it.name }

    return ConnectionUserInputData(
        sid = startTalnolorId,
        vid = startRmvId,
        did = endTalnolorId,
        sk = endRmvId,
        connectionReconstructionContext = reconstructionKey,
        date = desiredDeparture,
        products = additionalStops
    )
}

/**
 * Uses system display metrics, not a context's configuration. For example, 16f at density 2.0
 * gives 32f.
 */
fun Float.dpToPx(): Float {
    return this * Resources.getSystem().displayMetrics.density
}

/**
 * Truncates toward zero: 3 at density 1.5 gives 4.5, which becomes 4.
 */
val Int.dpToPx get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Context.colorStateList(@ColorRes colorRes: Int) =
    ColorStateList.valueOf(getColor(colorRes))

/**
 * HTML longer than 144 characters is cut to its first 144, trimmed, and followed by an ellipsis, a
 * space and an emphasized, underlined "more" label. Shorter text is appended whole.
 */
fun String.formatHtml(itemView: View) = SpannableStringBuilder().apply {
    val text = HtmlCompat.fromHtml(this@formatHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
    if (text.length > 144) {
        append(text.subSequence(0, 144).trim())
        append("\u2026").append(" ").also {
            append(
                TalnolorTextUtils.emphasize(itemView.context.getString(R.string.haf_rmv_more)).underline()
            )
        }
    } else {
        append(text)
    }
}

/**
 * Linear scan from the first section. It returns null when no section matches or when the
 * connection has no sections.
 */
fun Connection.findSection(predicate: (ConSection) -> Boolean): ConSection? {
    for (i in 0 until sectionCount) {
        if (predicate(getSection(i))) {
            return getSection(i)
        }
    }
    return null
}

fun Connection.findSectionReversed(predicate: (ConSection) -> Boolean): ConSection? {
    // Scans from the last section down. A section count of zero gives an empty range and null.
    for (i in sectionCount - 1 downTo 0) {
        if (predicate(getSection(i))) {
            return getSection(i)
        }
    }
    return null
}

/**
 * Only acts on names starting with "Bstg". "Bstg 3" and "Bstg. 3" both become "3", and the result
 * is a copy built from the stripped text.
 */
fun Platform.stripPlatformPrefix(): Platform {
    return if (displayName.startsWith("Bstg")) {
        copy(displayName.replace("Bstg ", "").replace("Bstg. ", ""))
    } else {
        this
    }
}

/**
 * Flattens the fares of every fare set, takes the first fare marked isFromPrice, and returns its
 * first raw ticket. The result is null if there is no tariff or no such fare, or if the ticket
 * list is empty.
 */
val Connection.tariffTicket
    get() = tariff?.fareSets?.let { fareSets ->
        fareSets.flatMap(TariffFareSet::fares).firstOrNull(TariffFare::isFromPrice)?.ticketsRaw
    }?.firstOrNull()

/**
 * Turns an upstream exception into one emitted error resource with a formatted message and null
 * data, after which the flow completes.
 */
fun Flow<Any>.bindToContext(context: Context) =
    catch { emit(Resource2.error<Any>(ErrorMessageFormatter.formatErrorForOutput(context, it), null)) }

/**
 * A failure is converted with toRequestError before formatting. A success is wrapped with its
 * value.
 */
fun <T> formatResult(context: Context, result: Result<T>): Resource2<T> {
    val error = result.exceptionOrNull()
    return if (error != null) {
        Resource2.error(ErrorMessageFormatter.formatErrorForOutput(context, error.toRequestError()))
    } else {
        Resource2.success(result.getOrThrow())
    }
}

fun Stop.getPlatformText(context: Context, departure: Boolean): CharSequence {
    val plannedPlatform =
        (if (departure) plannedDeparturePlatform else plannedArrivalPlatform)?.stripPlatformPrefix()
    val rtPlatform =
        (if (departure) departurePlatform else arrivalPlatform)?.stripPlatformPrefix()

    // Platforms are compared after prefix stripping, so matching values, including both being
    // null, produce a single planned-platform text.
    return if (rtPlatform == plannedPlatform) {
        StringUtils.formatPlatformLong(
            context,
            plannedPlatform,
            R.string.haf_rmv_platform_text
        ).orEmpty()
    } else {
        val ptText = StringUtils.formatPlatformLong(
            context,
            plannedPlatform,
            R.string.haf_rmv_platform_text
        ).orEmpty()
        val rtText = StringUtils.formatPlatformLong(
            context,
            rtPlatform,
            R.string.haf_rmv_platform_text_corrected
        ).orEmpty()

        // When they differ, the planned text is struck through in the danger colour and followed
        // by a space and the corrected real-time text in the body colour.
        SpannableStringBuilder(
            TalnolorTextUtils.color(
                TalnolorTextUtils.strikeThrough(ptText),
                context, R.color.haf_rmv_system_danger
            )
        ).append(" ").append(
            TalnolorTextUtils.color(
                rtText,
                context, R.color.haf_rmv_text_body
            )
        )
    }
}

fun String.appendMessageIcon(context: Context, stop: Stop?): CharSequence {
    // Uses the first stop message that has a stop icon and looks up the drawable
    // "haf_<icon>_small". The lookup's 0 result means no such drawable and leaves the text as it
    // is.
    val iconRes =
        stop?.messages()?.firstOrNull { it.hasStopIcon() }?.iconName
            ?.let { iconName ->
                GraphicUtils.getIconResIdByName(context, "haf_${iconName}_small", 0)
            }?.takeIf { it != 0 }
    return iconRes?.let { icon ->
        SpannableStringBuilder.valueOf(this).apply {
            // Appends two spaces and a no-break space. The image replaces the second space, so for
            // "Main" (length 4, then 7) the span covers index 5 and the no-break space stays after
            // the icon.
            append("  \u00A0")
            setSpan(ImageSpan(context, icon, ImageSpan.ALIGN_BASELINE), length - 2, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } ?: this
}

/**
 * Runs the refresh task and then hands back the same instance it received.
 */
suspend fun refreshTicket(application: Application, connection: Connection): Connection {
    TicketRefreshTask(application, connection).run()

    return connection
}

suspend fun fetchCurrentLocation(context: Context, onlyLastKnown: Boolean): Location? {
    // A null position from the fetcher ends the call with null before any lookup is made.
    val geoPositioning = withContext(Dispatchers.IO) { LastKnownLocationFetcher(context, onlyLastKnown).fetch() }
        ?: return null

    // Throws CancellationException if the coroutine was cancelled while the position was being
    // fetched, which skips the reverse lookup.
    coroutineContext.ensureActive()
    val point = geoPositioning.point
    val accuracy = LocationUtils.getAccuracyInMeters(geoPositioning)

    // The config flag, which defaults to true, chooses between the two reverse-lookup requests.
    // Both run on the IO dispatcher.
    val location: Location? =
        if (MainConfig.instance.getBoolean("LOCATION_REVERSE_LOOKUP_USE_HCI", true)) {
            val req = ReverseLocationRequest(98, context, point, accuracy)
            withContext(Dispatchers.IO) { reverseLocationLookup(req) }
        } else {
            val req = LegacyReverseRequest(98, context, point, accuracy)
            withContext(Dispatchers.IO) { LegacyReverseLookup(req).run() }
        }

    return location
}


/**
 * Returns null for a null name, or when getIdentifier finds no string resource with that name and
 * returns 0.
 */
fun Context.getStringByNameOrNull(name: String?): String? {
    var result: String? = null

    if (name != null) {
        val resId = resources.getIdentifier(name, "string", packageName)
        if (resId != 0) {
            result = getString(resId)
        }
    }

    return result
}

fun QuickSelectionItem.getItemId(): String {
    // Prefers the layer reference's id, then the settings reference's id, and falls back to an
    // empty string.
    return layerRef?.id ?: settingsRef?.id ?: ""
}

/**
 * Drops null views and views without a transition name. Each remaining view is paired with its
 * transition name, in argument order.
 */
fun getSharedElements(vararg elements: View?): List<Pair<View, String>> {
    return elements
        .map { view -> view?.let { it.to(it.transitionName) } }
        .filter { it?.second != null }
        .filterNotNull()
        .toList()
}

/**
 * Needs an attached fragment with a view, because viewLifecycleOwner and requireActivity throw
 * otherwise. The prompt shows once the block time has passed and any one of the alarm,
 * calendar-export or usage counts reaches its threshold; for example, an alarm count of 3 against
 * a threshold of 3 is enough.
 */
fun Fragment.maybeShowReviewPrompt() {
    val lifecycleOwner = viewLifecycleOwner
    val activity = requireActivity()
    val policy = StoreReviewPolicy.getInstance()
    val shouldShow =
        System.currentTimeMillis() >= StoreReviewPolicy.readValue(policy.preferences, "review_blocked_until") &&
            (StoreReviewPolicy.readValue(policy.preferences, "overlay_alarm_setup_count") >= policy.alarmSetupThreshold ||
                StoreReviewPolicy.readValue(policy.preferences, "overlay_calendar_export_count") >= policy.calendarExportThreshold ||
                policy.usageCount() >= policy.usageThreshold)
    if (shouldShow) {
        // Launched in the view's lifecycle scope, so the task is cancelled when the view is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch { ReviewPromptTask(activity).run() }
    }
}

fun MaterialButton.setFavoriteState(isFavorite: Boolean, descriptionRes: Int?) {
    this.isChecked = isFavorite
    val icon = if (isFavorite) {
        R.drawable.haf_rmv_icon_24_favorite_active_white
    } else {
        R.drawable.haf_rmv_icon_24_favorite_inactive
    }
    this.setIconResource(icon)
    // An explicit description resource overrides the default checked or unchecked description.
    val description =
        context.getString(
            descriptionRes ?: if (isFavorite) {
                R.string.haf_rmv_alt_text_favorite_icon_checked
            } else {
                R.string.haf_rmv_alt_text_favorite_icon
            }
        )
    this.contentDescription = description
    this.invalidate()
}

/**
 * Screen path and title are both "category/screen", so "Map" and "Details" give "Map/Details".
 * Nothing is sent when no tracker exists.
 */
fun trackScreen(
    categoryName: String,
    screenName: String
) {
    try {
        TalnolorComponentProvider.getTracker()?.let { tracker ->
            TrackHelper.track()
                .screen("$categoryName/$screenName")
                .title("$categoryName/$screenName")
                .safelyWith(tracker)
        }
    } catch (e: Exception) {
        // do nothing
    }
}

/**
 * Sends category and action as the event, with eventName as its name. Like trackScreen, it does
 * nothing without a tracker and ignores any exception.
 */
fun trackEvent(
    categoryName: String,
    eventName: String,
    eventAction: String
) {
    try {
        TalnolorComponentProvider.getTracker()?.let { tracker ->
            TrackHelper.track()
                .event(categoryName, eventAction)
                .name(eventName)
                .safelyWith(tracker)
        }
    } catch (e: Exception) {
        // do nothing
    }
}

/**
 * Non-journey sections, and journeys without a product, count as not on demand.
 */
fun ConSection.isOnDemandJourney() = ((this as? JourneyConSection)?.journey?.product)?.isOnDemandProduct() ?: false
/**
 * Both the product class and the "ODM" category must match.
 */
fun Product.isOnDemandProduct() =  (productClass == 512 && category == "ODM")

/**
 * Checks only the shape: four-two-two digits, a "T", then hours and minutes with optional seconds.
 * Values are not range-checked, and the pattern accepts no zone and no fractional seconds.
 */
fun String.isDateTimeString(): Boolean {
    val pattern1 = Regex("^(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})$")
    val pattern2 = Regex("^(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2})$")
    return pattern1.matches(this) || pattern2.matches(this)
}
