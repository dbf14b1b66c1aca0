/*
 * Abstract base spec that passes true and null to ConnectionSpecBase.
 */
package talnolor

abstract class TlsSpecBase : ConnectionSpecBase(true, null)
