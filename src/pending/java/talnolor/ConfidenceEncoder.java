/*
 * Value encoder singleton. Its static block builds CONFIDENCE_DESCRIPTOR, a FieldSpec named
 * "confidence" carrying a proto tag of 1.
 */
package talnolor;

public final class ConfidenceEncoder implements ValueEncoder {
    public static final FieldSpec CONFIDENCE_DESCRIPTOR;
    public static final ConfidenceEncoder INSTANCE = new ConfidenceEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        Preconditions2.checkNotNull(obj);
        EncoderSink encoderSink = (EncoderSink) obj2;
        throw null;
    }

    static {
        // Runs once at class initialization, after INSTANCE is assigned.
        FieldSpec.Builder builder = FieldSpec.builder("confidence");
        ProtoTagBuilder tagBuilder = new ProtoTagBuilder();
        tagBuilder.tag(1);
        CONFIDENCE_DESCRIPTOR = builder.withProperty(tagBuilder.build()).build();
    }
}
