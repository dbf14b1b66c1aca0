/*
 * Value encoder singleton. Its static block builds two FieldSpecs: "inferenceCommonLogEvent" with
 * proto tag 1 and "imageInfo" with tag 2.
 */
package talnolor;

public final class LogEventEncoder implements ValueEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldSpec IMAGE_INFO_DESCRIPTOR;
    public static final FieldSpec INFERENCE_COMMON_LOG_DESCRIPTOR;

    @Override
    public final void encode(Object obj, Object obj2) {
        Preconditions2.checkNotNull(obj);
        EncoderSink encoderSink = (EncoderSink) obj2;
        throw null;
    }

    static {
        // Each field gets its own FieldSpec builder and tag builder. The distinct tags 1 and 2
        // tell the two fields apart once encoded.
        FieldSpec.Builder builder = FieldSpec.builder("inferenceCommonLogEvent");
        ProtoTagBuilder tagBuilder = new ProtoTagBuilder();
        tagBuilder.tag(1);
        INFERENCE_COMMON_LOG_DESCRIPTOR = builder.withProperty(tagBuilder.build()).build();
        FieldSpec.Builder builder2 = FieldSpec.builder("imageInfo");
        ProtoTagBuilder tagBuilder2 = new ProtoTagBuilder();
        tagBuilder2.tag(2);
        IMAGE_INFO_DESCRIPTOR = builder2.withProperty(tagBuilder2.build()).build();
    }
}
