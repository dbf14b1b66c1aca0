/*
 * Exposes one shared encoder and two field descriptors, each made at class load by building a
 * proto tag property and attaching it to a named field builder. encode passes the object to
 * NullChecks.checkNotNull, casts the context to EncoderContext, then raises a NullPointerException
 * via throw null.
 */
package talnolor;

/**
 * Encoder with the fields "isFaceMeshEnabled" (tag 1) and "useCase" (tag 2).
 */
public final class FaceDetectionEventEncoder implements EventEncoder {
    public static final FaceDetectionEventEncoder INSTANCE = new FaceDetectionEventEncoder();

    public static final EncoderField FACE_MESH_ENABLED_DESCRIPTOR;

    public static final EncoderField USE_CASE_DESCRIPTOR;

    static {
        EncoderField.Builder faceMeshEnabledBuilder = EncoderField.builder("isFaceMeshEnabled");
        ProtoTagBuilder faceMeshEnabledTag = new ProtoTagBuilder();
        faceMeshEnabledTag.setTag(1);
        FACE_MESH_ENABLED_DESCRIPTOR = faceMeshEnabledBuilder.withProperty(faceMeshEnabledTag.build()).build();
        EncoderField.Builder useCaseBuilder = EncoderField.builder("useCase");
        ProtoTagBuilder useCaseTag = new ProtoTagBuilder();
        useCaseTag.setTag(2);
        USE_CASE_DESCRIPTOR = useCaseBuilder.withProperty(useCaseTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        NullChecks.checkNotNull(obj);
        // A context of another type fails here with ClassCastException, before the throw.
        EncoderContext context = (EncoderContext) objectEncoderContext;
        // Encoding is not supported here; the call always fails
        throw null;
    }
}
