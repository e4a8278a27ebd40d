/*
 * Runs one of five actions when a dialog button is pressed, chosen by kind: restore settings from
 * a parsed JSON backup, check a typed unlock code against the stored instance id, install a picked
 * video as the wallpaper, share a URL through a chooser, or confirm a JavaScript prompt with the
 * typed text. payload and context are untyped and each branch casts them to its own types. The
 * objects a caller passes must therefore match the kind, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Size;
import android.webkit.JsPromptResult;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.oblavel.lockscreen.DataSourceFragment;
import com.oblavel.lockscreen.PurchaseItemFragment;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;
import com.oblavel.lockscreen.SettingsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONObject;

/**
 * Multi-purpose OnClickListener for dialogs.
 * <p>
 * Each instance performs exactly one action, selected by {@code kind}.
 */
public final class DialogResultListener implements DialogInterface.OnClickListener{

    /**
     * 0 restores settings, 1 checks a code, 2 sets the video wallpaper, 3 shares, and any other
     * value confirms a JS prompt.
     */
    public final byte kind;

    public final Object payload;

    public final Object context;

    /**
     * Takes payload before context; extraFlag is not stored.
     */
    public DialogResultListener(Object payload, Object context, byte kind, boolean extraFlag) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
    }

    /**
     * Takes context before payload, the reverse of the other constructor.
     */
    public DialogResultListener(Object context, Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Restore settings from a backup.
                JSONObject parsed = (JSONObject) payload;
                // Both keys are removed before serialization, so data_sources holds only the
                // remaining entries; a missing key yields null and its put is skipped.
                String view_mode = (String) parsed.remove("view_mode");
                String screen_orientation = (String) parsed.remove("screen_orientation");
                String dataSources = parsed.toString();
                SettingsActivity activity = (SettingsActivity) context;
                SharedPreferences.Editor editor = activity.preferences.edit();

                editor.putString("data_sources", dataSources);
                // A view_mode of "expand" is stored as "normal"; other values are kept as they
                // are.
                if (view_mode != null) editor.putString("view_mode",
                        "expand".equals(view_mode) ? "normal" : view_mode);
                if (screen_orientation != null) editor.putString("screen_orientation", screen_orientation);
                editor.apply();

                for (Fragment f: activity.getSupportFragmentManager().getFragments())
                    for (Fragment f1: f.getChildFragmentManager().getFragments()) {
                        // The break stops only the inner loop, so at most one SettingsFragment is
                        // updated per parent fragment.
                        if (f1.isAdded() && f1 instanceof SettingsFragment) {
                            ((SettingsFragment) f1).updateDataSources();
                            break;
                        }
                    }

                // The broadcast action is the DataSourceFragment class name, sent locally so that
                // its listeners refresh.
                Intent i = new Intent(DataSourceFragment.class.getName());
                BroadcastSender.getInstance(activity).sendBroadcastLocal(i);
                // Reloads the data sources numbered 1 through 10.
                for (int id = 1; id <= 10; id++) activity.reloadDataSource(id);

                Bundle bundle = new Bundle();
                bundle.putString("screen_name", "RestoreSetting");
                bundle.putString("screen_class", "Intent");
                activity.logScreenView(bundle);
                break;
            case 1:
                // In this branch payload is the code field and context is a PurchaseCallback whose
                // activity is used.
                String enteredCode = ((EditText) payload).getText().toString();
                activity = ((PurchaseCallback) context).activity;
                SharedPreferences ap = activity.getSharedPreferences(AppPreferences.getPreferencesName(activity),
                        Context.MODE_PRIVATE);

                String instance_id = ap.getString("instance_id", "");
                // The expected code is the last six characters of instance_id read as hex; for
                // example, a suffix of "0000ff" gives 255, so the user must type 255.
                int code = Integer.parseInt(instance_id.substring(instance_id.length() - 6),
                        16);
                try {
                    // The typed text is parsed as decimal; non-numeric input throws
                    // NumberFormatException, which is caught below, so no toast appears.
                    if (Integer.parseInt(enteredCode) == code) {
                        // The accepted code is saved as purchase_token before the purchased flag
                        // is set.
                        ap.edit().putString("purchase_token", enteredCode).apply();


                        activity.setPurchased(true);
                        // Update PurchaseItemFragments.
                        for (Fragment f: activity.getSupportFragmentManager().getFragments()) {
                            for (Fragment f1: f.getChildFragmentManager().getFragments()) {

                                if (f1 instanceof PurchaseItemFragment) {
                                    // Passes the fragment's view to refresh its purchase buttons;
                                    // only the first PurchaseItemFragment under each parent is
                                    // updated.
                                    MiscUtils.updatePurchaseButtons(f1.getView(), null);
                                    break;
                                }
                            }
                        }

                        Toast.makeText(activity.getApplication(), R.string.code_success,
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity.getApplication(), R.string.code_invalid,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    // Ignore a non-numeric code.
                }
                break;
            case 2:
                // In this branch payload is the picked video Uri and context is the
                // SettingsActivity.
                activity = (SettingsActivity) context;
                InputStream inputStream = null;
                try {
                    // The files are rotated oldest first (delete _2, move _1 to _2, move current
                    // to _1), so each rename target is cleared before use and two earlier
                    // wallpapers are kept.
                    File next = new File(activity.getFilesDir(), "wallpaper.video");
                    File priv1 = new File(activity.getFilesDir(), "wallpaper_1.video");
                    File priv2 = new File(activity.getFilesDir(), "wallpaper_2.video");
                    if (priv2.exists()) //noinspection ResultOfMethodCallIgnored
                        priv2.delete();
                    if (priv1.exists()) //noinspection ResultOfMethodCallIgnored
                        priv1.renameTo(priv2);
                    if (next.exists()) //noinspection ResultOfMethodCallIgnored
                        next.renameTo(priv1);

                    // Rotate the image wallpapers as well.
                    File nextImage = new File(activity.getFilesDir(), "wallpaper");
                    File privImage1 = new File(activity.getFilesDir(), "wallpaper_1");
                    File privImage2 = new File(activity.getFilesDir(), "wallpaper_2");
                    if (privImage2.exists()) //noinspection ResultOfMethodCallIgnored
                        privImage2.delete();
                    if (privImage1.exists()) //noinspection ResultOfMethodCallIgnored
                        privImage1.renameTo(privImage2);
                    if (nextImage.exists()) //noinspection ResultOfMethodCallIgnored
                        nextImage.renameTo(privImage1);

                    // The new video is copied into the freed current slot; REPLACE_EXISTING covers
                    // the case where the rename above did not move it.
                    inputStream = activity.getContentResolver().openInputStream((Uri) payload);
                    Files.copy(
                            inputStream,
                            next.toPath(),
                            StandardCopyOption.REPLACE_EXISTING);

                    Bitmap source;
                    // API 31 and later use the activity's helper at 384x384; older versions use
                    // the path-based MINI_KIND thumbnail.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        source = SettingsActivity.createVideoThumbnail(next, new Size(384, 384));
                    else source = ThumbnailUtils.createVideoThumbnail(next.getCanonicalPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    // A missing thumbnail is turned into an IOException so that the catch block
                    // rolls back the rotation.
                    if (source == null) throw new IOException("No thumbnail for video");

                    // The preview is scaled to a quarter of the screen height, keeping the aspect
                    // ratio; for example, a 1920x1080 source on a 2400-pixel screen becomes
                    // 1066x600.
                    float ratio = (float) source.getWidth() / source.getHeight();
                    int height = activity.displayMetrics.heightPixels;

                    source = Bitmap.createScaledBitmap(source, (int) (ratio * height /4), height/4, true);
                    FileOutputStream out = new FileOutputStream(nextImage);
                    // PNG is used when the bitmap has alpha and JPEG otherwise, both at quality
                    // 100.
                    if (source.hasAlpha())
                        source.compress(Bitmap.CompressFormat.PNG, 100, out);
                    else source.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();

                    // "inside" is written only when no scale is set, so an existing choice is
                    // kept.
                    if (!activity.preferences.contains("video_wallpaper_scale"))
                        activity.preferences.edit().putString("video_wallpaper_scale", "inside").apply();
                    // wallpaper_path is cleared in its own apply before the editor below sets it
                    // to gallery_wallpaper together with show_wallpaper.
                    activity.preferences.edit().putString("wallpaper_path", "").apply();

                    SharedPreferences.Editor editor1 = activity.preferences.edit();
                    editor1.putBoolean("show_wallpaper", true);
                    editor1.putString("wallpaper_path", "gallery_wallpaper");
                    editor1.apply();

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("screen_name", "ReceivedVideo");
                    bundle1.putString("screen_class", "Intent");
                    activity.logScreenView(bundle1);
                } catch (IOException | SecurityException e) {
                    // On failure only one level is rolled back: each _1 file returns to the
                    // current slot, while the _2 files stay where they are.
                    e.printStackTrace();
                    File dir = activity.getFilesDir();
                    restorePrevious(new File(dir, "wallpaper.video"), new File(dir, "wallpaper_1.video"));
                    restorePrevious(new File(dir, "wallpaper"), new File(dir, "wallpaper_1"));
                    Toast.makeText(activity.getApplication(), "Unable to load the video",
                            Toast.LENGTH_LONG).show();
                } finally {
                    // The input stream is closed on every path; a close failure is ignored.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                break;
            case 3:
                // In this branch payload is the ShareRequest and context is the URL text.
                ShareRequest request = (ShareRequest) payload;
                String url = (String) context;

                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The ACTION_SEND intent is wrapped in a chooser titled "Share via" and launched
                // from the request's context.
                send = Intent.createChooser(send.putExtra(android.content.Intent.EXTRA_TEXT, url),
                        "Share via");

                IntentLauncher.launch(request.context, send);
                break;
            default:
                // In the default branch context is the prompt's EditText and payload is the
                // pending JsPromptResult.
                EditText editText = (EditText) context;
                JsPromptResult result = (JsPromptResult) payload;

                String text = editText.getText().toString();
                // Confirming hands the typed text back to the page as the prompt's return value.
                result.confirm(text);
        }
    }

    /**
     * Acts only when a previous copy exists: it deletes the current file, then renames the
     * previous one into its place; otherwise the current file is left untouched.
     */
    private static void restorePrevious(File current, File previous) {
        if (previous.exists()) {
            //noinspection ResultOfMethodCallIgnored
            current.delete();
            //noinspection ResultOfMethodCallIgnored
            previous.renameTo(current);
        }
    }
}
