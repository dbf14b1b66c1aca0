/*
 * Lists the service result codes a response can carry and builds, on first use, the enum
 * serializer that maps each constant to its wire name under the serial name HCIServiceError.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIServiceError constants that the callers name, each sent under its own name.
 */
enum class ResultCode {
    /**
     * The names array and the null array below each list one entry per constant, in this
     * declaration order, and all 25 names equal their constants, so adding or moving a constant
     * means changing both arrays the same way.
     */
    OK, CONTINUE, H_NO_MATCH, H_LOC_ERROR_1, H_LOC_ERROR_2, H_LOC_ERROR_3, H_LOC_ERROR_4, H_LOC_ERROR_5, H_LOC_ERROR_6, H_NET_ERROR, H_ROUTE_ERROR_MEMOR, H_RESTRICTION, H_RESTRICTION_ARR, H_RESTRICTION_1_RT_CON, H_RESTRICTION_2_RT_CON, H_RESTRICTION_3_RT_CON, H_RESTRICTION_4_RT_CON, H_RESTRICTION_5_RT_CON, H_RESTRICTION_INVALID_TIME, H_RESTRICTION_INVALID_TIME_END, H_RESTRICTION_RT, H_NO_ORIGIN, H_CGI_VERSION, H_CAPTCHA_TOKEN, H_PLANRT_TOO_OLD;

    companion object {
        /**
         * PUBLICATION lets concurrent first calls each run the initializer, but every caller then
         * sees the one value that was stored first.
         */
        private val cachedSerializer: KSerializer<ResultCode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIServiceError", values(), arrayOf("OK", "CONTINUE", "H_NO_MATCH", "H_LOC_ERROR_1", "H_LOC_ERROR_2", "H_LOC_ERROR_3", "H_LOC_ERROR_4", "H_LOC_ERROR_5", "H_LOC_ERROR_6", "H_NET_ERROR", "H_ROUTE_ERROR_MEMOR", "H_RESTRICTION", "H_RESTRICTION_ARR", "H_RESTRICTION_1_RT_CON", "H_RESTRICTION_2_RT_CON", "H_RESTRICTION_3_RT_CON", "H_RESTRICTION_4_RT_CON", "H_RESTRICTION_5_RT_CON", "H_RESTRICTION_INVALID_TIME", "H_RESTRICTION_INVALID_TIME_END", "H_RESTRICTION_RT", "H_NO_ORIGIN", "H_CGI_VERSION", "H_CAPTCHA_TOKEN", "H_PLANRT_TOO_OLD"), arrayOf(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null), null)
        }

        fun serializer(): KSerializer<ResultCode> = cachedSerializer
    }
}
