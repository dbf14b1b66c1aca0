/*
 * Inline wrapper around an Int with five named constants holding zero through four.
 */
package talnolor

@JvmInline
value class IntConstants(private val value: Int) {
  companion object {
    val first = IntConstants(0)
    val second = IntConstants(1)
    val third = IntConstants(2)
    val fourth = IntConstants(3)
    val fifth = IntConstants(4)
  }
}
