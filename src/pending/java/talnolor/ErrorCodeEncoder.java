/*
 * Encoder singleton whose errorCode field descriptor, carrying protobuf tag 1, is built once in
 * the static initializer.
 */
package talnolor;

public final class ErrorCodeEncoder implements ObjectEncoder {

  public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
  public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

  static {
    FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
    ProtobufTagBuilder tagBuilder = new ProtobufTagBuilder();
    // Tag 1 is the field number this descriptor uses in protobuf output.
    tagBuilder.tag(1);
    ERROR_CODE_DESCRIPTOR = builder.withProperty(tagBuilder.build()).build();
  }

  @Override
  public final void encode(Object errorCode, Object objectEncoderContext) {
    EncodedValues.check(errorCode);
    ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }

}
