package talnolor

val defaultSaver: fx4<bf5?> = wo0.d(
    object :
        Function0<bf5?> {
        // This factory always yields null.
        override fun invoke(): bf5? {
            return (null as bf5?)
        }
    }
)

fun create(map: Map<String, List<Any>>?, canBeSaved: (Any) -> Boolean): bf5 {
    // Both the map and the predicate are passed through unchanged.
    return cf5(map, canBeSaved)
}
