// Stand-in for the Mapbox maps SDK's style expressions (com.mapbox.maps.extension.style.expressions; the
// Mapbox maps SDK is not served here): an expression tree that the stand-in evaluates as a layer filter.
package com.mapbox.maps.extension.style.expressions.generated

import com.mapbox.geojson.Feature

class Expression(val operator: String, val arguments: List<Any?>) {

    class ExpressionBuilder(private val operator: String) {
        private val arguments = ArrayList<Any?>()

        fun literal(value: String) = apply { arguments.add(Expression("literal", listOf(value))) }
        fun literal(value: Double) = apply { arguments.add(Expression("literal", listOf(value))) }
        fun literal(value: Boolean) = apply { arguments.add(Expression("literal", listOf(value))) }
        fun eq(block: ExpressionBuilder.() -> Unit) = apply { arguments.add(ExpressionBuilder("==").apply(block).build()) }
        fun any(block: ExpressionBuilder.() -> Unit) = apply { arguments.add(ExpressionBuilder("any").apply(block).build()) }
        fun build() = Expression(operator, arguments.toList())
    }

    /**
     * As in the SDK's filters, the string "$type" stands for the feature's geometry type.
     */
    fun evaluate(feature: Feature): Any? = when (operator) {
        "literal" -> arguments.firstOrNull().let { if (it == "\$type") feature.geometry()?.type() else it }
        "==" -> arguments.map { (it as? Expression)?.evaluate(feature) ?: it }.let { it.size == 2 && it[0] == it[1] }
        "any" -> arguments.any { (it as? Expression)?.evaluate(feature) == true }
        else -> null
    }
}
