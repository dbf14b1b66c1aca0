/*
 * Abstract configuration base that passes false to the ConfigBase constructor.
 */
package talnolor

abstract class DefaultBase : ConfigBase(false)
