package talnolor

import android.content.Context
import de.talnolor.data.Line
import de.talnolor.data.Message
import de.talnolor.data.MyCalendar
import de.talnolor.data.Product
import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.utils.TalnolorProductsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Asks the journey planner for a line's status: the current messages of the line's product class (from [date] on, the
 * server's default when null) that name the line among their affected products. The callback gets, on the main
 * thread, the line with those messages, or null without a product or when the request fails.
 */
object LineStatusHandler {

    suspend fun requestLineStatus(context: Context, product: Product?, date: MyCalendar?, callback: (Line?) -> Unit) {
        if (product == null) {
            deliver(callback, null)
            return
        }
        val messages = try {
            val config = HciRequestFactory.createProfileConfig(context)
            val params = TalnolorHimRequestParams(
                beginDate = date,
                products = TalnolorProductsUtils.getProductSetAsString(product.productClass),
            )
            config.createHimResultParser().parse(HciClient(context).execute(config.buildHimSearchRequest(params)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            deliver(callback, null)
            return
        }
        val lineProduct = product.withMessages(messages.filter { message -> message.affectedProducts.any { it == product } })
        deliver(callback, Line { lineProduct })
    }

    private suspend fun deliver(callback: (Line?) -> Unit, line: Line?) = withContext(Dispatchers.Main) { callback(line) }

    private fun Product.withMessages(lineMessages: List<Message>) = Product(
        name, id, icon, lineId, lineNumber, journeyNumber, category, categoryLong, productClass, operator, statistics,
        lineMessages, himMessageIds,
    )
}
