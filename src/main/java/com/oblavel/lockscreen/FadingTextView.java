/*
 * Shows either a rotating list of texts that fade in and out, or a live clock built from a text
 * template, optionally drawn turned 90 degrees, with gradient, shadow, neon digit styles and a
 * countdown progress bar under the text. Setters such as setTexts and setNeonText store the texts,
 * reset the position and call updateText. updateText formats the current entry, sets it as the
 * view's text and posts a TextCycleRunnable on scheduler: one second ahead in clock mode, or after
 * shortDelay or longDelay when several texts cycle. The attached, stopped and hiddenByWindow
 * flags, changed by window callbacks and setters, decide whether updateText posts again and
 * whether animations start. When vertical is set, onMeasure swaps the axes and onDraw rotates the
 * canvas, and setCountdown with setCurrentTime feed the progress bar that drawProgressBar paints.
 */
package com.oblavel.lockscreen;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.icu.text.NumberFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.MovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import unnamed.PreviewHolder;
import unnamed.StringUtil;
import unnamed.TextCycleRunnable;
import unnamed.Logger2;
import unnamed.StringUtils;
import android.os.CountDownTimer;
import unnamed.DigitSpan;
import unnamed.TokenHolder;
import unnamed.StyleableAttributes;
import unnamed.InitTask;
import unnamed.ClockDisplay;
import unnamed.PaddedSpan;
import unnamed.MultiplierSpan;
import androidx.appcompat.widget.AppCompatTextView;
import unnamed.CommonUtils;
import unnamed.TextBadgeSpan;

public class FadingTextView extends AppCompatTextView
{
    public static final int DEFAULT_FLAG = 0;

    /**
     * Entries to show; in clock mode a stored SpannableStringBuilder entry is edited in place by
     * updateText, so its marker text is replaced by digits on the first tick.
     */
    public CharSequence[] texts;
    // Explicit index for UI update (what to display)
    public int position;

    /**
     * Receives every TextCycleRunnable that updateText posts; cancelScheduled empties it and also
     * cancels the running animation.
     */
    public Handler scheduler;
    /**
     * updateText posts nothing once stopped is true, and it sets stopped itself when
     * hiddenByWindow is found true; startAnimation also requires attached and not stopped.
     */
    public boolean attached, hiddenByWindow, stopped;

    /**
     * Whole seconds of currentTime at the last progress-bar draw, so setCurrentTime repaints only
     * when the second changes; -1 forces the first repaint.
     */
    public long lastDisplayedSecond;

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    /**
     * Delays in milliseconds before the next text: shortDelay is used when a fade animation is
     * running, longDelay when none is; setCycleTimes keeps them 2000 ms apart.
     */
    public int shortDelay = 6000;
    public int longDelay = 10000;
    /**
     * Highlight colour captured on the first refreshSelectionState call, so it can be restored
     * after being made transparent on overflow.
     */
    public int savedHighlightColor;
    public boolean highlightSaved;
    /**
     * Text size in pixels, kept in step by setTextSize; the progress-bar times are drawn at half
     * of it.
     */
    public float timeTextSize = 0.0f;
    public boolean animationEnabled = false;
    public boolean shadowEnabled = false;
    /**
     * 0 means no neon digits; setNeonText maps the style names to 1 to 4, and updateText treats 2
     * and 3 specially.
     */
    public byte neonStyle = 0;
    public boolean vertical = false;
    /**
     * Colour for the drop shadow or outline pass; setShadow turns a transparent request into
     * black.
     */
    public int shadowColor = Color.TRANSPARENT;
    /**
     * A transparent end colour turns the gradient off in onLayout and onDraw.
     */
    public int gradientStartColor = Color.TRANSPARENT;
    public int gradientEndColor = Color.TRANSPARENT;
    public boolean clockMode = false;
    public boolean shuffleRequested = false;
    public int fontStyle = 0;
    /**
     * Positions of the two-character hour, minute and second markers in the clock template; -1
     * means not found.
     */
    public int hourIndex = -1;
    public int minuteIndex = -1;

    public int secondIndex = -1;
    public int secondIndex2 = -1;
    /**
     * DateTimeFormatter pattern for the hour, chosen by which hour marker the template contains.
     */
    public String hourPattern = null;

    public LinearGradient gradient = null;

    /**
     * Elapsed countdown time in milliseconds, set by setCurrentTime and read by drawProgressBar.
     */
    public long currentTime;

    public ZoneId zoneId;

    // for vertical orientation
    public boolean layoutRotated;

    public boolean playDirectionForward = true;
    public boolean use12Hour = false;
    /**
     * False when the system locale formats the number 1 with other than the ASCII digit;
     * initialize checks this only when use12Hour is true.
     */
    public boolean singleDigitLocale = true;

    // if shuffled, list of indexes in random order, otherwise null
    public List shuffledOrder = null;
    // true if we want to shuffle the order
    public boolean shuffled = false;

    /**
     * True while refreshSelectionState has removed the movement method; onTouchEvent then drops
     * all touches.
     */
    public boolean movementSuspended = false;
    public MovementMethod savedMovementMethod = null;

    public CountDownTimer countdownTimer;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Zero or less hides the progress bar; setCountdown sets it.
     */
    public long totalDuration = 0;

    public String totalText = "0:00";
    public Locale locale;

    public int progressColor = Color.WHITE;
    /**
     * Widest time label the bar must reserve room for; its width is kept free on both ends of the
     * track.
     */
    public String maxTimeText = "999:99";

