package de.talnolor.utils

/** Whether a class of this name can be loaded (BuildInfoFragment lists the BuildConfig classes there are). */
fun classExists(className: String): Boolean = tryGetClass(className) != null
