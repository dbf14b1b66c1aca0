package de.talnolor.utils.comparison

/**
 * Compares texts the way people read them: runs of digits by their number ("Gleis 2" before "Gleis 10"), the rest
 * character by character. Null sorts first.
 */
class AlphanumComparator : Comparator<String?> {
    override fun compare(a: String?, b: String?): Int {
        if (a == null || b == null) return if (a == null) (if (b == null) 0 else -1) else 1
        var i = 0
        var j = 0
        while (i < a.length && j < b.length) {
            if (a[i].isDigit() && b[j].isDigit()) {
                val startA = i
                val startB = j
                while (i < a.length && a[i].isDigit()) i++
                while (j < b.length && b[j].isDigit()) j++
                val numberA = a.substring(startA, i).trimStart('0')
                val numberB = b.substring(startB, j).trimStart('0')
                // The longer number is the bigger one; of two as long, the first differing digit decides.
                val result = if (numberA.length != numberB.length) numberA.length - numberB.length else numberA.compareTo(numberB)
                if (result != 0) return result
            } else {
                val result = a[i].compareTo(b[j])
                if (result != 0) return result
                i++
                j++
            }
        }
        return (a.length - i) - (b.length - j)
    }
}
