package talnolor

/** The route details screen's name for [TooltipPresenter] (same constructor and members). */
typealias TooltipController = TooltipPresenter
