/*
 * Callback receiving a request code and a result object.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(int requestCode, Object resultCode);
}
