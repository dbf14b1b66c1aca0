/*
 * Builds three static descriptors named "inferenceCommonLogEvent", "options" and "imageInfo". Each
 * is built from its name and a mab object given 1, 2 and 3 respectively. A single shared INSTANCE
 * is exposed, and callers use that object rather than creating new ones.
 */
package talnolor;

public final class InferenceLogEncoder implements a94 {
    public static final InferenceLogEncoder INSTANCE =
            new InferenceLogEncoder();
    public static final zy1 inferenceCommonLogEventDescriptor;
    public static final zy1 optionsDescriptor;
    public static final zy1 imageInfoDescriptor;

    static {
        // Each descriptor is built the same way: a builder from zy1.a with the name, then b with a
        // fresh mab numbered in sequence, then a.
        zy1.b inferenceCommonLogEventBuilder = zy1.a("inferenceCommonLogEvent");
        mab inferenceCommonLogEventTag = new mab();
        inferenceCommonLogEventTag.a(1);
        inferenceCommonLogEventDescriptor =
                inferenceCommonLogEventBuilder.b(inferenceCommonLogEventTag.b()).a();
        zy1.b optionsBuilder = zy1.a("options");
        mab optionsTag = new mab();
        optionsTag.a(2);
        optionsDescriptor = optionsBuilder.b(optionsTag.b()).a();
        zy1.b imageInfoBuilder = zy1.a("imageInfo");
        mab imageInfoTag = new mab();
        imageInfoTag.a(3);
        imageInfoDescriptor = imageInfoBuilder.b(imageInfoTag.b()).a();
    }

    @Override
    public final void a(
            Object value,
            Object output
    ){
        wh6.a(value);
        b94 context = (b94) output;
        // encoding is not supported
        throw null;
    }
}
