package SylaNex;

import java.util.Arrays;

/**
 * Packs bits into bytes least significant bit first, as Deflate stores them. bytes holds the
 * output; its last byte is partial while bitCount is not a multiple of 8.
 */
class BitWriter {
   byte[] bytes = new byte[16];
   int bitCount = 0;

   public void writeBits(int value, int count) {
      for (int i = 0; i < count; ++i, ++this.bitCount) {
         if (this.bitCount >> 3 == this.bytes.length) {
            this.bytes = Arrays.copyOf(this.bytes, this.bytes.length * 2);
         }

         this.bytes[this.bitCount >> 3] |= (byte)((value >>> i & 1) << (this.bitCount & 7));
      }

   }
}
