/*
 * Converts a connection resource into a list of its sections, adding a transfer section after each
 * journey section that is directly followed by another journey section. The resource's status and
 * message are kept unchanged. A null resource gives null, and a resource without a connection
 * gives an empty section list.
 */
package talnolor

import android.app.Application
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.DataUtils
import de.talnolor.data.DefaultConSection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.JourneyConSection
import de.talnolor.data.StopSequence
import de.talnolor.data.StyledProductIcon
import kotlin.math.max

class ConnectionSectionInserter(
    private val viewModel: ConnectionViewModel
) : Function1<Resource2<ConnectionHolder2>?, Resource2<List<ConSection>>?> {
    override fun invoke(resource: Resource2<ConnectionHolder2>?): Resource2<List<ConSection>>? {
        return resource?.let {
            val connection = resource.data?.connection
            val sections = if (connection != null) {
                val list = ArrayList<ConSection>()
                for (index in 0 until connection.sectionCount) {
                    val section = connection.getSection(index)
                    // The last section has no successor, so no transfer is added after it.
                    val nextSection = if (index < connection.sectionCount - 1) connection.getSection(index + 1) else null
                    list.add(section)
                    // Insert a transfer section between two consecutive journey sections
                    if (section is JourneyConSection && nextSection is JourneyConSection) {
                        // A negative time counts as unknown, so the planned arrival is used when
                        // there is no realtime value.
                        val arrival = section.toStop.getRealtimeArrival().let {
                            if (it >= 0) it else section.toStop.getPlannedArrival()
                        }
                        val departure = nextSection.fromStop.getRealtimeDeparture().let {
                            if (it >= 0) it else nextSection.fromStop.getPlannedDeparture()
                        }
                        // The transfer time is -1 when either time is unknown; otherwise it is the
                        // time difference clamped to zero, so an arrival after the next departure
                        // never gives a negative wait.
                        val diff = if (arrival >= 0 && departure >= 0) {
                            max(0, DataUtils.getTimeDifference(departure, arrival))
                        } else {
                            -1
                        }
                        // The transfer has an empty stop sequence and uses the same value for
                        // duration and durationInSeconds.
                        list.add(
                            DefaultConSection(
                                viewModel.getApplication<Application>().getString(R.string.haf_rmv_change),
                                TalnolorDataTypes.ConSectionType.TRANSFER,
                                iconStyle = StyledProductIcon("rmv_icon_24_changeover"),
                                fromStop = StopSequence(),
                                duration = diff,
                                durationInSeconds = diff
                            )
                        )
                    }
                }
                list
            } else {
                emptyList()
            }
            Resource2(
                it.status,
                sections,
                it.message
            )
        }
    }
}
