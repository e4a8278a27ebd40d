/*
 * Extends KeyProvider with getters for a session future and a key template.
 */
package unnamed;

public interface SessionComponent extends KeyProvider {
   ExecutableFuture getSession();

   KeyTemplate getStorage();
}
