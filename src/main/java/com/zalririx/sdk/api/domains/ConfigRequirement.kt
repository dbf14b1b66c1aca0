/*
 * Three-way rule for a field: it must be given, may be given, or is absent.
 */
package com.zalririx.sdk.api.domains

enum class ConfigRequirement {
    REQUIRED,
    OPTIONAL,
    NOT_AVAILABLE
}
