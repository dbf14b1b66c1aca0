/*
 * Builds, on each invoke call, an enum serializer for HciLocationFilterType from 41 serial names,
 * matched to values() by position, and an annotation array holding only nulls. The names are in
 * ascending character order, so "ROUP_A" sorts before "ROU_A". Inserting a name shifts the
 * position of every name after it, so values() and the annotation array must change in step.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object HciLocationFilterTypeDescriptor : Function0<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCILocationFilterType", HciLocationFilterType.values(), arrayOf("ATTRL", "ATTRP", "GID_TYPE", "INFOTEXT", "LID", "META", "NGR", "PLATF", "PROD", "PUIC", "REGION", "ROUP_A", "ROUP_N", "ROUP_S", "ROUP_V", "ROUP_Z", "ROUS_A", "ROUS_N", "ROUS_S", "ROUS_V", "ROUS_Z", "ROU_A", "ROU_N", "ROU_S", "ROU_V", "ROU_Z", "SLCTP_A", "SLCTP_N", "SLCTP_S", "SLCTP_V", "SLCTP_Z", "SLCTS_A", "SLCTS_N", "SLCTS_S", "SLCTS_V", "SLCTS_Z", "SLCT_A", "SLCT_N", "SLCT_S", "SLCT_V", "SLCT_Z"), arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null), null);
    }
}
