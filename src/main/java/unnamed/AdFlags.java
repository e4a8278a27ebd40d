package unnamed;

public abstract class AdFlags {
   public static final FlagFactory adKeyEnabled;
   public static final FlagFactory adshieldInstrumentation;

   static {
      adKeyEnabled = FlagFactory.create("gads:ad_key_enabled", true);
      adshieldInstrumentation = FlagFactory.create("gads:adshield:enable_adshield_instrumentation", false);
   }
}
