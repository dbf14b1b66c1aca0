/*
 * Empty class with no fields or methods; it exists only as a type.
 */
package com.miravex.rmv30;

public final class RMVApplication_ComponentTreeDeps {
}
