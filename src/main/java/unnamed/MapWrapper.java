/*
 * Holds a read-only view of the given HashMap and compares by content: equals and hashCode
 * delegate to the map, so two wrappers holding equal maps are equal and hash alike.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapWrapper {
   public static final MapWrapper EMPTY = new MapWrapper(new HashMap<>());
   public final Map<Object, Object> map;

   public MapWrapper(HashMap<Object, Object> map) {
      this.map = Collections.unmodifiableMap(map);
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof MapWrapper)) {
         return false;
      } else {
         MapWrapper other = (MapWrapper)o;
         return this.map.equals(other.map);
      }
   }

   @Override
   public final int hashCode() {
      return this.map.hashCode();
   }
}