    {
        // Runs before the constructor bodies, so initialize and the XML parsing already see the
        // system zone and a cleared second counter.
        currentTime = 0;
        zoneId = ZoneId.systemDefault();
        lastDisplayedSecond = -1;
        hiddenByWindow = false;
    }

    public boolean leftDrawableTooLarge = false;

    public FadingTextView(InformationDisplayActivity activity)
    {
        super(activity, null);
        initialize();
    }

    public FadingTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();

        // Retrieve the values from the XML
        final TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableAttributes.FADING_TEXT_VIEW);
        // Attribute 1 holds the texts, 2 the delay in milliseconds (6000 if absent) and 0 the
        // shuffle flag.
        texts = a.getTextArray(1);
        // abs turns a negative delay positive, and the platform long-animation time is then added
        // so the delay also covers the fade-in.
        shortDelay = Math.abs(a.getInteger(2, 6000));
        shortDelay += getResources().getInteger(android.R.integer.config_longAnimTime);
        if (a.getBoolean(0, false))
        {
            final List list = Arrays.asList(texts);
            Collections.shuffle(list);
            texts = (CharSequence[])list.toArray(new CharSequence[0]);
        }
        a.recycle();
        final int gravity = this.getGravity();
        // Only gravities whose vertical bits, masked with 0x70, equal 0x50 leave layoutRotated
        // false; onDraw then turns the text -90 degrees instead of 90.
        if (Gravity.isVertical(gravity) && (gravity & 0x70) == 0x50)
        {
            this.layoutRotated = false;
        }
        else
        {
            this.layoutRotated = true;
        }
    }

    // in shuffled mode, return the index in original list when given order index
    private int getPosition()
    {
        if (this.shuffled && this.shuffledOrder != null)
        {
            // Entries are boxed Integers from advance, and position indexes this list rather than
            // texts, so the cast unboxes the real text index.
            return (int)this.shuffledOrder.get(this.position);
        }
        return this.position;
    }

    public static int positionOf(FadingTextView view)
    {
        return view.getPosition();
    }

    // get display time in mm:ss or hh:mm:ss from ms
    public static String formatDuration(final long ms)
    {
        // Integer division drops sub-second parts; for 3725000 ms this gives 3725 s, so sec 5, min
        // 62 % 60 = 2 and hour 1.
        final long duration_in_seconds = ms / 1000L;
        final long sec = duration_in_seconds % 60L;
        final long min = duration_in_seconds / 60L % 60L;
        final long hour = duration_in_seconds / 3600L;
        // Under one hour the hour field is dropped: 59000 ms gives "00:59", while 3725000 ms gives
        // "01:02:05".
        if (duration_in_seconds < 3600L)
        {
            return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
        }
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec);
    }

    public final void setCycleTimes(final long sec)
    {
        // The cast to int wraps for values above about 2.1 billion milliseconds, which is roughly
        // 24 days.
        final int ms = (int)TimeUnit.MILLISECONDS.convert(sec, TimeUnit.SECONDS);
        // For 10 s, longDelay becomes 10000 and shortDelay 8000; 2 s or less sets both to 0, which
        // stops further cycling in updateText.
        if (ms > 2000)
        {
            this.longDelay = ms;
            this.shortDelay = ms - 2000;
        }
        else
        {
            this.shortDelay = 0;
            this.longDelay = 0;
        }
    }

    public final void updateText()
    {
        // Views in the layout editor, and views with no texts, never format or schedule anything.
        if (this.isInEditMode() || texts == null || texts.length <= 0) return;
        final String str = texts[getPosition()].toString();
        // One timestamp serves every field of this tick, so hours, minutes and seconds cannot come
        // from different instants.
        final ZonedDateTime zonedDateTime = ZonedDateTime.now(this.zoneId);

        final SpannableStringBuilder text;
        if (clockMode)
        {
            // Templates that are already builders, or that still contain the seconds marker, are
            // filled in place; any other text is rebuilt from the locale's clock pattern below.
            if (texts[getPosition()] instanceof SpannableStringBuilder || str.contains("\uff33\uff33"))
            {
                text = (SpannableStringBuilder)texts[getPosition()];
                // When MultiplierSpan objects exist, each gets the current seconds string, and the
                // TokenHolder spans are then refilled from their own patterns.
                final MultiplierSpan[] spans = text.getSpans(0, texts[getPosition()].length(), MultiplierSpan.class);
                boolean updated = false;
                for (int i = 0; i < spans.length; ++i)
                {
                    spans[i].seconds = zonedDateTime.format(DateTimeFormatter.ofPattern("ss"));
                    updated = true;
                }
                if (updated)
                {
                    final TokenHolder[] tk = text.getSpans(0, texts[getPosition()].length(), TokenHolder.class);
                    for (int j = 0; j < tk.length; ++j)
                    {
                        final int start = text.getSpanStart((Object)tk[j]);
                        final int end = text.getSpanEnd((Object)tk[j]);
                        String val = zonedDateTime.format(DateTimeFormatter.ofPattern(tk[j].value));
                        // A four-character value gets a zero-width space in front, making it five
                        // characters before its first two and last two characters are copied.
                        if (val.length() == 4)
                        {
                            val = "\u200b".concat(val);
                        }
                        // Each replacement swaps two characters for two, so the end offset read
                        // above stays valid for the second replacement.
                        text.replace(start, start + 2, val.substring(0, 2));
                        text.replace(end - 2, end, val.substring(val.length() - 2));
                    }
                }
                else
                {
                    // Marker positions are kept in fields because the replacements below overwrite
                    // the markers in the stored template; later ticks no longer find them and
                    // reuse the saved positions.
                    final String value = text.toString();
                    final int mindx = value.indexOf("\uff2d\uff2d");
                    if (mindx >= 0)
                    {
                        this.minuteIndex = mindx;
                    }
                    final int hindx = value.indexOf("\uff28\uff28");
                    if (hindx >= 0)
                    {
                        this.hourIndex = hindx;
                        this.hourPattern = "HH";
                    }
                    else
                    {
                        final int indx = value.indexOf("\uff48\uff48");
                        if (indx >= 0)
                        {
                            this.hourIndex = indx;
                            // Character 10 is the newline. A newline after the hour marker at or
                            // before minuteIndex means hour and minute sit on different lines and
                            // use two-digit "hh"; otherwise "h" is used. Example: hour marker at
                            // 0, newline at 2, minute marker at 3 gives "hh".
                            final int nlIndx = value.indexOf(10, indx + 1);
                            if (nlIndx != -1 && (nlIndx <= this.minuteIndex))
                            {
                                this.hourPattern = "hh";
                            }
                            else
                            {
                                this.hourPattern = "h";
                            }
                        }
                        else
                        {
                            final int kindx = value.indexOf("\uff2b\uff2b");
                            if (kindx >= 0)
                            {
                                this.hourIndex = kindx;
                                this.hourPattern = "KK";
                            }
                        }
                    }
                    final int indx = value.indexOf("\uff33\uff33");
                    if (indx >= 0)
                    {
                        this.secondIndex = indx;
                        // A second seconds marker, searched from two characters past the first, is
                        // filled with the same value.
                        this.secondIndex2 = value.indexOf("\uff33\uff33", indx + 2);
                    }
                    if (this.hourIndex >= 0)
                    {
                        String hour = zonedDateTime.format(DateTimeFormatter.ofPattern(this.hourPattern, locale));
                        // A one-character hour such as "7" becomes " 7", so every replacement
                        // keeps the text length and the other saved indexes stay correct.
                        if (hour.length() == 1)
                        {
                            hour = " ".concat(hour);
                        }
                        text.replace(this.hourIndex, this.hourIndex + 2, hour);
                    }
                    if (this.minuteIndex >= 0)
                    {
                        final String minute = zonedDateTime.format(DateTimeFormatter.ofPattern("mm", locale));
                        text.replace(this.minuteIndex, this.minuteIndex + 2, minute);
                    }
                    final String second = zonedDateTime.format(DateTimeFormatter.ofPattern("ss", locale));
                    if (this.secondIndex >= 0)
                    {
                        text.replace(this.secondIndex, this.secondIndex + 2, second);
                    }
                    if (this.secondIndex2 >= 0)
                    {
                        text.replace(this.secondIndex2, this.secondIndex2 + 2, second);
                    }
                }
            }
            else
            {
                text = new SpannableStringBuilder((CharSequence)texts[getPosition()]);
                final int nlIndex = str.indexOf("\n");
                // Character 64 is '@'; the first line ends at the first newline, else at the first
                // '@', else at the end of the text.
                final int end2 = str.indexOf(64);
                final int len = str.length();
                final int lineStart = (nlIndex == -1) ? end2 : nlIndex;
                final int lineEnd = (lineStart == -1) ? len : lineStart;
                // Builds a key such as "en-US", or just the language code when the locale has no
                // country.
                final String countryTag = locale.getCountry().isEmpty() ? "" : "-";
                String pattern = (String)ClockDisplay.hour24Patterns.get(locale.getLanguage() + countryTag + locale.getCountry());
                if (pattern == null)
                {
                    pattern = "HH:mm";
                }
                // Non-zero font styles replace ':' and '.' separators with spaces.
                if (this.fontStyle != 0)
                {
                    pattern = pattern.replace(":", " ").replace(".", " ");
                }
                final RelativeSizeSpan[] spans2 = text.getSpans(0, lineEnd, RelativeSizeSpan.class);
                // True when the first line carries no RelativeSizeSpan; the whole first line is
                // then replaced by the formatted time.
                boolean tokenHandling = false;
                final String out;
                if (spans2.length == 0)
                {
                    tokenHandling = true;
                    if (use12Hour)
                    {
                        // With use12Hour the seconds go first ("ss HH:mm"), otherwise last ("HH:mm
                        // ss"); the size spans below depend on this placement.
                        final String format = StringUtil.concat("ss ", pattern);
                        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format, locale);
                        out = StringUtils.formatTime(this.locale, formatter, zonedDateTime);
                    }
                    else
                    {
                        final String format2 = StringUtil.join(pattern, " ss");
                        final DateTimeFormatter formatter2 = DateTimeFormatter.ofPattern(format2, locale);
                        out = StringUtils.formatTime(this.locale, formatter2, zonedDateTime);
                    }
                }
                else
                {
                    String countryPostfix = locale.getCountry().isEmpty() ? "" : "-";
                    String pat2 = (String)ClockDisplay.hour12Patterns.get(locale.getLanguage() + countryPostfix + locale.getCountry());
                    if (pat2 == null)
                    {
                        pat2 = "h:mm a";
                    }
                    if (fontStyle != 0)
                    {
                        pat2 = pat2.replace(":", " ").replace(".", " ");
                    }
                    // Removes the AM/PM field, so the default "h:mm a" becomes "h:mm" and the
                    // format "h:mm ss".
                    pat2 = pat2.replace(" a", "").replace("a ", "").replace("a", "");
                    final String format3 = StringUtil.join(pat2, " ss");
                    final DateTimeFormatter formatter3 = DateTimeFormatter.ofPattern(format3, locale);
                    out = StringUtils.formatTime(this.locale, formatter3, zonedDateTime);
                }
                final SpannableString spanString = new SpannableString((CharSequence)out);
                // Plain style: the three characters of the space and seconds are drawn at half the
                // text size, and the two seconds digits get a PaddedSpan of "00".
                if (fontStyle == 0 && neonStyle == 0)
                {
                    if (use12Hour && tokenHandling)
                    {
                        // Seconds-first output such as "05 12:34" puts the seconds at 0 to 2 and
                        // the space at 2.
                        spanString.setSpan((Object)new AbsoluteSizeSpan((int)(this.getTextSize() * 0.5f)), 0, 3, 0);
                        spanString.setSpan((Object)new PaddedSpan("00"), 0, 2, 0);
                    }
                    else
                    {
                        // Seconds-last output such as "12:34 05" (length 8) puts the half-size
                        // span on 5 to 8 and the padded span on 6 to 8.
                        spanString.setSpan((Object)new AbsoluteSizeSpan((int)(this.getTextSize() * 0.5f)), out.length() - 3, out.length(), 0);
                        spanString.setSpan((Object)new PaddedSpan("00"), out.length() - 2, out.length(), 0);
                    }
                }
                else
                {
                    // Walks the output in digit groups of one or two characters and wraps each
                    // group in a DigitSpan (neon) or a TextBadgeSpan (other font styles).
                    for (int i2 = 0; i2 < spanString.length(); ++i2)
                    {
                        final char c = spanString.charAt(i2);
                        if (Character.isDigit(c))
                        {
                            final int j = i2 + 1;
                            // k is the index of the last digit of this group
                            final int k;
                            // k is j only when the next character is also a digit, so groups never
                            // exceed two digits; "12:34" yields "12" and "34".
                            if (j < spanString.length())
                            {
                                if (!Character.isDigit(spanString.charAt(j)))
                                {
                                    k = i2;
                                    // A lone digit after a space, such as the padded hour " 7", is
                                    // styled from the space so the span covers both characters.
                                    if (i2 > 0 && spanString.charAt(i2 - 1) == ' ')
                                    {
                                        --i2;
                                    }
                                }
                                else
                                {
                                    k = j;
                                }
                            }
                            else
                            {
                                k = i2;
                            }
                            final String digit = spanString.toString().substring(i2, k + 1);
                            if (neonStyle > 0)
                            {
                                boolean slimDigitRequested = true;
                                // The trailing group is the seconds; in locales with ASCII digits
                                // it is drawn at half size, including a space before it.
                                if (singleDigitLocale && k + 1 == spanString.length())
                                {
                                    if (i2 > 0 && spanString.charAt(i2 - 1) == ' ')
                                    {
                                        spanString.setSpan((Object)new RelativeSizeSpan(0.5f), i2 - 1, k + 1, 0);
                                    }
                                    else
                                    {
                                        spanString.setSpan((Object)new RelativeSizeSpan(0.5f), i2, k + 1, 0);
                                    }
                                }
                                else if (neonStyle == 3)
                                {
                                    // neonStyle 3 draws the non-seconds groups with the slim digit
                                    // flag off.
                                    slimDigitRequested = false;
                                }
                                spanString.setSpan((Object)new DigitSpan(this.getContext(), neonStyle, slimDigitRequested), i2, k + 1, 0);
                            }
                            else
                            {
                                spanString.setSpan((Object)new TextBadgeSpan(digit, this.getCurrentTextColor(), fontStyle, null), i2, k + 1, 0);
                            }
                            // Skips past the group so its second digit is not styled again.
                            i2 = k;
                        }
                        else if (neonStyle > 0 && (c == ':' || c == '.'))
                        {
                            // Separators in neon styles get their own DigitSpan; style 2 also
                            // halves their size.
                            if (neonStyle == 2)
                            {
                                spanString.setSpan((Object)new RelativeSizeSpan(0.5f), i2, i2 + 1, 0);
                            }
                            spanString.setSpan((Object)new DigitSpan(this.getContext(), neonStyle, false), i2, i2 + 1, 0);
                        }
                    }
                }
                if (tokenHandling)
                {
                    // Inserts the formatted time in front and then deletes the old first line,
                    // which now begins at out.length(). Example: "abcd\nDate" with out "12:34 56"
                    // becomes "12:34 56\nDate".
                    text.insert(0, (CharSequence)spanString);
                    text.replace(out.length(), out.length() + lineEnd, "");
                }
                else if (spans2.length > 0)
                {
                    // Only the first RelativeSizeSpan decides where the time goes.
                    final int start2 = text.getSpanStart((Object)spans2[0]);
                    final int end3 = text.getSpanEnd((Object)spans2[0]);
                    if (start2 == 0)
                    {
                        // A span at the start stays in front: the time goes right after it, and
                        // the old text between the span's end and lineEnd is removed.
                        text.insert(end3, (CharSequence)spanString);
                        text.replace(out.length() + end3, end3 + out.length() + (lineEnd - end3), "");
                    }
                    else
                    {
                        // Otherwise the time goes in front, and the start2 characters that stood
                        // before the span are removed.
                        text.insert(0, (CharSequence)spanString);
                        text.replace(out.length(), out.length() + start2, "");
                    }
                }
            }
        }
        else
        {
            text = new SpannableStringBuilder((CharSequence)str);

            // Setting a smaller font size to the text after newline
            final int nlIndex2 = str.indexOf("\n");
            final int length = str.length();
            if (nlIndex2 >= 0)
            {
                // Lines after the first newline are drawn at 60% of the text size.
                text.setSpan((Object)new AbsoluteSizeSpan((int)(this.getTextSize() * 0.6f)), nlIndex2, length, 0);
                final int atPos = str.indexOf(" [");
                if (atPos >= 0)
                {
                    // Only the space of the first " [" gets a 70% size, and only when a newline
                    // exists.
                    text.setSpan((Object)new AbsoluteSizeSpan((int)(this.getTextSize() * 0.7f)), atPos, atPos + 1, 0);
                }
            }
        }
        this.setText((CharSequence)text);
        // Text cycling: a single text is shown once and nothing is posted for it.
        if (!clockMode)
        {
            if (texts.length > 1)
            {
                // A window that went GONE stops the cycle here; onAttachedToWindow or setNeonText
                // must run to restart it.
                if (hiddenByWindow)
                {
                    this.attached = false;
                    this.stopped = true;
                    this.cancelScheduled();
                }
                if (!this.stopped)
                {
                    this.startAnimation(this.fadeInAnimation);
                    // getAnimation() is non-null when startAnimation passed its gate or an earlier
                    // animation is still set, so animated views wait shortDelay (mode 1) and
                    // others longDelay (mode 2).
                    if (this.getAnimation() != null)
                    {
                        if ((this.shortDelay > 0))
                            this.scheduler.postDelayed((Runnable)new TextCycleRunnable(this,(byte)1), (long)this.shortDelay);
                    }
                    else if (this.longDelay > 0)
                    {
                        this.scheduler.postDelayed((Runnable)new TextCycleRunnable(this,(byte)2), (long)this.longDelay);
                    }
                }
            }
            return;
        }
        if (hiddenByWindow)
        {
            this.attached = false;
            this.stopped = true;
            this.cancelScheduled();
        }
        if (!this.stopped)
        {
            // Clock mode: the delay lands on the next whole second; at 250 ms into the current
            // second the post is due in 750 ms.
            this.scheduler.postDelayed((Runnable)new TextCycleRunnable(this,(byte)0), 1000 - zonedDateTime.getNano() / 1000000);
        }
    }

    public final void cancelScheduled()
    {
        // A null token removes every pending callback and message on scheduler, not just the last
        // one posted.
        this.scheduler.removeCallbacksAndMessages((Object)null);
        if (this.getAnimation() != null)
        {
            this.getAnimation().cancel();
        }
    }

    public final void advance(final int adv)
    {
        if (this.texts == null) return;
        if (this.shuffled)
        {
            if (this.shuffledOrder != null && this.shuffledOrder.size() == this.texts.length)
            {
                // Adding texts.length keeps a negative step in range: position 0, adv -1, 3 texts
                // gives (0 - 1 + 3) % 3 = 2. Steps below -length would still give a negative
                // index.
                position = (position + adv + texts.length) % texts.length;
            }
            else
            {
                // A missing order, or one sized for another text array, is rebuilt as a shuffled
                // list of 0 to length - 1, and display restarts at its first entry.
                this.shuffledOrder = (List)IntStream.range(0, this.texts.length).boxed().collect(Collectors.toList());
                Collections.shuffle(this.shuffledOrder);
                this.position = 0;
            }
        }
        else
        {
            position = (position + adv + texts.length) % texts.length;
        }
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Re-attaching clears the hidden flag and restarts from the first text, so a cycle stopped
        // while hidden resumes here; stopped itself is left as it is.
        this.attached = true;
        this.hiddenByWindow = false;
        this.position = 0;
        this.updateText();
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        this.attached = false;
        // Pending ticks, the animation and any countdown timer are ended so no callback runs
        // against a detached view.
        this.cancelScheduled();
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The gradient is rebuilt only when the bounds changed, running from top to bottom of the
        // text's height axis, which is the view's width when vertical.
        if (changed && gradientEndColor != Color.TRANSPARENT)
        {
            if (vertical)
            {
                gradient = new LinearGradient(0,0,0,this.getWidth(),gradientStartColor,gradientEndColor,Shader.TileMode.CLAMP);
                getPaint().setShader(gradient);
            }
            else
            {
                gradient = new LinearGradient(0,0,0, getHeight(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                getPaint().setShader(gradient);
            }
        }
        refreshSelectionState();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (vertical)
        {
            // measure with swapped dimensions, the text is drawn rotated
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            // The text was measured in the swapped frame, so its width becomes the view's height
            // and its height the view's width.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // Builds the gradient lazily when no layout change has done so yet.
        if (gradient == null && gradientEndColor != Color.TRANSPARENT)
        {
            if (vertical)
                gradient = new LinearGradient(0,0,0,this.getWidth(),gradientStartColor,gradientEndColor,Shader.TileMode.CLAMP);
            else
                gradient = new LinearGradient(0,0,0, getHeight(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        }
        if (!vertical)
        {
            // Without shadow, or with transparent paint, the gradient shader is applied and the
            // platform draws normally.
            if (!shadowEnabled || getPaint().getColor() == Color.TRANSPARENT)
            {
                getPaint().setShader(gradient);
            }
            else
            {
                // Shadow offset scales with text size but is at least 1 px; for 60 px text it is
                // 1.2 px with a 2 px blur radius.
                final float shadowOffset = Math.max(getTextSize() / 50.0f, 1.0f);
                if (getLetterSpacing() < 0.001f)
                {
                    // Letter spacing near zero uses a real shadow layer offset down-right; any
                    // wider spacing uses the stroked outline pass below instead.
                    setShadowLayer(getTextSize() / 30.0f,shadowOffset,shadowOffset / 2,shadowColor);
                }
                else
                {
                    // Draws the text once as a stroke twice the offset wide in shadowColor, then
                    // puts the fill style and the text colour back before the normal pass.
                    getPaint().setStyle(Paint.Style.STROKE);
                    getPaint().setStrokeWidth(shadowOffset * 2.0f);
                    final int textColor = getCurrentTextColor();
                    setTextColor(shadowColor);
                    super.onDraw(canvas);
                    getPaint().setStyle(Paint.Style.FILL);
                    setTextColor(textColor);
                }
                // The shader is cleared so the first pass below draws the shadow in the plain
                // colour; the gradient is laid on by the second pass.
                getPaint().setShader((Shader)null);
            }
        }
        if (vertical)
        {
            Layout layout = this.getLayout();
            if (layout != null)
            {
                TextPaint paint = this.getPaint();
                paint.setColor(getCurrentTextColor());
                paint.drawableState = this.getDrawableState();
                Drawable[] drawables = this.getCompoundDrawables();
                this.getPaint().setShader(gradient);
                canvas.save();
                // A 90 degree turn after shifting right by width minus top padding puts the text's
                // top at the view's right edge; the other case shifts to the bottom and turns -90
                // degrees.
                if (this.layoutRotated)
                {
                    canvas.translate((this.getWidth() - this.getPaddingTop()), 0.0f);
                    canvas.rotate(90.0f);
                }
                else
                {
                    canvas.translate(this.getPaddingTop(), this.getHeight());
                    canvas.rotate(-90.0f);
                }
                // The platform's layout.draw leaves out compound drawables and padding, so the
                // left compound padding is added by hand; the drawables are painted separately
                // below.
                canvas.translate(this.getCompoundPaddingLeft(), 0.0f);
                // With shadow on, a shadow pass without shader comes first, then the normal pass,
                // and when a gradient exists a last gradient pass without shadow on top.
                if (this.shadowEnabled)
                {
                    final float shadowOffset = Math.max(getTextSize() / 80.0f, 1.0f);
                    setShadowLayer(getTextSize() / 40.0f, shadowOffset, shadowOffset, shadowColor);
                    paint.setShader(null);
                    layout.draw(canvas);
                }
                int padding= this.getPaddingStart();
                Drawable ld=drawables[0];
                if(ld!=null)padding+=ld.getBounds().width();
                layout.draw(canvas);
                if (this.shadowEnabled && gradient != null)
                {
                    paint.clearShadowLayer();
                    paint.setShader(gradient);
                    layout.draw(canvas);
                }
                // The bar is drawn while the canvas is still turned, so it follows the rotated
                // text.
                if (totalDuration > 0)
                {
                    drawProgressBar(canvas);
                }
                canvas.restore();
                // getCompoundDrawables returns left, top, right, bottom; the left, right and
                // bottom drawables are each drawn in a freshly turned frame.
                if (drawables[0] != null)
                {
                    canvas.save();
                    if ((this.layoutRotated))
                    {
                        canvas.translate((this.getWidth()), 0.0f);
                        canvas.rotate(90.0f);
                    }
                    else
                    {
                        canvas.translate(0.0f, this.getHeight());
                        canvas.rotate(-90.0f);
                    }
                    // The left drawable is indented by twice the start padding and centred across
                    // the view's width, which is the text's height axis.
                    canvas.translate(this.getPaddingStart() * 2, (this.getWidth() - drawables[0].getBounds().height()) / 2);
                    drawables[0].draw(canvas);
                    canvas.restore();
                }
                if (drawables[2] != null)
                {
                    canvas.save();
                    if (this.layoutRotated)
                    {
                        canvas.translate(this.getWidth(), 0.0f);
                        canvas.rotate(90.0f);
                    }
                    else
                    {
                        canvas.translate(0.0f, this.getHeight());
                        canvas.rotate(-90.0f);
                    }
                    // The right drawable is pushed to the far end of the text axis, whose length
                    // is the view's height.
                    canvas.translate((getHeight() - drawables[2].getBounds().width()), 0.0f);
                    drawables[2].draw(canvas);
                    canvas.restore();
                }
                if (drawables[3] != null)
                {
                    canvas.save();
                    if (this.layoutRotated)
                    {
                        canvas.translate(this.getWidth(), 0.0f);
                        canvas.rotate(90.0f);
                    }
                    else
                    {
                        canvas.translate(0.0f, this.getHeight());
                        canvas.rotate(-90.0f);
                    }
                    // The bottom drawable is placed against the far edge of the turned frame.
                    canvas.translate(0.0f, this.getWidth() - drawables[3].getBounds().height());
                    drawables[3].draw(canvas);
                    canvas.restore();
                }
            }
        }
        else
        {
            super.onDraw(canvas);
            if (shadowEnabled && gradient != null)
            {
                getPaint().clearShadowLayer();
                getPaint().setShader(gradient);
                super.onDraw(canvas);
            }
            if (totalDuration > 0)
            {
                drawProgressBar(canvas);
            }
        }
    }

    /**
     * Every scroll request is ignored, so the text is never shifted from its origin.
     */
    @Override
    public final void scrollTo(int scrollx, int scrolly)
    {
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE and VISIBLE change the flag; INVISIBLE leaves it as it was, and the flag is
        // acted on at the next updateText.
        if (visibility == View.GONE)
        {
            hiddenByWindow = true;
        }
        else if (visibility == View.VISIBLE)
        {
            hiddenByWindow = false;
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refreshSelectionState();
    }

    public final void refreshSelectionState()
    {
        // The first call captures the highlight colour before this method ever sets it
        // transparent.
        if (!highlightSaved)
        {
            savedHighlightColor = getHighlightColor(); // save original color (might be user-defined)
            highlightSaved = true;
        }

        boolean overflow = false;
        // Overflow is checked only while selected or focused, and only on the first line.
        if (isSelected() || isFocused())
        {
            Layout layout = getLayout();
            if (layout != null)
            {
                int availableWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
                float lineWidth = layout.getLineWidth(0);
                // Example: a 400 px view with 20 px compound padding on each side has 360 px free,
                // so a 380 px first line counts as overflow.
                if (lineWidth > availableWidth)
                    overflow = true;
            }
        }

        if (overflow)
        {
            // The movement method is captured only when entering the suspended state, so repeated
            // overflow calls do not replace it with the null set below.
            if (!movementSuspended)
                savedMovementMethod = getMovementMethod();
            movementSuspended = true;
            setMovementMethod(null);
            setHighlightColor(Color.TRANSPARENT); // hide highlight
            if (getText() instanceof Spannable)
            {
                Selection.removeSelection((Spannable)getText());
            }
        }
        else
        {
            movementSuspended = false;
            if (savedMovementMethod != null)
            {
                setMovementMethod(savedMovementMethod);
            }
            setHighlightColor(savedHighlightColor); // restore user-defined color
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // While overflowing, touches are refused entirely, so no selection or click handling
        // reaches the platform.
        if (movementSuspended)
        {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public final void drawProgressBar(Canvas canvas)
    {
        final int width,height;
        // width here is the cross axis and height the text axis: the view's own width and height
        // when vertical, swapped otherwise.
        if (vertical)
        {
            width = getWidth();
            height = getHeight();
        }
        else
        {
            width = getHeight();
            height = getWidth();
        }
        // Half the line height sets the band height the bar sits in and matches the strip
        // setCurrentTime invalidates.
        final int lhs = getLineHeight()/2;
        if (currentTime >= 0 && totalDuration > 0) {
            final int padding=getPaddingStart();
            // Records the second being drawn so setCurrentTime can skip repaints within the same
            // second.
            lastDisplayedSecond = currentTime/1000;
            String cur = formatDuration(currentTime);
            Paint barPaint = new Paint();
            barPaint.setTypeface(this.getTypeface());
            barPaint.setColor(progressColor);
            barPaint.setTextSize(timeTextSize/2);
            Rect curBounds = new Rect();
            Rect totalBounds = new Rect();
            Rect mxBounds=new Rect();
            barPaint.getTextBounds(maxTimeText,0,maxTimeText.length(),mxBounds);
            barPaint.getTextBounds(cur, 0, cur.length(), curBounds);
            barPaint.getTextBounds(totalText, 0, totalText.length(), totalBounds);
            final int x,y;
            if(vertical)
            {
                x=-getCompoundPaddingLeft();
                y=(width-(int)(lhs*0.2f))-getPaddingTop();
            }
            else
            {
                x=0;
                y=(width-(int)(lhs*0.2f))+lhs-getPaddingBottom();
            }
            canvas.drawText(cur, x+padding, y, barPaint);
            // The total time is right-aligned at the far end, shifted left by half the widths of
            // the widest label and of the total text.
            canvas.drawText(totalText, x+(height-padding)-((mxBounds.width()+totalBounds.width()) / 2.0f), y, barPaint);
            barPaint.setColor(Color.DKGRAY); // gray background
            // The grey track runs between the two reserved label widths, in a thin band from 0.35
            // to 0.15 line-height halves above the baseline.
            canvas.drawRect(x+padding+ mxBounds.width(), y - lhs * 0.35f, x+height-padding - mxBounds.width(),y-lhs*0.15f,barPaint);
            barPaint.setColor(progressColor);
            float progressLeft=x+padding+mxBounds.width();
            // Fill length is the elapsed fraction of the track: 30000 of 120000 ms fills a quarter
            // of the length left after the labels and padding.
            float progressWidth = (float) currentTime /totalDuration*(height-(mxBounds.width()*2+padding*2));
            canvas.drawRect(progressLeft, y - lhs*0.35f, progressLeft+progressWidth, y - lhs*0.15f,barPaint);
        }
    }
    public void setCurrentTime(int time)
    {
        currentTime = time;
        // Times in the same second, such as 1500 and 1999 ms, share second 1 and trigger no
        // repaint.
        if (!(lastDisplayedSecond == time/1000))
        {
            // Invalidates only the strip half a line high along the bottom of the text axis, where
            // drawProgressBar paints.
            Rect dirty = vertical?(new Rect(0, getWidth()-getLineHeight()/2, getHeight(), getWidth())):(new Rect(0, getHeight()-getLineHeight()/2, getWidth(), getHeight()));
            invalidate(dirty);
        }
    }
    public void setEnableAnimation(boolean enabled)
    {
        this.animationEnabled = enabled;
    }
    /**
     * Re-applying the current drawables makes the view refresh them after the flag changes;
     * nothing is done when there is no left drawable.
     */
    public void setLeftDrawableTooLarge(boolean tooLarge)
    {
        leftDrawableTooLarge = tooLarge;
        Drawable[] d=getCompoundDrawables();
        final Drawable arrow=d[0];
        if(arrow!=null)
        {
            setCompoundDrawables(d[0], d[1], d[2], d[3]);
        }

    }
    public void setPlayTextDirection(boolean forward)
    {
        // Forward play puts the arrow on the right, backward on the left, and each call replaces
        // all four compound drawables.
        if (forward)
        {
            setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getDrawable(R.drawable.ic_arrow_right), null);
        }
        else
        {
            setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.ic_arrow_left), null, null, null);
        }
        playDirectionForward = forward;
    }

    /*
     * Selecting is applied after a 2 second delay; deselecting is immediate
     */
    @Override
    public void setSelected(boolean selected)
    {
        mainHandler.removeCallbacksAndMessages(null); // cancel any pending
        if (selected)
        {
            // An InitTask with code 10 is posted for 2000 ms later; a deselect or another select
            // inside that window cancels it.
            mainHandler.postDelayed((Runnable) new InitTask(this, (byte) 10), 2000);
        }
        else
        {
            super.setSelected(false);
        }
    }
    /**
     * Applies the selected state right away, without the delay set in setSelected.
     */
    public final void selectNow()
    {
        super.setSelected(true);
    }

    @Override
    public final void setTextSize(int unit, float size)
    {
        super.setTextSize(unit, size);
        // Converts the size from the given unit to pixels with the display metrics, so the
        // progress labels follow the current text size.
        timeTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
    }

    public void setTimeZone(ZoneId zone)
    {
        zoneId = zone;
    }
    @Override
    public final void startAnimation(Animation animation)
    {
        // Animations are dropped unless the view is attached, not stopped and animation is
        // enabled; the default is disabled.
        if (this.attached && !this.stopped && animationEnabled)
        {
            super.startAnimation(animation);
        }
    }
    public final void initialize()
    {
        this.fadeInAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fadein);
        // Both fades are set to 2500 ms, overriding the durations in the animation resources.
        this.fadeInAnimation.setDuration(2500L);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.fadeout);
        this.fadeOutAnimation.setDuration(2500L);
        // The no-argument Handler binds to the looper of the thread that builds the view.
        this.scheduler = new Handler();
        attached = true;

        this.getResources();
        // The first system locale, not the app's own configuration, sets the clock patterns and
        // digit checks.
        locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        use12Hour = CommonUtils.isRightToLeftLocale();
        if (use12Hour)
        {
            // Formatting the number 1 with the locale's NumberFormat shows whether it uses ASCII
            // digits.
            singleDigitLocale = NumberFormat.getInstance(Resources.getSystem().getConfiguration().getLocales().get(0)).format(1).equals("1");
        }
    }
    public final void setNeonText(Spannable text, String style, int fontStyle)
    {
        this.hiddenByWindow = false;
        this.clockMode = true;
        // Each known style name sets a neon level; any other name applies fontStyle instead and
        // leaves neonStyle as it was.
        if ("neon".equals(style))
        {
            neonStyle = 1;
        }
        else if ("neon2".equals(style))
        {
            neonStyle = 2;
        }
        else if ("neon3".equals(style))
        {
            neonStyle = 3;
        }
        else if ("neon4".equals(style))
        {
            neonStyle = 4;
        }
        else
        {
            this.fontStyle = fontStyle;
        }
        this.texts = new CharSequence[]{(CharSequence)text};
        this.cancelScheduled();
        this.position = 0;
        // A stopped view is revived before updating, so the clock starts ticking again.
        if(stopped)
        {
            this.attached = true;
            this.stopped = false;
            this.updateText();
            invalidate();
        }
        else
        {
            this.updateText();
        }
    }
    public final void setClickAction(InformationDisplayActivity activity, List pending, boolean isClockText, int msgTextLength, int size)
    {
        // The click handler gets this view, the pending list, the activity and the size values
        // given here.
        final Object pt = new PreviewHolder(this, pending, activity, isClockText, msgTextLength, size);
        this.setOnClickListener((View.OnClickListener) pt);
    }

    public final void setShadow(int shadowColor, boolean enabled)
    {
        this.shadowEnabled = enabled;
        if (this.shadowEnabled)
        {
            // A transparent colour falls back to black. Disabling the shadow keeps the last
            // colour.
            this.shadowColor = (shadowColor == Color.TRANSPARENT) ? Color.BLACK : shadowColor;
        }
    }
    public final void setTexts(String[] text, boolean shuffle, boolean isClock)
    {
        this.shuffleRequested = shuffle;
        this.clockMode = false;
        // The isClock argument turns on shuffled order; shuffle itself is only stored in
        // shuffleRequested.
        this.shuffled = isClock;
        // An empty array is logged and ignored, keeping the previous texts and schedule.
        if (text.length < 1)
        {
            Logger2.error("There must be at least one text");
        }
        else
        {
            this.texts = text;
            this.cancelScheduled();
            if (isClock)
            {
                // advance(0) builds a new shuffled order when none fits; otherwise it leaves
                // position unchanged.
                this.advance(0);
            }
            else
            {
                this.position = 0;
            }
            this.updateText();
        }
    }

    public final void setCountdown(int color, long duration)
    {
        progressColor=color;
        totalText=formatDuration(duration);
        // Under one hour the labels are mm:ss, so a three-part reserve label is used only for
        // longer durations.
        if(duration<60*60*1000)
        {
            maxTimeText="999:99";
        }
        else
        {
            maxTimeText="999:99:99";
        }
        // A positive duration makes onDraw call drawProgressBar; zero hides the bar.
        totalDuration=duration;
    }
}
