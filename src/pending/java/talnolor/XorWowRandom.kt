/*
 * Xorwow pseudo-random generator: five Int words of xorshift state plus an addend that grows by
 * 362437 each step. The two-seed constructor derives the state. init rejects an all-zero state and
 * discards the first 64 outputs to mix the seeds.
 */
package talnolor

import java.io.Serializable

public class XorWowRandom internal constructor(
    private var x: Int, private var y: Int, private var z: Int, private var w: Int, private var v: Int, addend: Int
) : XorShiftRandom(), Serializable {
    private var addend: Int

    init {
        require(x or y or z or w or v != 0) { "Initial state must have at least one non-zero element." }
        this.addend = addend
        for (i in 0..63) nextInt()
    }

    /**
     * Sets x=seed1, y=seed2, z=w=0 and v=seed1.inv(). If seed1 is 0, v is -1, so this constructor
     * always passes the non-zero check.
     */
    public constructor(seed1: Int, seed2: Int) : this(
        seed1,
        seed2,
        0,
        0,
        seed1.inv(),
        seed1 shl 10 xor (seed2 ushr 4)
    ) {
    }

    override fun nextInt(bits: Int): Int = takeUpperBits(nextInt(), bits)

    public override fun nextInt(): Int {
        var t = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        val v0 = v
        w = v0
        t = t xor (t shl 1) xor v0 xor (v0 shl 4)
        v = t
        // Int arithmetic wraps on overflow, so the addend cycles instead of failing.
        addend += 362437
        return t + addend
    }

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
