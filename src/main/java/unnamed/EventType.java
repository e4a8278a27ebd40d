/*
 * Three event kinds, in declaration order: QUERY, VIEW and CLICK.
 */
package unnamed;

public enum EventType {
   QUERY,
   VIEW,
   CLICK;

   EventType() {
   }
}
