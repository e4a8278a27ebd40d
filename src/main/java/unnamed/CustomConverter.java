/*
 * Converter built from a ConverterConfig, with a shared static serializer of kind 23.
 */
package unnamed;

public final class CustomConverter extends ConverterBase {
   public static final SwitchableHelper serializer = new SwitchableHelper((byte) 23);

   public CustomConverter(ConverterConfig config) {
      super(config);
   }
}
