/*
 * Wraps an HTTP method name in a value type with structural equality, with seven predefined
 * constants collected in DefaultMethods.
 */
package talnolor

data class HttpMethod(val value: String) {
    companion object {
        val Get = HttpMethod("GET")
        val Post = HttpMethod("POST")
        val Put = HttpMethod("PUT")
        val Patch = HttpMethod("PATCH")
        val Delete = HttpMethod("DELETE")
        val Head = HttpMethod("HEAD")
        val Options = HttpMethod("OPTIONS")

        val DefaultMethods = listOf(Get, Post, Put, Patch, Delete, Head, Options)
    }
}
