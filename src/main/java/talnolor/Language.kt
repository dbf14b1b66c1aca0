/*
 * Joins `talnolor.Language` (the language a product catalogue, network-plan text or terms link is read in)
 * to the app's SupportedLanguage, which has the same two entries (DE, EN) and is what callers pass.
 */
package talnolor

typealias Language = com.miravex.rmv30.util.SupportedLanguage
