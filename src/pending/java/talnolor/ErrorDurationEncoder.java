/*
 * Singleton encoder whose static initializer builds two field descriptors: "errorCode" with tag 1
 * and "durationMs" with tag 2. encode first rejects a null model.
 */
package talnolor;

public final class ErrorDurationEncoder implements ObjectEncoder {
    public static final ErrorDurationEncoder INSTANCE = new ErrorDurationEncoder();
    public static final FieldDescriptor errorCodeKey;
    public static final FieldDescriptor durationKey;

    @Override
    public final void encode(Object model, Object sink) {
        Preconditions.checkNotNull(model);
        EncoderSink dataEncoderContext = (EncoderSink) sink;
        throw null;
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        IntEncoder build = new IntEncoder();
        // Each tag number has to stay unique within this encoder.
        build.setTag(1);
        errorCodeKey = builder.withProperty(build.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("durationMs");
        IntEncoder build2 = new IntEncoder();
        build2.setTag(2);
        durationKey = builder2.withProperty(build2.build()).build();
    }
}
