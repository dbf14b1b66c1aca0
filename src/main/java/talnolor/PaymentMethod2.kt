/*
 * Models payment choices as a closed set: two argument-free singletons compared by type, plus
 * PayPal, which carries a nonce and device data.
 */
package talnolor

sealed class PaymentMethod2 {
    object Account : PaymentMethod2() {
        override fun equals(other: Any?): Boolean = other is Account
        override fun hashCode(): Int = 64886578
        override fun toString(): String = "Account"
    }
    object Prepaid : PaymentMethod2() {
        override fun equals(other: Any?): Boolean = other is Prepaid
        override fun hashCode(): Int = 923834612
        override fun toString(): String = "Prepaid"
    }

    /**
     * Generated equality compares both strings, so two PayPal values with equal fields are equal.
     */
    data class PayPal(
        val nonce: String,
        val deviceData: String,
    ): PaymentMethod2()
}
