/*
 * Exposes the _endTime field of an HCIServiceRequestHimDetails as a read-write endTime property,
 * passing each get and set straight through.
 */
package talnolor

import de.talnolor.hci.model.HCIServiceRequestHimDetails

class EndTimeProperty(private val receiver: HCIServiceRequestHimDetails) {
    var endTime: String?
        get() {
            return receiver._endTime
        }
        set(value) {
            receiver._endTime = value
        }
}
