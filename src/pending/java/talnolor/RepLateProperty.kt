package talnolor

import de.talnolor.hci.model.HciRemark
import kotlin.reflect.KMutableProperty0

/**
 * Writable reference to `_isRepLate`, bound to this remark.
 */
val HciRemark.isRepLateProperty: KMutableProperty0<Boolean>
    get() = this::_isRepLate
