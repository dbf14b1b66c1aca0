/*
 * Extends StringValuesMap so each newly seen key and each validated value is also passed to
 * StringLogger, after the parent's own handling.
 */
package talnolor

class LoggingStringSetting(capacity: Int = 8) : StringValuesMap(true, capacity) {

    override fun onNewKey(name: String) {
        super.onNewKey(name)

        StringLogger.logKey(name)
    }

    override fun validateValue(value: String) {
        super.validateValue(value)

        StringLogger.logValue(value)
    }

    fun createDelegate(): SettingDelegate {
        return RequestHeaders(valuesMap)
    }
}
