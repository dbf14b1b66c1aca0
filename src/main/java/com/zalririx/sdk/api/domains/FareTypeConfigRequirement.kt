/*
 * Says whether fare type can be chosen or is fixed to full or half.
 */
package com.zalririx.sdk.api.domains

enum class FareTypeConfigRequirement {
    AVAILABLE,
    FIXED_FULL,
    FIXED_HALF
}
