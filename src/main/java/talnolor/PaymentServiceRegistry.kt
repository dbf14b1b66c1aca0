package talnolor

import de.talnolor.ticketing.PaymentService

/**
 * The payment services the app offers to the web shop, as TalnolorApplication.initialize found them
 * (one per `haf_class_name_payment_service_*` class name); empty until then.
 */
object PaymentServiceRegistry {

    @JvmStatic
    var services: List<PaymentService> = emptyList()

    @JvmStatic
    val paymentServices: List<PaymentService>
        get() = services
}
