package de.talnolor.hci.model

import talnolor.e16
import talnolor.fl5
import talnolor.io0
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.sb2
import talnolor.uk5
import talnolor.xr1
import talnolor.throwMissingFieldException

@fl5
class UserLoginRequest : HCIServiceRequest {
    val uName: String
    val uPass: String

    // Used by the serializer; each bit of seenFields marks a decoded element.
    constructor(seenFields: Int, uName: String?, uPass: String?) : super(seenFields) {
        // uName and uPass are both required. For example, seenFields 0b10 (only uPass seen) gives
        // 2 != 3 and reaches in4.b.
        if (3 != (seenFields and 3)) {
            throwMissingFieldException(seenFields, 3, UserLoginRequestSerializer.descriptor)
        }
        // The !! turns a null that gets past the mask check into a failure rather than a null
        // field.
        this.uName = uName!!
        this.uPass = uPass!!
    }

    object UserLoginRequestSerializer :
        sb2<UserLoginRequest> {
        override val descriptor: uk5 = jn4(
            "de.talnolor.hci.model.HCIServiceRequest_UserLogin",
            this,
            2
        ).apply {
            addElement("uName", false)
            addElement("uPass", false)
        }

        /**
         * Both elements use e16 directly, so the companion keeps no serializers array.
         */
        override fun childSerializers(): Array<k23<*>> = arrayOf<k23<*>>(
            e16, e16
        )

        override fun deserialize(decoder: m91): UserLoginRequest {
            val dec: io0 = decoder.beginStructure(descriptor)

            var seqFields = 0
            var uName_: String? = null
            var uPass_: String? = null

            // All bits are set at once because both strings are read in index order on this
            // branch.
            if (dec.decodeSequentially()) {
                uName_ = dec.decodeStringElement(descriptor, 0)
                uPass_ = dec.decodeStringElement(descriptor, 1)
                seqFields = 0b11
            } else {
                miniLoop@ while (true) {
                    val idx = dec.decodeElementIndex(descriptor)
                    when (idx) {
                        // -1: no more elements
                        -1 -> break@miniLoop
                        0 -> {
                            uName_ = dec.decodeStringElement(descriptor, 0)
                            seqFields = seqFields or 0b1
                        }
                        1 -> {
                            uPass_ = dec.decodeStringElement(descriptor, 1)
                            seqFields = seqFields or 0b10
                        }
                        else -> throw np6(idx)
                    }
                }
            }
            dec.endStructure(descriptor)

            return UserLoginRequest(
                seqFields,
                uName_,
                uPass_
            )
        }

        override fun serialize(encoder: xr1, value: UserLoginRequest) {
            val struct = encoder.beginStructure(descriptor)
            // Both strings are written unconditionally, since there is no default to skip.
            struct.encodeStringElement(descriptor, 0, value.uName)
            struct.encodeStringElement(descriptor, 1, value.uPass)
            struct.endStructure(descriptor)
        }
    }

    @Suppress("UNUSED")
    companion object {
        fun serializer(): k23<UserLoginRequest> {
            return UserLoginRequestSerializer
        }
    }
}
