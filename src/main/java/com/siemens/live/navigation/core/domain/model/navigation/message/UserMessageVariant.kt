/*
 * Severity categories a message can be shown with; UserMessage.toVariant chooses among them.
 */
package com.siemens.live.navigation.core.domain.model.navigation.message

/**
 * UI layer agnostic user message variant.
 */
enum class UserMessageVariant {
    INFO,
    ERROR,
    WARNING,
    SUCCESS,
}
