package SylaNex;

public class ByteUtils
{
  /**
   * The len bytes of value beginning at start; a range outside value throws
   * IndexOutOfBoundsException.
   */
  public static byte[] slice(byte[] value, int start, int len)
  {
    byte[] result = new byte[len];
    System.arraycopy(value, start, result, 0, len);
    return result;
  }
}
