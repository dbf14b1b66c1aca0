package de.talnolor.rmv.stationtable

import de.talnolor.data.ProductFilterOption

/*
 * What the board's filter row (RmvStationTableFilterView) names.
 */

/** A product group's name, as the filter row shows it. */
fun ProductFilterOption.getName(): String = title

/** A product group's product mask, the id its filter button hands on. */
fun ProductFilterOption.getId(): Int = toProductMask().bits
