package talnolor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A list adapter over a tree of {@link TreeNode}s. The list shows the root's children and, below each expanded node,
 * its children, depth first; the root itself is not shown. Each node's {@link TreeNode#type} is its view type. A
 * change of the tree (a node expanded or collapsed, children added, a new root) updates the list through DiffUtil,
 * matching nodes by {@link #isSameItem} and rebinding those that {@link #contentsDiffer}.
 */
public abstract class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Nullable
    private TreeNode root;

    private List<TreeNode> visibleNodes = new ArrayList<>();

    @Nullable
    public TreeNode getRoot() {
        return root;
    }

    /** Shows the tree below {@code root}. */
    public void setRoot(@Nullable TreeNode root) {
        if (this.root != null && this.root.adapter == this) {
            this.root.adapter = null;
        }
        this.root = root;
        if (root != null) {
            root.adapter = this;
        }
        refresh();
    }

    public void setRootNode(@Nullable TreeNode root) {
        setRoot(root);
    }

    /** Expands every node above {@code node}, so that it is in the list. */
    public void showItem(@NonNull TreeNode node) {
        for (TreeNode parent = node.parentNode; parent != null; parent = parent.parentNode) {
            parent.expandedState = true;
        }
        refresh();
    }

    /** Binds the row of {@code node} again, if it is in the list. */
    public void notifyNodeChanged(@NonNull TreeNode node) {
        int position = visibleNodes.indexOf(node);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** Whether {@code first} and {@code second} stand for the same row (the old and new tree). */
    public boolean isSameItem(@NonNull TreeNode first, @NonNull TreeNode second) {
        return first.isSameItem(second);
    }

    /** Whether the row of {@code first} must be bound again to show {@code second}. */
    public boolean contentsDiffer(@NonNull TreeNode first, @NonNull TreeNode second) {
        return !first.hasSameContent(second);
    }

    /** Updates the list to the current tree. */
    public void refresh() {
        final List<TreeNode> oldNodes = visibleNodes;
        final List<TreeNode> newNodes = new ArrayList<>();
        if (root != null) {
            collectVisible(root, newNodes);
        }
        visibleNodes = newNodes;
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldNodes.size();
            }

            @Override
            public int getNewListSize() {
                return newNodes.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return isSameItem(oldNodes.get(oldItemPosition), newNodes.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return !contentsDiffer(oldNodes.get(oldItemPosition), newNodes.get(newItemPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    private static void collectVisible(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.childNodes) {
            out.add(child);
            if (child.expandedState) {
                collectVisible(child, out);
            }
        }
    }

    @NonNull
    public TreeNode getNode(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleNodes.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NodeViewHolder) {
            ((NodeViewHolder) holder).bind(visibleNodes.get(position));
        }
    }

    /** A node of the tree; {@link #type} is the view type of its row. New nodes are expanded. */
    public static class TreeNode {
        public final int type;
        @Nullable
        private TreeNode parentNode;
        private final List<TreeNode> childNodes = new ArrayList<>();
        private boolean expandedState = true;
        /** Told when a caller changes the children itself ({@link TreeListener#onTreeChanged}). */
        public final List<WeakReference<TreeListener>> listeners = new ArrayList<>();
        /** Set on the root a {@link TreeAdapter} shows. */
        @Nullable
        private TreeAdapter adapter;

        public TreeNode() {
            this(0);
        }

        public TreeNode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        @Nullable
        public TreeNode getParent() {
            return parentNode;
        }

        @NonNull
        public List<TreeNode> getChildren() {
            return childNodes;
        }

        public boolean isExpanded() {
            return expandedState;
        }

        public void setExpanded(boolean expanded) {
            if (this.expandedState != expanded) {
                this.expandedState = expanded;
                refreshAdapter();
            }
        }

        public void addChild(@NonNull TreeNode child) {
            insertChild(child, childNodes.size(), null);
        }

        /** Inserts {@code child} at {@code index}; {@code adapter}, if given, shows the change at once. */
        public void insertChild(@NonNull TreeNode child, int index, @Nullable TreeAdapter adapter) {
            if (child.parentNode != null) {
                child.parentNode.childNodes.remove(child);
            }
            child.parentNode = this;
            childNodes.add(index, child);
            if (adapter != null) {
                adapter.refresh();
            } else {
                refreshAdapter();
            }
        }

        /** Replaces the children with {@code newChildren}. */
        public void setChildren(@NonNull List<? extends TreeNode> newChildren) {
            for (TreeNode child : childNodes) {
                child.parentNode = null;
            }
            childNodes.clear();
            for (TreeNode child : newChildren) {
                child.parentNode = this;
                childNodes.add(child);
            }
            refreshAdapter();
        }

        /** The adapter showing the tree this node is in, if any. */
        @Nullable
        public TreeAdapter getAdapter() {
            TreeNode node = this;
            while (node.parentNode != null) {
                node = node.parentNode;
            }
            return node.adapter;
        }

        private void refreshAdapter() {
            TreeAdapter treeAdapter = getAdapter();
            if (treeAdapter != null) {
                treeAdapter.refresh();
            }
        }

        /**
         * Inserts {@code child} at the first position from {@code fromIndex} on whose node {@code comparator} orders
         * after it, so children inserted this way stay in order; a child already here moves to that position.
         */
        public void insert(@NonNull TreeNode child, int fromIndex, @NonNull Comparator<TreeNode> comparator) {
            if (child.parentNode == this) {
                childNodes.remove(child);
            }
            int index = fromIndex;
            while (index < childNodes.size() && comparator.compare(child, childNodes.get(index)) >= 0) {
                index++;
            }
            insertChild(child, index, null);
        }

        /** Whether this node stands for the same row as {@code other}. */
        public boolean isSameItem(@NonNull TreeNode other) {
            return this == other;
        }

        /** Whether the row of this node shows the same as that of {@code other}. */
        public boolean hasSameContent(@NonNull TreeNode other) {
            return this == other;
        }
    }

    /** Told that the children below {@code node} changed. */
    public interface TreeListener {
        void onTreeChanged(@NonNull TreeNode node);
    }

    /** A node that carries one value. */
    public static class DataNode extends TreeNode {
        @Nullable
        public final Object data;

        public DataNode(int type, @Nullable Object data) {
            super(type);
            this.data = data;
        }

        @Nullable
        public Object getData() {
            return data;
        }
    }

    /** The row of a node. {@link #bind(TreeNode)} hands the node to {@link #bindNode}, which subclasses fill in. */
    public static class NodeViewHolder extends RecyclerView.ViewHolder {
        public NodeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(@Nullable Object node) {
            bind((TreeNode) node);
        }

        public void bind(@NonNull TreeNode node) {
            bindNode(node);
        }

        public void bindNode(@NonNull TreeNode node) {
        }
    }
}
