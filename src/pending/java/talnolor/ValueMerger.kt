/*
 * Merges two values field by field, taking label and action from the parent unless the parent or
 * that field is null.
 */
package talnolor

private object ValueMerger : (MergeableValue?, MergeableValue) -> MergeableValue {

    override fun invoke(parentValue: MergeableValue?, childValue: MergeableValue): MergeableValue {
        val id = parentValue?.label ?: childValue.label
        val text = parentValue?.action ?: childValue.action

        return MergeableValue(id, text)
    }
}
