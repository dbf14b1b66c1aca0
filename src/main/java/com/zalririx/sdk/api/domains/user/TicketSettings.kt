/*
 * Holds a class level and an optional fare type display name, compared and hashed by value; the
 * constructor is private, so outside code gets instances only from create.
 */
package com.zalririx.sdk.api.domains.user

import kotlin.jvm.JvmStatic
import kotlinx.serialization.Serializable

@Serializable
open class TicketSettings private constructor(
    @field:JvmField val classLevel: ClassLevel,
    @field:JvmField val fareTypeDisplayName: String?
) {
    fun classLevel(): ClassLevel = classLevel

    fun fareTypeDisplayName(): String? = fareTypeDisplayName

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TicketSettings) return false
        return classLevel == o.classLevel() && fareTypeDisplayName == o.fareTypeDisplayName()
    }

    override fun hashCode(): Int {
        var result = classLevel.hashCode()
        // A null display name hashes as 0, in line with equals treating two nulls as equal.
        result = 31 * result + (fareTypeDisplayName?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmStatic
        fun create(classLevel: ClassLevel): TicketSettings {
            // Display name is always null through this factory.
            return TicketSettings(classLevel, null)
        }
    }
}
