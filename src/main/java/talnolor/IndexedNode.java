package talnolor;

/**
 * Indexed node interface.
 *
 */
public interface IndexedNode {

    /**
     * Get the parent heap.
     *
     * @return Heap
     */
    public PriorityHeap getNode();

    /**
     * Set the parent heap.
     *
     * @param node the new parent heap
     */
    public void setNode(PriorityHeap node);

    /**
     * Get the node index.
     *
     * @return int
     */
    public int getIndex();

    /**
     * Set the node index.
     *
     * @param index the new index
     */
    public void setIndex(int index);

}
