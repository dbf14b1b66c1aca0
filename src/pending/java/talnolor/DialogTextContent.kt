/*
 * Composes a box layout node that holds a fixed multi-line sample text, and skips itself when the
 * flags and composer allow. It opens replaceable groups and creates or reuses the layout node. It
 * then writes the measure policy, composition locals and key hash into the node, and emits the
 * text inside the box content.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Applier

/**
 * Just a sample text for testing.
 */
object DialogTextContent : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Example: changed=6 gives 6 and 0xb = 2, so it skips while composer.skipping; changed=3
        // gives 3 and recomposes.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1452511237, changed, -1,
                    "de.talnolor.rmv.ui.ComposableSingletons\$RmvDialogComposeFragmentKt.lambda-2.<anonymous> (RmvDialogComposeFragment.kt:195)"
                )
            }
            val modifier = androidx.compose.foundation.layout.d.j(
                Modifier,
                200.dp
            )

            // box layout holding the text
            composer.startReplaceableGroup(733328855)
            val measurePolicy = rememberBoxMeasurePolicy(SpacingValues.boxContentAlignment, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = currentCompositeKeyHash(composer, 0)
            // These composition locals are written to the node through localMapSetter.
            val localMap = composer.currentCompositionLocalMap
            val node = UiNode.Companion
            val factory = node.factory()
            val content = modifierMaterializerOf(modifier)
            if (composer.applier !is Applier) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A node is created while inserting on first composition; otherwise the existing node
            // is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = NodeUpdater.of(composer)
            NodeUpdater.set(updater, measurePolicy, node.measurePolicySetter())
            NodeUpdater.set(updater, localMap, node.localMapSetter())
            val keyHashSetter = node.keyHashSetter()
            // The key hash is written on insert or when the remembered value differs, so unchanged
            // nodes skip the update.
            if (updater.inserting || updater.rememberedValue() != keyHash) {
                updateKeyHash(keyHash, updater, keyHash, keyHashSetter)
            }
            invokeContent(0, content, SkippableNode.box(SkippableNode.of(composer)), composer, 2058660585)

            val textModifier = androidx.compose.foundation.layout.a.a.a(Modifier, SpacingValues.current)

            TextComposable(
                "Dialog content\nin this cas\nit is a multi line\nText",
                textModifier,
                0L, 0L,
                null, null, null,
                0L, null, null,
                0L, 0, false, 0, 0,
                null, null,
                composer,
                6,
                0,
                131068
            )
            if (endContentGroups(composer)) {
                traceEventEnd()
            }
        }
    }

}
