/*
 * Gives callers one object of entry points for the package's top-level and extension helpers. Each
 * member only forwards its arguments, so a helper's receiver becomes one of the member's
 * parameters. Members marked @JvmStatic become plain static methods for Java. The two suspend
 * members can only be called from a coroutine.
 */
package talnolor

import android.app.Application
import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.Platform
import de.talnolor.data.Product
import de.talnolor.data.Stop

/**
 * The helpers of TalnolorUiUtils.kt under the names and argument order their callers use
 * (`TalnolorUiUtils.trackEvent(...)`, `TalnolorUiUtils.getJourneySections(connection)`, ...): each calls the helper
 * of that file.
 */
object TalnolorUiUtils {
    /**
     * The call is qualified with the package because, inside this object, an unqualified
     * trackScreen would resolve to this member itself and recurse. trackEvent, formatResult and
     * fetchCurrentLocation are qualified for the same reason.
     */
    @JvmStatic
    fun trackScreen(categoryName: String, screenName: String) = talnolor.trackScreen(categoryName, screenName)

    @JvmStatic
    fun trackEvent(categoryName: String, eventName: String, eventAction: String) =
        talnolor.trackEvent(categoryName, eventName, eventAction)

    /**
     * Int goes through the dpToPx extension property, while Float uses the extension function of
     * the same name.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.dpToPx

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dp.dpToPx()

    @JvmStatic
    fun getJourneySections(connection: Connection) = connection.journeySections

    @JvmStatic
    fun isOnDemandJourney(section: ConSection) = section.isOnDemandJourney()

    @JvmStatic
    fun productIsOnDemand(product: Product) = product.isOnDemandProduct()

    @JvmStatic
    fun createUserInputData(connection: Connection) = connection.createUserInputData()

    @JvmStatic
    fun loadConnectionGroupConfigurations(context: Context) = context.loadConnectionGroupConfigurations()

    @JvmStatic
    fun getStringByName(context: Context, name: String?) = context.getStringByNameOrNull(name)

    @JvmStatic
    fun getLastLine(text: CharSequence) = text.lastLine

    @JvmStatic
    fun getFirstLine(text: CharSequence) = text.firstLine

    /**
     * The resource id comes first here, while the helper takes the context as its receiver and the
     * id as its argument.
     */
    @JvmStatic
    fun getColorStateList(@ColorRes colorRes: Int, context: Context) = context.colorStateList(colorRes)

    @JvmStatic
    fun underline(text: CharSequence) = text.underline()

    @JvmStatic
    fun stripPlatformPrefix(platform: Platform) = platform.stripPlatformPrefix()

    @JvmStatic
    fun setFavoriteState(button: MaterialButton, isFavorite: Boolean, descriptionRes: Int?) =
        button.setFavoriteState(isFavorite, descriptionRes)

    @JvmStatic
    fun getTariffTicket(connection: Connection) = connection.tariffTicket

    /**
     * The helper's receiver is the text, and the view is passed as its argument.
     */
    @JvmStatic
    fun formatHtmlDescription(itemView: View, text: String) = text.formatHtml(itemView)

    @JvmStatic
    fun findSection(connection: Connection, predicate: (ConSection) -> Boolean) = connection.findSection(predicate)

    @JvmStatic
    fun <T> formatResult(context: Context, result: Result<T>) = talnolor.formatResult(context, result)

    @JvmStatic
    fun getPlatformText(context: Context, stop: Stop, departure: Boolean) = stop.getPlatformText(context, departure)

    suspend fun refreshConnection(application: Application, connection: Connection) = refreshTicket(application, connection)

    suspend fun fetchCurrentLocation(context: Context, onlyLastKnown: Boolean) =
        talnolor.fetchCurrentLocation(context, onlyLastKnown)

    @JvmStatic
    fun setElevations(views: Array<out View?>, elevation: Float) = views.setElevations(elevation)

    @JvmStatic
    fun maybeShowStoreReview(fragment: Fragment) = fragment.maybeShowReviewPrompt()

    @JvmStatic
    fun isDarkModeEnabled(context: Context) = context.isDarkModeEnabled()
}
