/*
 * Static accessor that delegates logger lookup by name to ServiceLocator.getLogger.
 */
package talnolor

public abstract class LoggerProvider {

	companion object {

		@JvmStatic
		fun getLogger2(name: String) : NamedItem {
			return ServiceLocator.getLogger(name)
		}
	}

}
