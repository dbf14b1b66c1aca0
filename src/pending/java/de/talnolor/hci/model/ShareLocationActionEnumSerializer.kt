package de.talnolor.hci.model

import talnolor.aa2
import talnolor.nt1

object ShareLocationActionEnumSerializer: aa2 {
    /**
     * Both arrays hold four entries. Keep them the same length as ShareLocationAct.values().
     */
    override fun invoke(): Any = nt1.a("de.talnolor.hci.model.HCIShareLocationAction", ShareLocationAct.values(), arrayOf<String>("CON", "MAP", "SRV", "STB"), arrayOf<Array<Annotation>?>(null,null,null,null), null)
}
