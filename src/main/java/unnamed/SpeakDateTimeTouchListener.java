/*
 * Speaks the current time, optionally preceded by the date, when a finger of a two-finger touch
 * lifts, and otherwise forwards touches to the activity's gesture detector. Speech needs the
 * "two_finger_click" gesture and a text-to-speech engine, and "speak_date" adds the date.
 * lastPointerCount carries the previous event's pointer count between calls, so the order of the
 * speech check and its update matters.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.style.TtsSpan;
import android.view.MotionEvent;
import android.view.View;

import com.oblavel.lockscreen.FadingTextView;
import com.oblavel.lockscreen.InformationDisplayActivity;

import java.time.LocalDateTime;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SpeakDateTimeTouchListener implements View.OnTouchListener
{
    public final InformationDisplayActivity activity;

    /**
     * Pointer count of the previous event, used to skip speech after a three-finger touch.
     */
    public int lastPointerCount;

    public SpeakDateTimeTouchListener(final InformationDisplayActivity mainActivity)
    {
        activity = mainActivity;
        lastPointerCount = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        final int action = event.getActionMasked();
        ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
        event.getPointerCount();

        // On ACTION_POINTER_UP the count still includes the lifting finger, so a two-finger tap
        // arrives as 2. When three fingers lift one by one, the first up reports 3 and is stored,
        // so the next up, reporting 2, does not speak.
        if (lastPointerCount != 3 && event.getPointerCount() == 2
                && activity.gestureSet.contains("two_finger_click")
                && action == MotionEvent.ACTION_POINTER_UP
                && activity.textToSpeech != null) {
            final LocalDateTime dateTime = LocalDateTime.now();
            String timePattern = DateTimeFormatterBuilder
                    .getLocalizedDateTimePattern(null, FormatStyle.SHORT, IsoChronology.INSTANCE, activity.locale);
            // Whether the spoken time is marked up as a time
            final boolean speakAsTime;

            // An "a" (am/pm marker) in the locale's short time pattern means a 12-hour locale, and
            // the activity's clock flags can switch to the other form. Only 24-hour text gets a
            // time span, e.g. a 12-hour locale with hasClock24h set speaks a 24-hour time marked
            // as time.
            if (timePattern.contains("a")) {
                if (activity.hasClock24h) {
                    timePattern = ClockDisplay.getTwentyFourHourPattern(activity.locale, false);
                    speakAsTime = true;
                } else {
                    speakAsTime = false;
                }
            } else if (!activity.hasClock12h) {
                speakAsTime = true;
            } else {
                timePattern = ClockDisplay.getTwelveHourPattern(activity.locale, false);
                speakAsTime = false;
            }

            final String speechDateText;

            if (activity.gestureSet.contains("speak_date")) {
                speechDateText = dateTime.format(DateTimeFormatter.ofPattern(DateTimeFormatterBuilder
                        .getLocalizedDateTimePattern(FormatStyle.SHORT, null, IsoChronology.INSTANCE, activity.locale), activity.locale));
            } else {
                speechDateText = "";
            }

            final String timeText = dateTime.format(DateTimeFormatter.ofPattern(timePattern, activity.locale));
            final SpannableString utterance;

            if (activity.gestureSet.contains("speak_date")) {
                utterance = new SpannableString(StringUtils.concat(speechDateText, " ", timeText));
                // TtsSpan months are zero-based, hence the minus one; the span covers only the
                // date prefix.
                final TtsSpan dateTtsSpan = new TtsSpan.DateBuilder()
                        .setYear(dateTime.getYear())
                        .setMonth(dateTime.getMonthValue() - 1)
                        .setDay(dateTime.getDayOfMonth())
                        .build();
                utterance.setSpan(dateTtsSpan, 0, speechDateText.length(), 0);
            } else {
                utterance = new SpannableString(timeText);
            }

            if (speakAsTime) {
                final TtsSpan timeTtsSpan = new TtsSpan.TimeBuilder()
                        .setHours(dateTime.getHour())
                        .setMinutes(dateTime.getMinute())
                        .build();
                // Measured from the end, the span covers the time whether or not a date and a
                // space come before it.
                utterance.setSpan(timeTtsSpan, utterance.length() - timeText.length(), utterance.length(), 0);
            }

            // QUEUE_FLUSH drops any speech in progress, and each utterance gets a random id.
            activity.textToSpeech.speak(utterance, TextToSpeech.QUEUE_FLUSH, null,
                    UUID.randomUUID().toString());
        }

        // Updated only after the speech check, so that check sees the previous event's count.
        lastPointerCount = event.getPointerCount();

        boolean result = activity.gestureDetector.onTouchEvent(event);
        // A single-finger up that the detector did not consume still counts as a click on a
        // FadingTextView.
        if (!result && action == MotionEvent.ACTION_UP
                && event.getPointerCount() == 1
                && v instanceof FadingTextView) {
            ((FadingTextView) v).callOnClick();
        }

        return result;
    }
}
