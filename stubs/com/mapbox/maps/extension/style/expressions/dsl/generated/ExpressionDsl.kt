// Stand-in for the Mapbox maps SDK's expression DSL (com.mapbox.maps.extension.style.expressions.dsl.generated;
// the Mapbox maps SDK is not served here).
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun eq(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.ExpressionBuilder("==").apply(block).build()

fun any(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.ExpressionBuilder("any").apply(block).build()
