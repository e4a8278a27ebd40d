package unnamed;

import libcore.io.Memory;

public abstract class MemoryAccess {
   public static final int VERSION;

   static {
      VERSION = 0;
      // References libcore's Memory class; the value itself is not used.
      Class<Memory> memoryClass = Memory.class;
   }
}
