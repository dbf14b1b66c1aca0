/*
 * Splits on commas into groups, then on semicolons; "a; b,c" gives names a and c, with parameters
 * [b] and []. Every part is trimmed.
 */
package talnolor

internal fun parseGroups(value: String): List<FunctionSignature> {
    val groups: MutableList<FunctionSignature> = mutableListOf()
    for (group in value.split(",")) {
        val groupParts = group.split(";")
        val groupName = groupParts.first().trim()

        val parNames = mutableListOf<String>()
        for (par in groupParts.drop(1)) {
            parNames.add(par.trim())
        }
        groups.add(FunctionSignature(groupName, parNames))
    }
    return groups
}
