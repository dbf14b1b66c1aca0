/*
 * Declares lookups of an entrance or exit within a segment list, each paired with a Boolean
 * presence check.
 */
package com.siemens.live.navigation.core.domain.navigation.entrance_exit

import com.siemens.live.navigation.core.domain.model.trip.EntranceExit
import com.siemens.live.navigation.core.domain.model.trip.Segment

public interface EntranceExitFinder {
    /**
     * Accepts a null segment list and returns a nullable result.
     */
    public fun findEntrance(segments: List<Segment>?): EntranceExit?
    public fun hasEntrance(segments: List<Segment>?): Boolean
    public fun findExit(segments: List<Segment>?): EntranceExit?
    public fun hasExit(segments: List<Segment>?): Boolean
}
