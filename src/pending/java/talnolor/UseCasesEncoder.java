/*
 * Encoder singleton whose useCases field descriptor, carrying protobuf tag 1, is built once in the
 * static initializer.
 */
package talnolor;

public final class UseCasesEncoder implements ObjectEncoder {

  public static final UseCasesEncoder INSTANCE = new UseCasesEncoder();
  public static final FieldDescriptor USE_CASES_DESCRIPTOR;

  static {
    FieldDescriptor.Builder builder = FieldDescriptor.builder("useCases");
    ProtobufTagBuilder tagBuilder = new ProtobufTagBuilder();
    // Tag 1 is the field number this descriptor uses in protobuf output.
    tagBuilder.tag(1);
    USE_CASES_DESCRIPTOR = builder.withProperty(tagBuilder.build()).build();
  }

  @Override
  public final void encode(Object useCases, Object objectEncoderContext) {
    EncodedValues.check(useCases);
    ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }
}
