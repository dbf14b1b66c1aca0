/*
 * Writes exactly one value per field through an ObjectEncoder. setCurrent must be called before
 * each value: it names the field, stores the flag handed on to the encoder, and resets the guard.
 * The guard in checkNotEncoded then throws EncodingException on a second encode for the same
 * field.
 */
package talnolor;

import java.io.IOException;

public final class ValueEncoderContextImpl implements ValueEncoderContext {
   public final ObjectEncoder objectEncoder;
   public FieldDescriptor currentField;
   public boolean valueEncoded = false;
   public boolean currentBooleanFlag = false;

   public ValueEncoderContextImpl(ObjectEncoder objectEncoder) {
      this.objectEncoder = objectEncoder;
   }

   public void setCurrent(FieldDescriptor field, boolean isFlag) {
      valueEncoded = false;
      currentField = field;
      currentBooleanFlag = isFlag;
   }

   public void checkNotEncoded() {
      if(this.valueEncoded) {
         throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
      } else {
         this.valueEncoded = true;
      }
   }

   @Override
   public ValueEncoderContext encodeString(String value) throws IOException {
      this.checkNotEncoded();
      objectEncoder.writeString(currentField, value, currentBooleanFlag);
      return this;
   }

   @Override
   public ValueEncoderContext encodeBoolean(boolean value) throws IOException {
      this.checkNotEncoded();
      // Booleans are written as ints, with true as 1 and false as 0.
      objectEncoder.writeInt(currentField, value ? 1 : 0, currentBooleanFlag);
      return this;
   }
}
