/*
 * Walks down the child chain from the owner's head node and returns the first node whose kind set
 * includes mask(4). It returns null when it meets a node of kind mask(2) first, or when the chain
 * ends.
 */
package talnolor;

public abstract class NodeFinder {
    public static final UiModifier.ModifierNode getFirstNode(NodeOwner owner) {
        return findFirstNode(owner);
    }

    public static final UiModifier.ModifierNode findFirstNode(NodeOwner owner) {
        int searchMask = NodeKind.mask(4);
        int untilMask = NodeKind.mask(2);
        UiModifier.ModifierNode current = owner.getHeadNode().getChild();
        // If the first child's aggregate mask lacks the search bits, the method returns null
        // without walking.
        if (current == null || (current.getAggregateChildMask() & searchMask) == 0) {
            return null;
        }
        while (current != null) {
            // This check runs first, so a node that carries both kinds gives null.
            if ((current.getKindSet() & untilMask) != 0) {
                return null;
            }
            if ((current.getKindSet() & searchMask) != 0) {
                return current;
            }
            current = current.getChild();
        }
        return null;
    }
}
