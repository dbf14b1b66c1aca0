/*
 * Declares an empty class whose empty companion object holds no members.
 */
package de.talnolor.trm

class TrmTariffProductDataFactory {

    companion object
}
