/*
 * Singleton encoder whose static initializer builds three field descriptors. They are "maxLabels"
 * with tag 1, "confidenceThreshold" with tag 2 and "customLocalModelOptions" with tag 3. encode
 * first rejects a null model.
 */
package talnolor;

public final class LabelerOptionsEncoder implements ObjectEncoder {
    public static final LabelerOptionsEncoder INSTANCE = new LabelerOptionsEncoder();
    public static final FieldDescriptor maxLabelsKey;
    public static final FieldDescriptor confidenceThresholdKey;
    public static final FieldDescriptor customLocalModelOptionsKey;

    @Override
    public final void encode(Object model, Object sink) {
        Preconditions.checkNotNull(model);
        EncoderSink dataEncoderContext = (EncoderSink) sink;
        throw null;
    }

    static {
        // Each descriptor pairs a field name with an IntEncoder whose tag gives the field's
        // number. Tags run 1 to 3 in declaration order and must stay distinct.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("maxLabels");
        IntEncoder build = new IntEncoder();
        build.setTag(1);
        maxLabelsKey = builder.withProperty(build.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("confidenceThreshold");
        IntEncoder build2 = new IntEncoder();
        build2.setTag(2);
        confidenceThresholdKey = builder2.withProperty(build2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("customLocalModelOptions");
        IntEncoder build3 = new IntEncoder();
        build3.setTag(3);
        customLocalModelOptionsKey = builder3.withProperty(build3.build()).build();
    }
}
