package talnolor

/**
 * Creates [FormatHandler]s for the default [SerialFormat]s ([JsonFormat]).
 */
class FormatHandlerFactory : HandlerFactory {

    override fun createHandler(format: SerialFormat): FormatHandler? {
        // Any format other than JsonFormat yields null and no handler.
        if (format !is JsonFormat) {
            return null
        }
        return JsonFormatHandler(format)
    }
}
