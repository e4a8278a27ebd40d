package unnamed;

/**
 * The measurement service of a host.
 */
public class MeasurementService {
    public final MeasurementHost host;

    public MeasurementService(MeasurementHost host) {
        this.host = host;
    }
}
