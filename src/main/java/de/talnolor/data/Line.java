/*
 * Declares a line as anything that can report its Product.
 */
package de.talnolor.data;

public interface Line
{
    Product getProduct();
}
