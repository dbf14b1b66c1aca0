package haf

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/*
 * Joins: names under which the code uses AndroidX lifecycle classes.
 */

/** A MutableLiveData; a class (not a typealias) because Java callers construct it too. */
open class ObservableValue<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}

/** The MediatorLiveData that combines sources. */
typealias MergedValue<T> = MediatorLiveData<T>

/** The view models' base class: its subclasses use nothing beyond ViewModel. */
typealias BaseViewModel = ViewModel
