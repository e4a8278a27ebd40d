package unnamed;

public abstract class AdFlags {
   public static final FlagFactory adKeyEnabled;
   public static final FlagFactory adshieldInstrumentation;
   // Share of errors that are reported (0..1)
   public static final FlagKey errorSampling = new FlagKey("ads:error_sampling_rate", 0.0d);
   // Whether the ad listeners are notified
   public static final FlagKey listenersEnabled = new FlagKey("ads:listeners_enabled", Boolean.FALSE);

   static {
      adKeyEnabled = FlagFactory.create("gads:ad_key_enabled", true);
      adshieldInstrumentation = FlagFactory.create("gads:adshield:enable_adshield_instrumentation", false);
   }
}
