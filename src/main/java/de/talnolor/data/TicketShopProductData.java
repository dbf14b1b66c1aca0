package de.talnolor.data;

/**
 * Represents a product that can be bought in a ticket shop at some point in the
 * application.
 */
public interface TicketShopProductData {
}
