package unnamed;

import android.content.Context;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;

/**
 * The "Step Counter" source: today's steps, counted by BackgroundService from the step-counter
 * sensor (latest raw count minus today's baseline); 0 before the first reading of the day.
 */
public final class StepCounterWidget extends WidgetConfig {

    @Override
    public WidgetContent buildContent(Context context, LocalDateTime time) {
        long steps = 0L;
        LocalDate startDate = StepCounterState.startDate;
        if (startDate != null && startDate.equals(LocalDate.now())) {
            steps = Math.max(0L, StepCounterState.currentCount.get() - StepCounterState.startCount.get());
        }
        return new WidgetContent(true, "SYMBOLTEXT", Arrays.asList("\uD83D\uDC63", String.valueOf(steps)));
    }
}
