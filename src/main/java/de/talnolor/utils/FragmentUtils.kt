package de.talnolor.utils

import android.os.Build
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Builds a [Lazy] that returns a serializable argument from the [Fragment]'s arguments [Bundle],
 * with null assertions that throw an [IllegalArgumentException] if the argument is null or not present.
 */
fun <T : Serializable> Fragment.requireSerializableArgument(
	key: String,
	clazz: Class<T>
): Lazy<T> {
	// Read on first access, not when the delegate is created, so it can be declared before
	// arguments are attached. requireArguments throws IllegalStateException if the fragment has no
	// arguments bundle.
	return lazy {
		// Below API 33 the untyped lookup is cast without a runtime check, so a value of the wrong
		// type only fails where it is used.
		@Suppress("UNCHECKED_CAST", "DEPRECATION")
		((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getSerializable(key, clazz) else requireArguments().getSerializable(key))
				?: throwMissingArgument(key)) as T
	}
}

/**
 * Builds a [Lazy] that returns a String argument from the [Fragment]'s arguments [Bundle],
 * with null assertions that throw an [IllegalArgumentException] if the argument is null or not present.
 */
fun Fragment.requireStringArgument(key: String): Lazy<String> {
	return lazy {
		requireArguments().getString(key) ?: throwMissingArgument(key)
	}
}

/**
 * Returning Nothing lets the call stand on the right of an elvis operator.
 */
private fun throwMissingArgument(key: String): Nothing {
	throw IllegalArgumentException("argument $key not passed")
}
