/*
 * Describes a clip outline as a path, a rectangle or a round rectangle, each compared and hashed
 * by the shape it wraps.
 */
package talnolor

sealed class Outline2 {
    class PathClip(val path: Path2) : Outline2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PathClip) return false
            return path == other.path
        }

        override fun hashCode(): Int = path.hashCode()
    }

    class RectClip(val rect: Rectangle) : Outline2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RectClip) return false
            return rect == other.rect
        }

        override fun hashCode(): Int = rect.hashCode()
    }

    class RoundRectClip(val roundRect: RoundRect) : Outline2() {
        /**
         * The path is null when roundRect.eq() returns true; otherwise it is a new path holding
         * the round rectangle.
         */
        val path: Path2? = if (roundRect.eq()) null else PathFactory.create().apply {
            addRoundRect(roundRect)
        }

        /**
         * Equality and hash use only roundRect, not the derived path.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoundRectClip) return false
            return roundRect == other.roundRect
        }

        override fun hashCode(): Int = roundRect.hashCode()
    }
}
