/*
 * Two-value key whose hash uses an enum's ordinal instead of its identity hash, so it does not
 * vary from run to run.
 */
package talnolor

data class JoinedKey(val left: Any?, val right: Any?) {
    private fun Any?.hashPart() = if(this is Enum<*>) {
        ordinal
    } else {
        hashCode()
    }
    override fun hashCode(): Int {
        var result = left.hashPart()
        result = 31 * result + right.hashPart()
        return result
    }
}
