/*
 * Exposes a ServiceResult as a ResultSource by forwarding every member to it. Nothing is cached:
 * each getter or call reads the wrapped result again, so the adapter reflects whatever the result
 * holds at that moment.
 */
package talnolor

import de.talnolor.hci.model.CommonData
import de.talnolor.hci.model.ResultContext
import de.talnolor.hci.model.ResultStatus
import de.talnolor.hci.model.ServiceResult

class ResultAdapter(private val result: ServiceResult) : ResultSource {
    override val resULines: List<*>?
        get() = result.resULines
    override val status: ResultStatus?
        get() = result.status
    override val trainName: String?
        get() = result.trainName
    override val gisID: String?
        get() = result.gisID
    override val resultContext: ResultContext?
        get() = result.resultContext
    override val trainType: String?
        get() = result.trainType
    override val common: CommonData?
        get() = result.common
    override val trainNumber: String?
        get() = result.trainNumber

    /**
     * These two are functions here but read properties of the wrapped result.
     */
    override fun subFragments(): List<*>? = result.subFragments
    override fun connections(): List<*>? = result.connections
}
