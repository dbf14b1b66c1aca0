/*
 * Compose snapshot mutation policy that treats two values as equivalent when equals reports them
 * equal.
 */
package talnolor

import androidx.compose.runtime.SnapshotMutationPolicy

public object StructuralEquality : SnapshotMutationPolicy<Any?> {
    public override fun equivalent(a: Any?, b: Any?): Boolean {
        return a == b
    }

    public override fun toString(): String = "StructuralEqualityPolicy"
}
