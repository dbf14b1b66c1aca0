package talnolor

/**
 * What a [Notice] tells the user about; two notices of the same type count as the same notice.
 */
enum class NoticeType {
    UNDEFINED,
    LOCATION_START_SET,
    LOCATION_TARGET_SET,
    CONTACT_PERMISSION
}
