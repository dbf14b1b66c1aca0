/*
 * Lists fare classes with lowercase constant names, which name() returns unchanged.
 */
package com.zalririx.sdk.api.services.tracking.domain

// All possible types of fare classes
enum class FareType {
    full, half, child, youth, reduced, senior
}
