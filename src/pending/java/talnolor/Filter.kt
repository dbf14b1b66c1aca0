/*
 * Base for filters: accepts tests a ComputeProviderHolder, and apply produces a result from it.
 */
package talnolor

abstract class Filter {
    abstract fun accepts(scope: ComputeProviderHolder): Boolean

    abstract fun apply(scope: ComputeProviderHolder): Any?
}
