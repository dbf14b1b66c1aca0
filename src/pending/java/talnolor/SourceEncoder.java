/*
 * Singleton encoder that declares four integer-tagged field descriptors, named callingSource,
 * supportedFormats, durationMs and errorCode, for an EncoderSink.
 */
package talnolor;

public final class SourceEncoder implements ObjectEncoder {
    public static final FieldDescriptor CALLING_SOURCE;
    public static final FieldDescriptor DURATION_MS;
    public static final FieldDescriptor ERROR_CODE;
    public static final SourceEncoder INSTANCE = new SourceEncoder();
    public static final FieldDescriptor SUPPORTED_FORMATS;

    static {
        // Tags follow declaration order, from 1 for callingSource to 4 for errorCode, and are
        // fixed once when the class loads.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("callingSource");
        IntEncoder intEncoder = new IntEncoder();
        intEncoder.tag(1);
        CALLING_SOURCE = builder.withProperty(intEncoder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("supportedFormats");
        IntEncoder intEncoder2 = new IntEncoder();
        intEncoder2.tag(2);
        SUPPORTED_FORMATS = builder2.withProperty(intEncoder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("durationMs");
        IntEncoder intEncoder3 = new IntEncoder();
        intEncoder3.tag(3);
        DURATION_MS = builder3.withProperty(intEncoder3.build()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("errorCode");
        IntEncoder intEncoder4 = new IntEncoder();
        intEncoder4.tag(4);
        ERROR_CODE = builder4.withProperty(intEncoder4.build()).build();
    }

    @Override // talnolor.ObjectEncoder
    public final void encode(Object obj, Object encoderSink) {
        TypeChecks.check(obj);
        EncoderSink sink = (EncoderSink) encoderSink;
        throw null;
    }
}
