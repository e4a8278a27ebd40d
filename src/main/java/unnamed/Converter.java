/*
 * Declares two conversions of an object, one taking a Continuation2.
 */
package unnamed;

public interface Converter {
	Object apply(Continuation2 continuation2, Object objectA);

	Object transform(Object objectA);

}
