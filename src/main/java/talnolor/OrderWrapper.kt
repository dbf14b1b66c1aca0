/*
 * Holds an order response DTO; construction reads its orderNumber, and toString labels it Order.
 */
package talnolor

import de.talnolor.spf.service.OrderResponseDto

data class OrderWrapper(val orderResponseDto: OrderResponseDto) {
    init {
        orderResponseDto.orderNumber
    }

    override fun toString(): String = "Order(orderResponseDto=$orderResponseDto)"
}
