package unnamed;

/** The builder of ReportProto. */
public final class ReportBuilder extends LiteWrapperBase {
    public ReportBuilder(ReportProto defaultInstance) {
        super(defaultInstance);
    }
}
