/*
 * Run-length encodes a Huffman tree's code-length array into the DEFLATE code-length alphabet,
 * then writes or counts the tokens. tokenize must run first, since it alone fills tokens,
 * extraValues, extraBits and count. countCodes tallies token frequencies so a code-length tree can
 * be built, and writeTo emits each token through that tree.
 */
package SylaNex;

class DeflateTreeEncoder extends HuffmanTree {
   byte[] tokens;
   int[] extraValues;
   int[] extraBits;
   int count = 0;

   public DeflateTreeEncoder(int maxSymbols, int bitLength) {
      super(maxSymbols, bitLength);
      this.count = 0;
   }

   /**
    * Counts consecutive entries equal to symbol from offset, stopping at limit or at the array's
    * end.
    */
   private int countRun(int symbol, int offset, int limit) {
      int sum;
      for(sum = 0; offset < this.lengths.length && sum < limit && this.lengths[offset++] == symbol; ++sum) {
      }

      return sum;
   }

   // Run-length encodes the code lengths using the repeat symbols 16, 17 and 18.
   public void tokenize() {
      int i = 0;
      this.count = 0;
      this.tokens = new byte[this.lengths.length];
      this.extraValues = new int[this.lengths.length];
      this.extraBits = new int[this.lengths.length];

      int run;
      while(i < this.lengths.length) {
         if (this.lengths[i] == 0) {
            // A zero run is capped at 138, which is 1 plus 137, the most that symbol 18 can carry.
            run = 1 + this.countRun(0, i + 1, 137);
            // Trailing zeros are dropped. An all-zero array still emits one 0 token so the output
            // is never empty.
            if (i + run == this.lengths.length) {
               if (this.count == 0) {
                  this.tokens[this.count++] = 0;
               }

               return;
            }

            // 11 to 138 zeros give 18 with run-11 in 7 bits; 3 to 10 zeros give 17 with run-3 in 3
            // bits.
            if (run >= 11) {
               this.extraBits[this.count] = 7;
               this.extraValues[this.count] = run - 11;
               this.tokens[this.count++] = 18;
               i += run;
            } else if (run >= 3) {
               this.extraBits[this.count] = 3;
               this.extraValues[this.count] = run - 3;
               this.tokens[this.count++] = 17;
               i += run;
            } else {
               // One or two zeros are emitted singly; the next pass handles a second zero.
               this.tokens[this.count++] = 0;
               ++i;
            }
         } else {
            // Emits the length itself, then symbol 16 for 3 to 6 repeats of it. Five 8s give run=5,
            // which becomes token 8 and then 16 with extra value 1 (4 repeats).
            run = 1 + this.countRun(this.lengths[i], i + 1, 6);
            this.tokens[this.count++] = this.lengths[i];
            ++i;
            if (run >= 4) {
               this.extraValues[this.count] = run - 4;
               this.extraBits[this.count] = 2;
               this.tokens[this.count++] = 16;
               i += run - 1;
            }
         }
      }

   }

   public void writeTo(BitWriter dest, HuffmanTree treeCodes) {
      treeCodes.setOutput(dest);

      for(int k = 0; k < this.count; ++k) {
         treeCodes.writeSymbol(this.tokens[k]);
         // Only the repeat tokens 16, 17 and 18 carry extra bits.
         if (this.tokens[k] > 15) {
            dest.writeBits(this.extraValues[k], this.extraBits[k]);
         }
      }

   }

   public void countCodes(HuffmanTree stats) {
      for(int k = 0; k < this.count; ++k) {
         stats.frequencies[this.tokens[k]]++;
      }

   }
}
