package haf

import talnolor.NavOperation

/** A change of the view navigation: fills a new [NavOperation] with what the containers show. */
typealias ViewTransition = NavOperation.() -> Unit
