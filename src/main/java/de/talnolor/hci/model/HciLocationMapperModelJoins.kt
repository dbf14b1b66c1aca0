package de.talnolor.hci.model

/*
 * The model names talnolor/HciLocationMapper imports: the service results it reads under their serial names,
 * and the content style's map display mode.
 */

typealias HCIServiceResult_LocGeoPos = HciLocGeoPosResult
typealias HCIServiceResult_LocSearch = LocSearchResult
typealias HCIServiceResult_LocMatch = LocMatchResult
typealias HciGraph = HCIGraph
typealias HciView = HCIView
typealias HciSelectMode = State

/**
 * The map display mode of a content style, as HciLocationMapper reads it. The content style carries an
 * HCIDisplayMode (`DisplayMode`), joined to it in HciLocationMapperJoins.kt.
 */
enum class HciMapDisplayMode {
    COLLAPSED, DETAILS, NOTDEFINED, SUMMARY
}
