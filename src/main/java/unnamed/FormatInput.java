package unnamed;

/** What a FormatProvider picks its UnitFormatter by. */
public class FormatInput {
}
