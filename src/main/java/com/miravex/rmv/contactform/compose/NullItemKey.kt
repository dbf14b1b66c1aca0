/*
 * Singleton key function that returns null for every Issue, whatever its contents.
 */
package com.miravex.rmv.contactform.compose

private object NullItemKey : (Issue) -> Any? {
    override fun invoke(issue: Issue): Any? {
        return null
    }
}
