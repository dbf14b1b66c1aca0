/*
 * Wraps an underlying cause as a CheckInException subtype.
 */
package com.miravex.rmv30.data.services.cibo

class CreatePassException(cause: Throwable) : CheckInException(cause)
