/*
 * Singleton ObjectEncoder holding three field descriptors, tagged 1 to 3, for logEventKey,
 * eventCount and inferenceDurationStats.
 */
package talnolor;

public final class InferenceStatsEncoder implements ObjectEncoder {
    /**
     * Shared instance; the encoder keeps no per-call state.
     */
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();
    public static final FieldDescriptor inferenceDurationStatsDescriptor;
    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;

    static {
        // Each descriptor is named, tagged through its own builder and attached as a property. The
        // tags follow the order logEventKey, eventCount, inferenceDurationStats, which differs
        // from the field declaration order, so keep each tag with its name when editing.
        FieldDescriptorBuilder logEventKeyTag = new FieldDescriptorBuilder();
        logEventKeyTag.tag(1);
        logEventKeyDescriptor = FieldDescriptor.builder("logEventKey").withProperty(logEventKeyTag.build()).build();
        FieldDescriptorBuilder eventCountTag = new FieldDescriptorBuilder();
        eventCountTag.tag(2);
        eventCountDescriptor = FieldDescriptor.builder("eventCount").withProperty(eventCountTag.build()).build();
        FieldDescriptorBuilder inferenceDurationStatsTag = new FieldDescriptorBuilder();
        inferenceDurationStatsTag.tag(3);
        inferenceDurationStatsDescriptor = FieldDescriptor.builder("inferenceDurationStats").withProperty(inferenceDurationStatsTag.build()).build();
    }

    // Always throws after checking its arguments.
    @Override
    public final void encode(Object source, Object sink) {
        Preconditions.checkNotNull(source);
        // The sink is cast to EncoderSink, so another sink type fails with a ClassCastException.
        EncoderSink encoderSink = (EncoderSink) sink;
        throw null;
    }
}
