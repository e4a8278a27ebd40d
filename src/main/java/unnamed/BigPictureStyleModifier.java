/*
 * Creates a Notification.BigPictureStyle on the holder's builder, which attaches the style to that
 * builder, then sets its picture and large icon. On API 31 and up the picture is passed as an
 * Icon; below that only icons whose getType() is 1 are turned into a Bitmap, with mType 5 cropped
 * into a shadowed circle.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureStyleModifier extends InsetsAnimationCallback {
    public IconCompat bigPicture;
    public IconCompat largeIcon;
    public boolean showLargeIcon;

    @Override
    public final void apply(ExecutorHolder executorHolder) {
        Context context = (Context)executorHolder.context;
        Notification.BigPictureStyle bps = new Notification.BigPictureStyle((Notification.Builder)executorHolder.builder).setBigContentTitle(null);
        IconCompat icon = this.bigPicture;
        if (icon != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                BigPictureStyleCompat.setBigPicture(bps, BitmapHelper.toIcon(icon, context));
            } else if (icon.getType() == 1) {
                IconCompat iconCompat = this.bigPicture;
                Bitmap bitmap;
                // Type -1 yields its object only if that object is a Bitmap, else null.
                switch (iconCompat.mType) {
                    case -1:
                        Object source = iconCompat.mObj1;
                        bitmap = source instanceof Bitmap ? (Bitmap)source : null;
                        break;
                    case 1:
                        bitmap = (Bitmap)iconCompat.mObj1;
                        break;
                    case 5:
                        // Adaptive bitmap: draw it as a circle with a soft shadow
                        Bitmap b = (Bitmap)iconCompat.mObj1;
                        // The circle's diameter is two thirds of the shorter side: a 300x200
                        // bitmap gives iMin 133, center 66.5, radius about 61 and blur about 1.4.
                        int iMin = (int)(Math.min(b.getWidth(), b.getHeight()) * 0.6666667f);
                        bitmap = Bitmap.createBitmap(iMin, iMin, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint(3);
                        float center = 0.5f * iMin;
                        float radius = 0.9166667f * center;
                        float blur = iMin * 0.010416667f;
                        // A transparent color makes the first two circles draw only their shadows,
                        // one offset downward and one centered.
                        paint.setColor(0);
                        paint.setShadowLayer(blur, 0.0f, iMin * 0.020833334f, 1023410176);
                        canvas.drawCircle(center, center, radius, paint);
                        paint.setShadowLayer(blur, 0.0f, 0.0f, 503316480);
                        canvas.drawCircle(center, center, radius, paint);
                        paint.clearShadowLayer();
                        paint.setColor(-16777216);
                        BitmapShader bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        Matrix matrix = new Matrix();
                        // The shift centers the source in the output; for 300x200 and iMin 133 it
                        // is (-83.5, -33.5).
                        matrix.setTranslate((-(b.getWidth() - iMin)) / 2.0f, (-(b.getHeight() - iMin)) / 2.0f);
                        bitmapShader.setLocalMatrix(matrix);
                        paint.setShader(bitmapShader);
                        canvas.drawCircle(center, center, radius, paint);
                        canvas.setBitmap(null);
                        break;
                    default:
                        // Other types go to Guard.fail; if that returns, the method exits before
                        // the large icon and API 31 settings are applied.
                        Guard.fail(iconCompat, "called getBitmap() on ");
                        return;
                    }
                bps = bps.bigPicture(bitmap);
            }
        }
        if (this.showLargeIcon) {
            IconCompat largeIconCompat = this.largeIcon;
            // A null largeIcon with the flag set clears the large icon; with the flag off the
            // large icon is left untouched.
            if (largeIconCompat == null) {
                bps.bigLargeIcon((Bitmap) null);
            } else {
                bps.bigLargeIcon(BitmapHelper.toIcon(largeIconCompat, context));
            }
        }
        // API 31 and up also stop the picture showing when collapsed and clear its content
        // description.
        if (Build.VERSION.SDK_INT >= 31) {
            BigPictureStyleCompat.setShowWhenCollapsed(bps, false);
            BigPictureStyleCompat.setContentDescription(bps, null);
        }
    }
}
