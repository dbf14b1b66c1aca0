/*
 * Describes how an inference log event is written as protobuf-style fields through a shared,
 * stateless encoder instance. A static initialiser builds three FieldDescriptor objects named
 * logEventKey, eventCount and inferenceDurationStats. Each carries a ProtobufTagBuilder property
 * with field tags 1, 2 and 3. encode checks the input object and treats the second argument as an
 * EncoderSink.
 */
package talnolor;

public final class InferenceEventEncoder implements ObjectEncoder {

    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    /**
     * Descriptors are static and final, so every encode call shares the same three tag
     * assignments.
     */
    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationStatsDescriptor;

    static {
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        ProtobufTagBuilder logEventKeyTag = new ProtobufTagBuilder();
        // The tag numbers identify the fields on the wire, so changing them breaks compatibility
        // with data already encoded.
        logEventKeyTag.tag(1);
        logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        ProtobufTagBuilder eventCountTag = new ProtobufTagBuilder();
        eventCountTag.tag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        ProtobufTagBuilder inferenceDurationStatsTag = new ProtobufTagBuilder();
        inferenceDurationStatsTag.tag(3);
        inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void encode(final Object obj, final Object sinkObj) {
        EncoderChecks.check(obj);
        // A sink that is not an EncoderSink fails here with a ClassCastException.
        EncoderSink encoderSink = (EncoderSink) sinkObj;
        throw null;
    }
}
