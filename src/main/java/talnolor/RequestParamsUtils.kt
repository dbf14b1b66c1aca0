/*
 * Applies a set of request options to request parameters (PushRepository gives two interval requests the same options
 * before it compares them): every option the parameters hold no value for gets the option's default value.
 */
package talnolor

import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.options.model.RequestOptionMap

object RequestParamsUtils {
    @JvmStatic
    fun apply(params: TalnolorRequestParams, options: RequestOptionMap?) {
        if (options == null) return
        for ((key, option) in options) {
            if (params.getOptionRaw(key) == null && option.defaultValue != null) {
                params.setOptionSilently(key, option.defaultValue)
            }
        }
    }
}
