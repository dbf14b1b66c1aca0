/*
 * Builds an enum serializer on each invoke from HCIShareLocationAction, ShareLocationAct.values(),
 * the four names CON, MAP, SRV and STB, and null annotation arrays.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object ShareLocationActionEnumSerializer: Function0<Any> {
    override fun invoke(): Any = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIShareLocationAction", ShareLocationAct.values(), arrayOf<String>("CON", "MAP", "SRV", "STB"), arrayOf<Array<Annotation>?>(null,null,null,null), null)
}
