package com.miravex.rmv30.design

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Shows composable content in an activity under Robolectric and reads and drives it through its
 * semantics tree, as accessibility services and Compose's test rule do.
 */
internal class ComposeHarness(content: @Composable () -> Unit) {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        activity.setContent(content = content)
        idle()
    }

    /** Lets recomposition, layout and running animations finish. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private val root: RootForTest
        get() {
            val composeView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
            return composeView.getChildAt(0) as RootForTest
        }

    fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    fun texts(): List<String> =
        nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) }

    fun descriptions(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    fun withText(text: String): SemanticsNode =
        nodes().single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    fun withDescription(description: String): SemanticsNode =
        nodes().single { node -> node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }

    /** The nodes that react to a click, in the order they are laid out. */
    fun clickables(): List<SemanticsNode> = nodes().filter { SemanticsActions.OnClick in it.config }

    /** The clickable node that holds, itself or below it, a node described as [description]. */
    fun clickableWith(description: String): SemanticsNode {
        fun describes(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true ||
                node.children.any(::describes)
        return clickables().filter(::describes).last()
    }

    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [text] into the editable field [node], replacing what it holds. */
    fun type(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    fun editable(): SemanticsNode = nodes().single { SemanticsActions.SetText in it.config }

    /** The style a text node was laid out with, its color and decoration included. */
    fun styleOf(node: SemanticsNode): TextStyle {
        val results = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(results)
        return results.single().layoutInput.style
    }
}
