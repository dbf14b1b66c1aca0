/*
 * Builds the route options list by adding eight items to a LazyListScope in a fixed order, with
 * the public transport and walk headers taken from shared lambdas.
 */
package talnolor

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Items of a LazyColumn: two fixed header items and the option items built from the given callbacks.
 */
class LazyColumnContent(
    val title: Function0<Unit>,
    val titleContent: Function1<Any?, Unit>,
    val count: Int,
    val subtitle: Function0<Unit>,
    val subtitleContent: Function1<Any?, Unit>,
    val actions: Function0<Unit>,
    val itemContent: Function2<Any?, Any?, Unit>,
    val footer: Function0<Unit>,
) : Function1<LazyListScope, Unit> {

    /**
     * Each call appends all eight items again; their order here is their order on screen, with the
     * walk header placed after the public transport option item.
     */
    override fun invoke(s: LazyListScope) {
        s.item(content = RouteOptionsSingletons.publicTransportHeaderLambda);

        s.item { RouteOptionItemContent(title, titleContent, count) };

        s.item(content = RouteOptionsSingletons.walkHeaderLambda);

        s.item { RouteOptionsItemContent(subtitle, subtitleContent, count) };

        s.item { WalkDistanceHeaderContent(actions, itemContent, count) };

        s.item { RouteOptionsWalkItem(actions, itemContent, count) };

        s.item { RouteOptionsWalkDistanceItem(actions, itemContent, count) };

        s.item { RouteOptionsFooter(count, footer) };
    }
}
