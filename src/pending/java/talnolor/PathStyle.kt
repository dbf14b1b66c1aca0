/*
 * A style whose path is fixed at construction; getPath returns the stored Path3 every time.
 */
package talnolor

class PathStyle(private val data: Path3) : Style2() {

    override fun getPath(): Path3 {
        return data
    }
}
