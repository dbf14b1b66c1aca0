/*
 * Open serializable base class; BookingInformationDto bounds its properties type by this class.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
open class BookResponseProperties
