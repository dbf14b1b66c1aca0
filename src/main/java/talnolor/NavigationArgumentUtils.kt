package talnolor

import androidx.navigation.NavArgument

/**
 * Returns the keys of the required arguments that are considered missing.
 *
 * Description:
 * - Only arguments that are present, not nullable and without a default value are required.
 * - Uses the given `isArgumentMissing` condition to check each required argument key.
 *
 * @param isArgumentMissing A function that defines the condition to check if the argument with
 *                          the given key should be considered as missing.
 *
 * @return A list of argument keys (keys of the arguments map) that are considered missing.
 *         If no arguments are missing, the list will be empty.
 */
internal inline fun Map<String, NavArgument?>.findMissingArguments(
    isArgumentMissing: (String) -> Boolean,
) = filterValues { argument ->
    argument != null && !argument.isNullable && !argument.isDefaultValuePresent
}.keys.filter { isArgumentMissing(it) }
