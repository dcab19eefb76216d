package SylaNex;

/**
 * A Deflate Huffman code: the code length of each symbol, the symbol counts a caller gathers, and
 * the writing of a symbol's canonical code (RFC 1951, 3.2.2) built from the lengths.
 */
class HuffmanTree {
   byte[] lengths;
   int[] frequencies;
   private final int maxLength;
   private int[] codes;
   private BitWriter output;

   public HuffmanTree(int maxSymbols, int bitLength) {
      this.lengths = new byte[maxSymbols];
      this.frequencies = new int[maxSymbols];
      this.maxLength = bitLength;
   }

   // Builds the canonical codes from the current lengths; shorter codes come first, and symbols of
   // one length take consecutive codes in symbol order.
   public void setOutput(BitWriter output) {
      this.output = output;
      int[] count = new int[this.maxLength + 1];
      for (byte length : this.lengths) {
         count[length]++;
      }

      count[0] = 0;
      int[] next = new int[this.maxLength + 1];
      for (int bits = 1, code = 0; bits <= this.maxLength; ++bits) {
         next[bits] = code = (code + count[bits - 1]) << 1;
      }

      this.codes = new int[this.lengths.length];
      for (int n = 0; n < this.lengths.length; ++n) {
         if (this.lengths[n] != 0) {
            // Deflate sends a code from its most significant bit, so it is stored reversed.
            this.codes[n] = Integer.reverse(next[this.lengths[n]]++) >>> (32 - this.lengths[n]);
         }
      }

   }

   public void writeSymbol(int symbol) {
      this.output.writeBits(this.codes[symbol], this.lengths[symbol]);
   }
}
