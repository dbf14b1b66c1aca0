/*
 * Lists the kinds a Note can have, covering real-time changes, platform and itinerary changes,
 * texts, links, names and hints.
 */
package com.siemens.live.navigation.core.domain.model.trip

enum class NoteType {
    ATTRIBUTE,
    INFO_TEXT,
    REALTIME,
    HINT,
    MESSAGE,
    CONNECTION_STATE,
    REASON_FOR_DELAY,
    THROUGH_CONNECTION,
    FREETEXT,
    REFERENCE_TRAIN,
    CONNECTION_REALTIME_MESSAGE,
    STOP_REALTIME_MESSAGE,
    TRAIN_CANCELLATION,
    TRAIN_CHANGED,
    PRODUCT_CHANGED,
    PLATFORM_CHANGED,
    PLATFORM_CHANGED_EXTENDED,
    ITINERARY_CHANGED,
    ORIGIN_OR_DESTINATION_DEVIATED,
    INFO_TEXT_ENTRY,
    WEBVIEW_URL,
    INFO_URL,
    TARIFF_HINT,
    PRODUCT_NAME,
    TYPED_LOCATION_NAME,
    LOCATION_NAME_COMPONENT,
    /**
     * As the last entry it has the highest ordinal, so inserting or reordering entries shifts
     * every ordinal used elsewhere.
     */
    UNKNOWN
}
