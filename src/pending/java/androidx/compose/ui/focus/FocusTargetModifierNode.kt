/*
 * Tracks one component's focus status in the field k and keeps ancestors in step with it. N acts
 * on the stored status: it clears focus through the owner or notifies ancestor event nodes via d0.
 * Y walks up the ancestor chain, layout node by layout node, gathering focus properties; c0 reads
 * them under observation and gives up focus when they forbid it. v runs c0 and refreshes focus
 * events only when the status changed.
 */
package androidx.compose.ui.focus

import haf.BoundsLayout
import haf.BoundsLayoutLocals
import haf.Casts
import haf.FocusEventDispatch
import haf.FocusEventNode
import haf.FocusPropertiesNode
import haf.FocusStatus
import haf.FocusStatusImpl
import haf.LayoutTreeNode
import haf.LocalValueNode
import haf.NodeElement
import haf.NodeKinds
import haf.NodeLookup
import haf.ObserverNode
import haf.ObserverNodes
import haf.UiModifier

/**
 * A node that makes its component focusable and keeps track of its focus state.
 */
class FocusTargetModifierNode :
    UiModifier.Node(),
    ObserverNode,
    LocalValueNode {
    @JvmField
    var k: FocusStatusImpl = FocusStatusImpl.Inactive

    /**
     * Statuses other than the four named here leave the node untouched; only ActiveParent is reset
     * to Inactive here.
     */
    override fun N() {
        val state = a0()
        if (state == FocusStatusImpl.Active || state == FocusStatusImpl.Captured) {
            // This node holds focus, so drop it before detaching.
            NodeLookup.requireOwner(this).focusOwner.clearFocus(true)
        } else if (state == FocusStatusImpl.ActiveParent) {
            d0()
            k = FocusStatusImpl.Inactive
        } else if (state == FocusStatusImpl.Inactive) {
            d0()
        }
    }

    /** Collects the focus properties of the ancestors up to the next focus target. */
    fun Y(): e {
        val properties = f()
        val mask = NodeKinds.mask(2048) or NodeKinds.mask(1024)
        check(node.isAttached)
        var current: UiModifier.Node? = node.parent
        var layoutNode: LayoutTreeNode? = NodeLookup.requireLayoutNode(this)
        while (layoutNode != null) {
            // When the head's aggregate child kind set has neither bit, no node in that layout
            // node's chain matches, so its inner scan is skipped.
            if ((layoutNode.nodes.head.aggregateChildKindSet and mask) != 0) {
                while (current != null) {
                    if ((current.kindSet and mask) != 0) {
                        // Stop at the next focus target above this one.
                        if ((NodeKinds.mask(1024) and current.kindSet) != 0) {
                            // The ancestors above the first node with the 1024 bit are never
                            // applied, so each target gathers properties only up to the next
                            // target.
                            return properties
                        }
                        check(current is FocusPropertiesNode)
                        current.applyFocusProperties(properties)
                    }
                    current = current.parent
                }
            }
            layoutNode = layoutNode.parent
            // Scanning resumes from the parent layout node's tail and follows parent links toward
            // its head, so nodes are visited nearest first.
            current = layoutNode?.nodes?.tail
        }
        return properties
    }

    fun Z(): BoundsLayout? {
        Casts.checkCast(readLocal(BoundsLayoutLocals.key()))
        return null
    }

    fun a0(): FocusStatus {
        return k
    }

    fun b0(): FocusStatusImpl {
        return k
    }

    fun c0() {
        val state = a0()
        if (state == FocusStatusImpl.Active || state == FocusStatusImpl.Captured) {
            lateinit var focusProperties: e
            // Y runs inside observeReads, so the reads it makes are tracked for this observer
            // node.
            ObserverNodes.observeReads(this) {
                focusProperties = Y()
            }
            // Give up focus when this node may no longer be focused.
            if (!focusProperties.h()) {
                NodeLookup.requireOwner(this).focusOwner.clearFocus(true)
            }
        }
    }

    /** Notifies the focus event nodes of the ancestors that aren't focus targets themselves. */
    fun d0() {
        val mask = NodeKinds.mask(4096) or NodeKinds.mask(1024)
        check(node.isAttached)
        var current: UiModifier.Node? = node.parent
        var layoutNode: LayoutTreeNode? = NodeLookup.requireLayoutNode(this)
        while (layoutNode != null) {
            if ((layoutNode.nodes.head.aggregateChildKindSet and mask) != 0) {
                while (current != null) {
                    // Only nodes with the 4096 bit and without the 1024 bit are notified, and the
                    // check requires every such node to be a FocusEventNode.
                    if ((current.kindSet and mask) != 0 && (NodeKinds.mask(1024) and current.kindSet) == 0) {
                        check(current is FocusEventNode)
                        NodeLookup.requireOwner(this).focusOwner.invalidateFocusEvent(current)
                    }
                    current = current.parent
                }
            }
            layoutNode = layoutNode.parent
            current = layoutNode?.nodes?.tail
        }
    }

    fun e0(k: FocusStatusImpl) {
        this.k = k
    }

    override fun v() {
        val stateBefore = a0()
        c0()
        // For example, an Active node whose gathered properties fail h() asks the owner to clear
        // focus; a refresh follows only if k differs afterwards.
        if (stateBefore != a0()) {
            FocusEventDispatch.refresh(this)
        }
    }

    object FocusTargetModifierElement : NodeElement() {
        override fun d(node: UiModifier.Node): UiModifier.Node {
            // Updating keeps the existing node as it is, since the element carries no settings.
            return f(node as FocusTargetModifierNode)
        }

        override fun a(): FocusTargetModifierNode {
            return FocusTargetModifierNode()
        }

        /**
         * The element is a single object, so identity equality and a constant hash make every use
         * compare equal.
         */
        override fun equals(other: Any?): Boolean = other === this

        fun f(node: FocusTargetModifierNode): FocusTargetModifierNode = node

        override fun hashCode(): Int {
            return 1739042953
        }
    }
}
