package unnamed;

/**
 * Where the advertising id info comes from (see AvailabilityRunnable kind 23).
 */
public class AdvertisingInfoSource {
}
