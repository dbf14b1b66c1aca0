package talnolor

internal class NullableDescriptor(val original: uk5) : uk5, g20 {
    /**
     * The name is the wrapped name with "?" appended, so "Item" becomes "Item?".
     */
    private val nullableName = original.a() + "?"
    private val names: Set<String> = hn4.a(original)

    override fun a(): String = nullableName
    override fun b(): Set<String> = names

    /**
     * This is always true here, whatever the original reports.
     */
    override fun c(): Boolean = true

    /**
     * Element lookups and the remaining members all delegate to original.
     */
    override fun d(name: String): Int = original.d(name)

    override fun e(): cl5 = original.e()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality depends only on the wrapped descriptor, so two wrappers of equal originals are
        // equal.
        if (other !is NullableDescriptor) return false

        if (original != other.original) return false

        return true
    }

    override fun f(): Int {
        return original.f()
    }

    override fun g(i: Int): String {
        return original.g(i)
    }

    override fun getAnnotations(): List<Annotation> {
        return original.getAnnotations()
    }

    override fun h(i: Int): List<Annotation> {
        return original.h(i)
    }

    /**
     * The hash is derived only from original, matching equals. The factor 31 makes it differ from
     * original's own hash unless that hash is 0.
     */
    override fun hashCode(): Int {
        return original.hashCode() * 31
    }

    override fun i(i: Int): uk5 {
        return original.i(i)
    }

    override fun isInline(): Boolean {
        return original.isInline()
    }

    override fun j(i: Int): Boolean {
        return original.j(i)
    }

    override fun toString(): String = "$original?"
}
