package unnamed;

import java.util.List;

/** The content a preview or background task produced for a data source (see WidgetContent). */
public class RenderResult extends WidgetContent {

    public RenderResult(boolean success, String format, List<String> values) {
        super(success, format, values);
    }

    /** Weather content: the daily forecasts. */
    public RenderResult(List forecasts) {
        super(forecasts);
    }
}
