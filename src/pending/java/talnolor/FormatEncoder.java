/*
 * Singleton encoder that writes the format value of a FormatData under a single field descriptor
 * named format with tag 1.
 */
package talnolor;

import java.io.IOException;

public final class FormatEncoder implements ObjectEncoder {
    public static final FieldDescriptor FORMAT_DESCRIPTOR;
    public static final FormatEncoder INSTANCE = new FormatEncoder();

    static {
        // Built once when the class loads, so every encode call shares the same descriptor.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("format");
        IntEncoder intEncoder = new IntEncoder();
        intEncoder.tag(1);
        FORMAT_DESCRIPTOR = builder.withProperty(intEncoder.build()).build();
    }

    @Override // talnolor.ObjectEncoder
    public final void encode(Object formatData, Object encoderSink) throws IOException {
        // An object of any other type makes this cast throw ClassCastException.
        FormatData data = (FormatData) formatData;
        ((EncoderSink) encoderSink).add(FORMAT_DESCRIPTOR, data.getFormat());
    }
}
