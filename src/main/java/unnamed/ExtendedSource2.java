/*
 * Marks a Source2 subtype that declares no members of its own.
 */
package unnamed;

public interface ExtendedSource2 extends Source2 {}
