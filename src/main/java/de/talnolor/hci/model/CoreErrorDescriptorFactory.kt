/*
 * Supplies, as a no-argument function, a serializer for HCICoreError made by
 * createAnnotatedEnumSerializer from the enum's values and fifteen names.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object CoreErrorDescriptorFactory : Function0<Any>
{
    override fun invoke(): Any {
        // Nothing is cached: each invoke builds a new serializer, with fifteen null annotation
        // slots beside the names.
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCICoreError", HCICoreError.values(), arrayOf<String?>(
                "AUTH",
                "CLIENTVERSION",
                "ENUM_VAL_NA",
                "ERROR",
                "GRAPH",
                "HAMM",
                "HAMM_LOAD",
                "MEMORY",
                "NULLPTR",
                "OK",
                "PARSE",
                "SUB_GRAPH",
                "VERSION",
                "VIEW",
                "WRITE"
            ), arrayOfNulls<Array<Annotation>>(15), null)
    }

}
