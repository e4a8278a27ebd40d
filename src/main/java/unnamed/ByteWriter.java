/*
 * Callback that writes its public byte into each instance it receives, which must be a ByteSink or
 * the cast throws.
 */
package unnamed;

public final class ByteWriter implements InstanceCallback {
  public byte value;

  @Override
  public void onValue(Object instance) {
    ((ByteSink) instance).setByte(this.value);
  }
}
