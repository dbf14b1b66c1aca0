package talnolor

/*
 * Names the message center's classes use for classes that the app declares under another name.
 */

/** The options dialog's arguments ([RmvAlarmOptionArgs]), under the name MyAlarmsFragment uses. */
typealias AlarmOptionsArgs = RmvAlarmOptionArgs

/**
 * The view-model store of one shared scope: [LifecycleScopeRegistry] and the library's ScopedViewModelHost hold one
 * per scope key and clear it when the scope's last owner is destroyed.
 */
typealias MessageCenterRepository = androidx.lifecycle.ViewModelStore
