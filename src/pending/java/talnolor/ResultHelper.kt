/*
 * Exposes a JsonFormat's composer under the name tariffData.
 */
package talnolor

val JsonFormat.tariffData: ResultComposer
    get() = this.composer
