package talnolor

object HttpStatusCodes {
    /**
     * A fresh list is built on every call, and its order follows the listing below.
     */
    fun getAllStatusCodes(): List<um2> {
        val allStatusCodes = listOf(
            um2.c.f(),
            de.talnolor.android.R(),
            um2.c.H(),
            um2.c.B(),
            um2.c.g(),
            um2.c.b(),
            um2.c.w(),
            um2.c.v(),
            um2.c.N(),
            um2.c.C(),
            um2.c.t(),
            um2.c.u(),
            um2.c.s(),
            um2.c.k(),
            um2.c.O(),
            um2.c.A(),
            um2.c.Z(),
            um2.c.Q(),
            um2.c.S(),
            um2.c.F(),
            um2.c.d(),
            um2.c.V(),
            um2.c.E(),
            um2.c.j(),
            um2.c.y(),
            um2.c.r(),
            um2.c.x(),
            um2.c.I(),
            um2.c.K(),
            um2.c.e(),
            um2.c.m(),
            um2.c.p(),
            um2.c.G(),
            um2.c.D(),
            um2.c.L(),
            um2.c.X(),
            um2.c.M(),
            um2.c.h(),
            um2.c.W(),
            um2.c.q(),
            um2.c.i(),
            um2.c.T(),
            um2.c.Y(),
            um2.c.U(),
            um2.c.J(),
            um2.c.o(),
            um2.c.z(),
            um2.c.c(),
            um2.c.P(),
            um2.c.l(),
            um2.c.b0(),
            um2.c.a0(),
            um2.c.n()
        )
       return allStatusCodes
    }


    /**
     * This is true for i0() from 200 through 299 inclusive, so 204 passes and 304 fails.
     */
    fun isSuccess(status: um2): Boolean {
        return status.i0() in 200..299
    }
}
