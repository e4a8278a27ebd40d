/*
 * Message class with a name that starts empty, a list that starts as the shared empty list, and
 * one registered default instance. dynamicMethod maps method through StringUtils.caseIndexOf:
 * index 2 gives message info, 3 a new instance and 4 a DelegatingPane on the default.
 */
package unnamed;

public final class ProtoStringMessage extends GeneratedMessage {
   private int bitField;
   private String name = "";
   private ProtoList values = EmptyLists.EMPTY_LIST;
   private static final ProtoStringMessage DEFAULT_INSTANCE;

   static {
      ProtoStringMessage defaultInstance = new ProtoStringMessage();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessage.registerDefaultInstance(ProtoStringMessage.class, defaultInstance);
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage arg) {
      switch (StringUtils.caseIndexOf(method)) {
         case 2:
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
         case 3:
            return new ProtoStringMessage();
         case 4:
            return new DelegatingPane(DEFAULT_INSTANCE);
         default:
            // Other indexes return null instead of throwing.
            return null;
      }
   }

}
