/*
 * Says whether class level can be chosen or is fixed to first or second.
 */
package com.zalririx.sdk.api.domains

enum class ClassLevelConfigRequirement {
    AVAILABLE,
    FIXED_FIRST,
    FIXED_SECOND
}
