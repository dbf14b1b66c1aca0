/*
 * Closed two-state enum: BLOCKED or NOT_BLOCKED, with no other values.
 */
package com.miravex.rmv30.ui

enum class CiboBlockedState {
    BLOCKED,
    NOT_BLOCKED
}
