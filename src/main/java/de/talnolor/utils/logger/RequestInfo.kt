/*
 * Saves request metadata as plain text: time, URL and method on the first three lines, followed by
 * the flattened headers. read turns those lines back into a RequestInfo, so the order used in
 * write must match the order read expects.
 */
package de.talnolor.utils.logger

import de.talnolor.utils.extension.flatten
import de.talnolor.utils.extension.toMap
import java.io.File
import java.io.FileReader
import java.io.FileWriter

data class RequestInfo(
    val time: String,
    val url: String,
    val httpMethod: String,
    val headers: Map<String, String>?
) {

    fun write(file: File) {
        FileWriter(file).use {
            it.write("$time\n$url\n$httpMethod\n")
            headers?.let { headers ->
                it.write(headers.flatten())
            }
        }
    }

    companion object {

        fun read(file: File): RequestInfo =
            FileReader(file).use {
                val values = it.readLines()
                // Files with fewer than three lines are rejected, and every line from the fourth
                // on is passed to toMap as the headers.
                if (values.size >= 3) {
                    RequestInfo(values[0], values[1], values[2], values.subList(3, values.size).toMap())
                } else {
                    throw IllegalArgumentException("$file cannot be read as RequestInfo")
                }
            }

    }

}
