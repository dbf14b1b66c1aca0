/*
 * Lets any implementing type carry a mutable, untyped, nullable iosPayload value.
 */
package de.talnolor.model

interface IosLegacyCompatible {
	var iosPayload: Any?
}
