package talnolor

/** The date and time texts, under the name the alarm sheets, the location sheet and the message list use ([TimeTextUtils]). */
typealias DateFormatter = TimeTextUtils
