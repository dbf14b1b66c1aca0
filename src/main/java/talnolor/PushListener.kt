package talnolor

/**
 * The name some callers give the push-job listener (ErrorMessageListener, PushRegistrationService, AuthRequestJob,
 * the subscription screens): the same three callbacks as [PushAboCallback] (onStart, a success call, onError with the
 * text to show), so it is joined onto that type.
 */
typealias PushListener = PushAboCallback
