package talnolor

/**
 * The location details screen under the name the connection details open it by: [MapLocationDetailsFragment] reads
 * the arguments `RmvLocationDetailsFragment#ARG_LOCATION` and `#ARG_VIEW_MODEL_SCOPE` that its callers set.
 */
typealias RmvLocationDetailsFragment = MapLocationDetailsFragment
