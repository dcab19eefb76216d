/*
 * Runs each block through BlockCipherCore's forward transform, using a 32-int key schedule that is
 * expanded once when the object is constructed.
 */
package SylaNex;

class CipherEngine extends BlockTransform
{
  private int[] keySchedule;
  
  CipherEngine(byte[] keyBytes, byte[] iv, int mode, int padding)
  {
    super(iv, 8, 8, mode, padding);
    
    keySchedule = new int[32];
    BlockCipherCore.expandKey(keyBytes, 0, keySchedule);
    
    keyInitialized = true;
    cipherInitialized = true;
  }
  
  @Override
  protected void processBlock()
    throws Exception
  {
    BlockCipherCore.forwardTransform(block, keySchedule);
  }
}
