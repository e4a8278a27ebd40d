/*
 * Draws an analog clock whose look comes from a WidgetConfig. updateFace turns the config into a
 * face drawable and either hand drawables or line paints, and stores them in fields. onMeasure
 * records the view size. onDraw reads the current local time on every call and draws, in order,
 * the face, the optional foreground, then the hour, minute and second hands. config has to be
 * assigned and updateFace called before drawing, since onDraw only draws what those fields hold.
 * Face index 24 switches to a 24-hour dial where one hand turns once a day, optionally with the
 * minute number shown in a bubble.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;

import java.time.LocalTime;

public abstract class AnalogFaceView extends View {
    /**
     * Read by updateFace without a null check, so it must be set before updateFace runs.
     */
    public WidgetConfig config;
    public Drawable face;
    /**
     * Drawn over the face at full view bounds and under all hands.
     */
    public Drawable faceForeground = null;
    public Drawable hourHand;
    public Drawable minuteHand;
    public Drawable secondHand;
    /**
     * True only for face index 24. It makes the hour hand turn once per day and enables the minute
     * number bubble.
     */
    public boolean mirrored = false;
    /**
     * When non-null, onDraw draws the hour hand as a line with this paint and ignores hourHand;
     * the same holds for minutePaint and secondPaint.
     */
    public Paint hourPaint = null;
    public Paint minutePaint = null;
    /**
     * Created only for the mirrored face with minute numbers, and used only in onDraw's mirrored
     * minute branch.
     */
    public Paint textPaint = null;
    public Paint secondPaint = null;
    public final Rect textBounds = new Rect();
    /**
     * Taken from the measure specs in onMeasure; every length in onDraw scales with these.
     */
    public int width, height;
    public int hour;
    public int minute;
    public int second;
    public int nano;
    public int subSecond;

    public AnalogFaceView(InformationDisplayActivity context) {
        super(context);
    }

    /**
     * Builds the face and hands from config for the given face index. Only mirrored is reset
     * first, so face, the paints and the hands keep earlier values unless a branch below
     * overwrites them.
     */
    public final void updateFace(int faceIndex, Typeface typeface, float canvasWidth) {
        String customIconPath = config.customFacePath;
        int ringWidth = config.ringWidth;
        boolean outline = "outline".equals(config.faceStyle);
        boolean secondHandEnabled = config.showSecondHand;
        String assetSuffix = config.handStyle;

        // faceColor tints the face and its markers; faceAccentColor fills the face of the drawn
        // styles.
        int tintColor = config.faceColor;
        int moonColor = config.faceAccentColor;
        int color = config.hourHandColor;
        int color1 = config.minuteHandColor;
        int color2 = config.secondHandColor;


        // The "hand_rectangle_shadow" style draws hands as shadowed lines instead of images.
        if ("hand_rectangle_shadow".equals(assetSuffix)) {
            hourPaint = new Paint();
            hourPaint.setColor(color);
            hourPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            minutePaint = new Paint();
            minutePaint.setColor(color1);
            minutePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Face 9 shows its seconds as a tinted light ring, so it gets no line paint for them.
            if (secondHandEnabled && faceIndex != 9) {
                secondPaint = new Paint();
                secondPaint.setColor(color2);
                secondPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
        }

        mirrored = false;
        if (faceIndex == 24) {
            mirrored = true;
        } else if (faceIndex == 1) {
            // With a zero or negative ring width, face keeps whatever it held before.
            if (ringWidth > 0) {
                face = new RingDrawable(tintColor, ringWidth, outline);
            }
        } else if (faceIndex == 13) {
            face = new ClockFaceDrawable(getContext(), config.faceSource, false);
        } else if (faceIndex == 2) {
            face = new ThreeColorDrawable();
            ((ThreeColorDrawable) face).outlinePaint.setColor(tintColor);
            ((ThreeColorDrawable) face).markPaint.setColor(tintColor);
            face.invalidateSelf();
            ((ThreeColorDrawable) face).facePaint.setColor(moonColor);
            face.invalidateSelf();
            face.invalidateSelf();
        } else if ((faceIndex == 3) || (faceIndex == 14)) {
            // Color.luminance is in 0 to 1. Black against white differs by 1 and picks variant 2;
            // a difference under 0.15 picks variant 1.
            if (Math.abs(Color.luminance(moonColor) - Color.luminance(tintColor)) < .15f) {
                face = new FaceDrawable(1); // low contrast
            } else {
                face = new FaceDrawable(2); // enough contrast
            }
            if (faceIndex == 14) {
                ((FaceDrawable) face).rounded = true;
            }
            ((FaceDrawable) face).markerPaint.setColor(tintColor);
            face.invalidateSelf();
            ((FaceDrawable) face).facePaint.setColor(moonColor);
            face.invalidateSelf();
            ((FaceDrawable) face).detailPaint.setColor(moonColor);
            face.invalidateSelf();
        } else if (faceIndex == 5 && customIconPath != null) { // Custom
            int lastSlashIndex = customIconPath.lastIndexOf("/");
            if (lastSlashIndex >= 0) {
                String name = customIconPath.substring(lastSlashIndex + 1);
                if (customIconPath.startsWith("android.resource")) {
                    int resId = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
                    face = getContext().getDrawable(resId);
                } else {
                    face = Drawable.createFromPath(getContext().getFilesDir() + "/" + name);
                }
            }
        } else if (faceIndex <= 9) {
            int faceId = getResources().getIdentifier("clock_face_" + faceIndex, "drawable", getContext().getPackageName());
            face = getContext().getDrawable(faceId);
        }

        // Faces 1, 5, 6 and 7 keep their own colours, and a tint colour of 0 means no tint.
        if ((face != null) && (tintColor != 0) && !((faceIndex == 1) || (faceIndex == 5) || (faceIndex == 6) || (faceIndex == 7))) {
            face.setTint(tintColor);
        }

        int hourHandId = 0;
        int minuteHandId = 0;
        if (mirrored) {
            // A single hand is drawn with the minute image, but onDraw turns it at the hour angle.
            if (!config.showMinuteNumber) { // no numbers, the single hand uses the minute hand image
                hourHandId = getResources().getIdentifier("clock_minute_" + assetSuffix, "drawable", getContext().getPackageName());
                minuteHand = null;
            } else {
                textPaint = new Paint();
                textPaint.setTypeface(typeface);
                // Starts at 15% of the canvas width, minus 7.5% per step. For example, a width of
                // 400 gives 60; Orbitron (2 steps) gives 0.85 × 60 = 51.
                float textSize = canvasWidth * .15f;
                // wider fonts get a smaller text size
                int sizeSteps;
                switch (config.fontName) {
                    case "Audiowide" -> sizeSteps = 1;
                    case "Orbitron" -> sizeSteps = 2;
                    case "5by7", "Matrix Complex NC" -> sizeSteps = 3;
                    default -> sizeSteps = 0;
                }
                textPaint.setTextSize((1f - sizeSteps * .075f) * textSize);
                textPaint.setTextAlign(Paint.Align.CENTER);


                hourHandId = getResources().getIdentifier("clock_hour_" + assetSuffix, "drawable", getContext().getPackageName());
                minuteHandId = getResources().getIdentifier("clock_minute_" + assetSuffix, "drawable", getContext().getPackageName());
            }
        } else {
            hourHandId = getResources().getIdentifier("clock_hour_" + assetSuffix, "drawable", getContext().getPackageName());
            minuteHandId = getResources().getIdentifier("clock_minute_" + assetSuffix, "drawable", getContext().getPackageName());
        }

        // getIdentifier returns 0 when no drawable has that name, so a missing asset leaves the
        // earlier hand in place.
        if (hourHandId > 0) {
            hourHand = getContext().getDrawable(hourHandId);
            hourHand.setTint(color);
        }

        if (minuteHandId > 0) {
            minuteHand = getContext().getDrawable(minuteHandId);
            minuteHand.setTint(color1);
        }

        if (faceIndex == 9) {
            int resId = R.drawable.clock_light_ring;
            if (secondHandEnabled) {
                secondHand = getContext().getDrawable(resId);
                // LightingColorFilter multiplies each channel by color2 and adds nothing, which
                // colours the ring while keeping its shading.
                var lightingColorFilter = new LightingColorFilter(color2, 0);
                secondHand.setColorFilter(lightingColorFilter);
            }
        } else {
            // Other faces load a second-hand image named after the hand style. It is applied only
            // when seconds are enabled and the asset exists.
            int resId = getResources().getIdentifier("clock_second_" + assetSuffix, "drawable", getContext().getPackageName());

            if (secondHandEnabled && (resId > 0)) {
                secondHand = getContext().getDrawable(resId);
                secondHand.setTint(color2);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LocalTime localTime = LocalTime.now();
        hour = localTime.getHour();
        minute = localTime.getMinute();
        second = localTime.getSecond();
        nano = localTime.getNano();
        subSecond = (int) (localTime.getNano() / 1000000 / 1000f);

        if (face != null) {
            // A face more than 5% taller than wide keeps the full width and overflows evenly above
            // and below; for a 100×100 view and ratio 1.2, the bounds run from −10 to 110. One
            // more than 5% wider keeps the full height; ratio 0.8 gives a width of 125 and bounds
            // from −12 to 112.
            float heightWidthRatio = (float) face.getIntrinsicHeight() / face.getIntrinsicWidth();
            if (heightWidthRatio > 1.05f) {
                float overflow = heightWidthRatio - 1;
                face.setBounds(0, (int) (-height * overflow / 2f), width, (int) ((overflow / 2f + 1) * height));
            } else if (heightWidthRatio < .95f) {
                float scaledWidth = width / heightWidthRatio;
                face.setBounds((int) (width - scaledWidth) / 2, 0, (int) (scaledWidth + width) / 2, height);
            } else {
                face.setBounds(0, 0, width, height);
            }
            face.draw(canvas);
        }
        if (faceForeground != null) {
            faceForeground.setBounds(0, 0, width, height);
            faceForeground.draw(canvas);
        }

        // These are the centre coordinates in whole pixels.
        int h = width / 2;
        int v = height / 2;
        float minuteDegrees;
        float hourDegrees;
        if (mirrored) {
            // 15° per hour plus a quarter degree per minute, offset by 180 so midnight points
            // down; 06:00 gives 270°. In the 12-hour case 15:30 gives 465°, which is drawn the
            // same as 105°.
            hourDegrees = 180 + (hour * 15) + minute / 4f;
        } else {
            // 30° per hour plus half a degree per minute
            hourDegrees = (hour * 30) + minute / 2f;
        }

        if (hourPaint != null) {
            // The line starts 5% of the height behind the centre and ends length ahead of it. With
            // y growing downwards, 0° points straight up and angles run clockwise.
            double radians = (float) Math.toRadians(hourDegrees); // Convert degrees to radians
            float length = height / 4.5f;
            float startX = (float) (h - 0.05 * height * Math.sin(radians));
            float startY = (float) (v + 0.05 * height * Math.cos(radians));
            float endX = (float) (h + length * Math.sin(radians));
            float endY = (float) (v - length * Math.cos(radians));
            hourPaint.setStrokeWidth(height / 30);
            // When the contrast colour is opaque black, a small shadow is offset down and to the
            // right. Otherwise an unshifted glow with a larger radius is drawn.
            int shadowColor = (Integer) FontCache.contrastColors(hourPaint.getColor(), 0).first;
            float radius = shadowColor == -16777216 ? height / 500F : height / 120f;
            float offset = shadowColor == -16777216 ? height / 250F : 0;
            hourPaint.setShadowLayer(radius, offset, offset, shadowColor);
            canvas.drawLine(startX, startY, endX, endY, hourPaint);
        } else if (hourHand != null) {
            // The canvas is rotated about the centre, the drawable is drawn at full size, then the
            // rotation is undone so later hands start unrotated.
            canvas.rotate(hourDegrees, width / 2, height / 2);
            hourHand.setBounds(0, 0, width, height);
            hourHand.draw(canvas);
            canvas.rotate(-hourDegrees, width / 2, height / 2);
        }

        if (minutePaint != null) {
            minuteDegrees = minute * 6;
            double radians = (float) Math.toRadians(minuteDegrees); // Convert degrees to radians
            float length = height / 2.8f;
            float startX = (float) (h - 0.05 * height * Math.sin(radians));
            float startY = (float) (v + 0.05 * height * Math.cos(radians));
            float endX = (float) (h + length * Math.sin(radians));
            float endY = (float) (v - length * Math.cos(radians));
            minutePaint.setStrokeWidth(height / 50f);
            int shadowColor = (Integer) FontCache.contrastColors(minutePaint.getColor(), 0).first;
            float radius = shadowColor == -16777216 ? height / 500F : height / 150f;
            float offset = shadowColor == -16777216 ? height / 250F : 0;
            minutePaint.setShadowLayer(radius, offset, offset, shadowColor);
            canvas.drawLine(startX, startY, endX, endY, minutePaint);
        } else if (minuteHand != null) {
            minuteDegrees = minute * 6;
            canvas.rotate(minuteDegrees, width / 2, height / 2);
            minuteHand.setBounds(0, 0, width, height);
            minuteHand.draw(canvas);
            canvas.rotate(-minuteDegrees, width / 2, height / 2);

            // Draws a bubble at the minute hand's tip, 1/2.25 of the height from the centre: a
            // white disc, a black ring, then the minute in the minute hand colour.
            if (mirrored) {
                minuteDegrees = minute * 6;
                double radians = (float) Math.toRadians(minuteDegrees); // Convert degrees to radians
                float length = height / 2.25f;
                float textX = (float) (h + length * Math.sin(radians));
                float endY = (float) (v - length * Math.cos(radians));
                textPaint.setColor(Color.WHITE);
                textPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(textX, endY, height * .05f, textPaint);
                textPaint.setColor(Color.BLACK);
                textPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(textX, endY, height * .045f, textPaint);
                textPaint.setColor(config.minuteHandColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The text is centred vertically by lowering the baseline by half the digits'
                // measured height.
                textPaint.getTextBounds(minute + "", 0, ("" + minute).length(), textBounds);
                canvas.drawText(minute + "", textX, endY + (textBounds.height() / 2), textPaint);
            }
        }

        if ((secondPaint != null) || (secondHand != null)) {
            if (secondPaint != null) {
                // Six degrees per second, so the line moves in whole-second steps.
                float superMinute = second * 6;
                superMinute += subSecond * 2;
                double radians = (float) Math.toRadians(superMinute); // Convert degrees to radians
                float length = height / 2.4f;
                float startX = (float) (h - 0.05 * height * Math.sin(radians));
                float startY = (float) (v + 0.05 * height * Math.cos(radians));
                float endX = (float) (h + length * Math.sin(radians));
                float endY = (float) (v - length * Math.cos(radians));
                secondPaint.setStrokeWidth(height / 100f);
                int shadowColor = (Integer) FontCache.contrastColors(secondPaint.getColor(), 0).first;
                float radius = shadowColor == -16777216 ? height / 500F : height / 200f;
                float offset = shadowColor == -16777216 ? height / 250F : 0;
                secondPaint.setShadowLayer(radius, offset, offset, shadowColor);
                canvas.drawLine(startX, startY, endX, endY, secondPaint);
            } else if (secondHand != null) {
                canvas.save();
                // Rotate the canvas so the image spins, rounded down to an even number of degrees
                float superMinute = (float) second + ((float) nano / 1000000000);
                superMinute *= 6;
                superMinute = (int) superMinute / 2 * 2;
                canvas.rotate(superMinute, width / 2, height / 2);
                // Draw the image with the rotation
                secondHand.setBounds(0, 0, width, height);
                secondHand.draw(canvas);
                // restore undoes the rotation saved by save, so nothing drawn later is turned.
                canvas.restore();
            }

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are stored whatever the measure mode, and onDraw relies on them.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setFaceForegroundDrawable(Drawable drawable) {
        this.faceForeground = drawable;
    }
}
