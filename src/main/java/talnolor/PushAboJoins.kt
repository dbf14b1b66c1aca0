package talnolor

import de.talnolor.data.PushAbo
import de.talnolor.data.SubscriptionDetailsResult
import de.talnolor.data.push.PushRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/*
 * Names the alarm and push screens use for members of the request parameters and PushRepository that stand under
 * another form.
 */

/** How long a route alarm runs after its start time: the request's search period, in minutes. */
var TalnolorConnectionRequestParams.endOfAlarmInMinutes: Int
    get() = period
    set(value) {
        period = value
    }

/** [PushRepository.instance] under the name some callers use. */
fun PushRepository.Companion.getInstance(): PushRepository = PushRepository.instance


/** The push abos of a subscription details answer ([SubscriptionDetailsResult.getDetails]); none without an answer. */
val SubscriptionDetailsResult?.pushAbos: List<PushAbo?>
    get() = this?.getDetails().orEmpty().map { it as? PushAbo }
