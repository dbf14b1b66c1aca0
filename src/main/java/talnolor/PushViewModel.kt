package talnolor

/**
 * The name the push-centre screens (interval, repeat, message list, subscriptions) give the view model of the abo
 * being edited: its source abo, weekday and flag selections and [PushAboViewModel2.buildPushAbo].
 */
typealias PushViewModel = PushAboViewModel2
