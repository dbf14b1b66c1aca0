/*
 * Three kinds a public transport instruction can take: destination, transfer or alight.
 */
package com.siemens.live.navigation.core.domain.model.navigation.instruction

enum class PublicTransportInstructionType {
    DESTINATION, TRANSFER, ALIGHT
}
