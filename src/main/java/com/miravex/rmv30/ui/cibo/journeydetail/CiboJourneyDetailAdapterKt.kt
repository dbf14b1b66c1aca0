/*
 * Holds the pass name that journey rows compare against, ignoring case.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

const val SPARPASS = "SPARPASS"
