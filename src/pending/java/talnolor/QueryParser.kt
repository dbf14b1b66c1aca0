/*
 * Splits a URL query string into key/value pairs and appends them to a ParametersBuilder.
 * parseQuery returns an empty result when startIndex is past the end. Otherwise parsePairs walks
 * the text, cutting a pair at each '&' and remembering the first '=' inside it. parsePair then
 * trims whitespace around key and value and decodes them when asked. Keys that are empty after
 * trimming are dropped, along with their values.
 */
package talnolor

import io.ktor.http.ParametersBuilder

internal object QueryParser {
    
    fun parsePair(pb: ParametersBuilder, query: String, start: Int, eqPosition: Int, end: Int, decode: Boolean) {
        // A pair without '=' becomes a key with an empty value list; for example " flag " yields
        // the key "flag".
        if (eqPosition == -1) {
            val first = findTrimmedStart(start, end, query)
            val last = findTrimmedEnd(first, end, query)
            
            if (last > first) {
                val key = if (decode) query.decodeQueryComponent(first, last) else query.substring(first, last)
                pb.appendAll(key, emptyList())
            }
            
            return
        }
        
        val keyFirst = findTrimmedStart(start, eqPosition, query)
        val keyLast = findTrimmedEnd(keyFirst, eqPosition, query)
        
        if (keyLast > keyFirst) {
            val key = if (decode) query.decodeQueryComponent(keyFirst, keyLast) else query.substring(keyFirst, keyLast)
            val valueFirst = findTrimmedStart(eqPosition + 1, end, query)
            val valueTrimmedEnd = findTrimmedEnd(valueFirst, end, query)
            val value = if (decode) query.decodeQueryComponent(valueFirst, valueTrimmedEnd, true) else query.substring(valueFirst, valueTrimmedEnd)
            
            pb.append(key, value)
        }
    }
    
    fun parsePairs(pb: ParametersBuilder, query: String, start: Int, limit: Int, decode: Boolean) {
        val length = query.length
        val lastIndex = length - 1
        var pairFirst = start
        var pairEq = -1
        var i = start
        var count = 0
        
        while (i <= lastIndex) {
            // The limit counts pairs cut at '&'. For example, "a=1&b=2&c=3" with limit 2 stops
            // after b, so c is ignored.
            if (count == limit) return
            
            when (query[i]) {
                '&' -> {
                    parsePair(pb, query, pairFirst, pairEq, i, decode)
                    pairEq = -1
                    pairFirst = i + 1
                    ++count
                }
                '=' -> if (pairEq == -1) pairEq = i
            }
            
            ++i
        }
        
        if (count == limit) return
        // The text after the last '&', or the whole string when it has none, forms the final pair.
        // A trailing '&' leaves an empty pair, which parsePair drops.
        parsePair(pb, query, pairFirst, pairEq, length, decode)
    }
    
    fun parseQuery(
        query: String,
        startIndex: Int = 0,
        limit: Int = 1000,
        decode: Boolean = true
    ): QueryResult {
        if (startIndex > query.lastIndex) return QueryResult.empty()
        
        val b = QueryBuilder() 
        parsePairs(b, query, startIndex, limit, decode)
        return b.build()
    }
    
    fun findTrimmedEnd(
        firstIndex: Int,
        lastIndex: Int,
        content: CharSequence
    ): Int {
        var i = lastIndex
        // The returned end is exclusive and never moves below firstIndex, so an all-whitespace
        // range comes out empty.
        while (i > firstIndex && content[i - 1].isWhitespace()) {
            i--
        }
        return i
    }
    
    fun findTrimmedStart(
        firstIndex: Int,
        lastIndex: Int,
        content: CharSequence
    ): Int {
        var i = firstIndex
        while (i < lastIndex && content[i].isWhitespace()) {
            i++
        }
        return i
    }
    
}
