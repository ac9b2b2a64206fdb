/*
 * Wraps a byte array in a value object that is compared, hashed and printed by its contents. Both
 * ways of building one copy the input range into a fresh array, and equals, hashCode and toString
 * all read that array.
 */
package bytes;

import com.google.errorprone.annotations.Immutable;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;
import java.util.Objects;

@Immutable
public final class ImmutableBytes {

  public final byte[] data;

  /**
   * Copies len bytes starting at off into a new array; System.arraycopy throws if that range falls
   * outside data.
   */
  public ImmutableBytes(byte[] data, int off, int len) {
    this.data = new byte[len];
    System.arraycopy(data, off, this.data, 0, len);
  }

  public static ImmutableBytes of(byte[] data) {
    Objects.requireNonNull(data, "data must be non-null");
    int len = data.length;
    return new ImmutableBytes(data, 0, len);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ImmutableBytes)) {
      return false;
    } else {
      ImmutableBytes b = (ImmutableBytes)o;
      return Arrays.equals(b.data, data);
    }
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(data);
  }

  @Override
  public String toString() {
    return "Bytes(" + Hex.encode(data) + ")";
  }
}
