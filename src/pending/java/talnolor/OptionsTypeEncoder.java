/*
 * Singleton encoder that declares one field descriptor, "optionsType", tagged 1 through an
 * AtProtobuf property. encode checks its first argument and casts the second to an encoder
 * context.
 */
package talnolor;

public final class OptionsTypeEncoder implements ObjectEncoder {
    public static final OptionsTypeEncoder INSTANCE = new OptionsTypeEncoder();
    public static final FieldDescriptor OPTIONS_TYPE;

    static {
        FieldDescriptor.Builder of = FieldDescriptor.builder("optionsType");
        AtProtobuf builder = new AtProtobuf();
        builder.tag(1);
        OPTIONS_TYPE = of.withProperty(builder.build()).build();
    }

    @Override // talnolor.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        ValueChecks.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
