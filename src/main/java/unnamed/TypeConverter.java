/*
 * Converts a value to a requested type. Values already of that type pass through. Maps and lists
 * take a JSON round trip through the request's serializer and a text parser. Other values use the
 * converter the static registry holds for the type. That registry is built once at class load.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class TypeConverter {
   public static final Registry adapterRegistry;
   public final ConverterFactory factory;

   public TypeConverter() {
      ConverterFactory converterFactory = new ConverterFactory(adapterRegistry, (byte) 1);
      this.factory = converterFactory;
   }

   public final Object convert(Object value, Class type, ConvertContext context) {
      // value must be non-null; for example, an Integer requested as Number is returned unchanged.
      if (type.isAssignableFrom(value.getClass())) {
         return value;
      }

      String json;
      try {
         // A null request serializer throws here, and the exception is wrapped like any
         // serialization failure.
         ObjectSerializer serializer = context.request;
         Objects.requireNonNull(serializer);
         // Only maps and lists go through the JSON round trip.
         if (!(value instanceof Map) && !(value instanceof List)) {
            // Errors from the registry lookup or its converter also come out wrapped in
            // WrappedException.
            return ((Registry) this.factory.registry).lookup(type).convert(value);
         }

         json = serializer.serialize(value);
         JsonDefaults defaults = JsonConfig.defaults;
      } catch (Exception e) {
         throw new WrappedException(e);
      }

      try {
         int mode = ReaderHolder.defaultMode;
         ReaderHolder holder = new ReaderHolder(mode);
         ValueConverter converter = JsonConfig.factory.lookup(type);
         TextParser parser = holder.parser;
         if (parser == null) {
            parser = new TextParser(mode);
            holder.parser = parser;
         }

         // A parse failure returns null instead of throwing, unlike the serialization step above.
         return parser.parse(json, converter);
      } catch (Exception e) {
         return null;
      }
   }

   static {
      Registry registry = new Registry((byte) 10);
      adapterRegistry = registry;
      // Boxed and primitive forms share one entry kind, so Long and long convert the same way.
      registry.register(Long.class, new ConverterEntry(null, (byte) 9));
      registry.register(long.class, new ConverterEntry(null, (byte) 9));
      registry.register(Integer.class, new ConverterEntry(null, (byte) 8));
      registry.register(int.class, new ConverterEntry(null, (byte) 8));
      registry.register(Double.class, new ConverterEntry(null, (byte) 6));
      registry.register(double.class, new ConverterEntry(null, (byte) 6));
      registry.register(Float.class, new ConverterEntry(null, (byte) 7));
      registry.register(float.class, new ConverterEntry(null, (byte) 7));
      registry.register(BigDecimal.class, new ConverterEntry(null, (byte) 2));
      registry.register(String.class, new ConverterEntry(null, (byte) 10));
      registry.register(Date.class, new ConverterEntry(null, (byte) 5));
      registry.register(BigInteger.class, new ConverterEntry(null, (byte) 3));
      registry.register(boolean.class, new ConverterEntry(null, (byte) 4));
   }
}
