package talnolor

object DescriptorFactory {
    @JvmStatic
    fun primitiveDescriptor(
        name: String,
        primitiveSerializer: k23,
    ): uk5 = qs2(name, object : sb2 {
        override fun getDescriptor(): uk5 {
            throw IllegalStateException("unsupported".toString())
        }
        override fun childSerializers(): Array<k23> = arrayOf(primitiveSerializer)
        override fun serialize(encoder: xr1, value: Any?) {
            throw IllegalStateException("unsupported".toString())
        }
        override fun deserialize(decoder: m91): Any {
            throw IllegalStateException("unsupported".toString())
        }
        override fun typeParametersSerializers(): Array<k23> = sb2.a.a(this)
    })
}
