/*
 * Builds an encrypt-then-MAC AEAD from a separate cipher and MAC. Encryption produces the
 * ciphertext, then MACs the associated data, the ciphertext and an 8-byte length suffix, and
 * appends the tag. Decryption splits off the last tagSize bytes, rebuilds the same MAC input,
 * verifies it and only then decrypts.
 */
package talnolor;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.subtle.Bytes;
import com.google.crypto.tink.subtle.IndCpaCipher;

public final class AeadWithTag implements Aead {
  public final IndCpaCipher cipher;
  public final Mac mac;
  public final int tagSize;

  public AeadWithTag(IndCpaCipher cipher, Mac mac, int tagSize) {
    this.cipher = cipher;
    this.mac = mac;
    this.tagSize = tagSize;
  }

  @Override
  public byte[] encrypt(byte[] plaintext, byte[] associatedData)
      throws GeneralSecurityException {
    byte[] ciphertext = cipher.encrypt(plaintext);

    if (associatedData == null) {
        associatedData = new byte[0];
    }
    // The suffix is the associated-data length in bits as 8 big-endian bytes. For example, 5 bytes
    // gives 40. It keeps the boundary between associated data and ciphertext unambiguous.
    byte[] aad = Bytes.concat(associatedData, ciphertext, ByteBuffer.allocate(8).putLong(8L * associatedData.length).array());
    byte[] tag = mac.computeMac(aad);
    return Bytes.concat(ciphertext, tag);
  }

  @Override
  public byte[] decrypt(byte[] ciphertext, byte[] associatedData)
      throws GeneralSecurityException {
    // The split below lines up only when tagSize equals the MAC's output length. An input shorter
    // than that cannot hold a tag.
    if (ciphertext.length < tagSize) {
      throw new GeneralSecurityException("ciphertext too short");
    }
    byte[] actualCiphertext = Arrays.copyOfRange(ciphertext, 0, ciphertext.length - tagSize);
    byte[] tag = Arrays.copyOfRange(ciphertext, ciphertext.length - tagSize, ciphertext.length);

    if (associatedData == null) {
      associatedData = new byte[0];
    }
    byte[] aad = Bytes.concat(associatedData, actualCiphertext, ByteBuffer.allocate(8).putLong(8L * associatedData.length).array());
    // Verification runs before decryption, so an altered input throws here and never reaches the
    // cipher.
    this.mac.verifyMac(tag, aad);

    return cipher.decrypt(actualCiphertext);
  }
}
