/*
 * Drives a preference screen whose switches stand for runtime permissions, special app access and
 * device-specific settings screens, and whose rows stand for display slots. onCreate fetches the
 * shared preferences. onCreatePreferences inflates the screen, migrates legacy keys and looks up
 * the preference fields. onCreateView builds the label maps and the translation sheet. onResume
 * reconciles the switches with real grants and rebuilds the slot rows through updateDataSources.
 * Changed keys reach onSharedPreferenceChanged, which prompts, requests permissions or launches
 * pickers whose results return through onActivityResult under request codes 3344, 3345 and 4455;
 * the resumed and pendingWallpaperRefresh fields defer results that arrive while paused.
 */
package com.oblavel.lockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.oblavel.util.CustomListPreference;
import com.oblavel.util.EndIconPreference;
import com.oblavel.util.HighlightedDropDownPreference;
import com.oblavel.util.OpenFragmentPreference;
import com.oblavel.util.ResourceListPreference;
import com.oblavel.util.TimePreference;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppBar;
import unnamed.BaseActivity;
import unnamed.AutoStartHelper;
import unnamed.AutoStartPromptAction;
import unnamed.BaseDialogFragment;
import unnamed.BaseModel;
import unnamed.BasePreferenceFragment;
import unnamed.BroadcastSender;
import unnamed.Callback2;
import unnamed.CallbackTask;
import unnamed.ChainedTask;
import unnamed.CommonUtils;
import unnamed.ContentInfoWrapper;
import unnamed.Dispatcher;
import unnamed.DispatchAction;
import unnamed.EditTextDialog;
import unnamed.ExactAlarmSettingsAction;
import unnamed.ExifEditor;
import unnamed.ImageFormatType;
import unnamed.ImageFormats;
import unnamed.ImageTypeDetector;
import unnamed.ImageTypeReader;
import unnamed.Lazy2;
import unnamed.LocalizedResources;
import unnamed.LogFormatter;
import unnamed.MessageBar;
import unnamed.NotificationAccessAction;
import unnamed.NotificationStore;
import unnamed.ObjectWrapper;
import unnamed.PayloadHolder;
import unnamed.PermissionRationaleAction;
import unnamed.PermissionUtils;
import unnamed.AppPreferences;
import unnamed.PromptDialog;
import unnamed.ReviewErrorCodes;
import unnamed.ReviewFailure;
import unnamed.ReviewFlowClient;
import unnamed.ReviewLogger;
import unnamed.ReviewServiceClient;
import unnamed.ServiceConnector;
import unnamed.TaskResult;
import unnamed.ServiceConnectTask;
import unnamed.SettingsClickAction;
import unnamed.SettingsRefreshTask;
import unnamed.SharedHelper;
import unnamed.SheetDialog;
import unnamed.StringUtils;
import unnamed.TaskRunnable2;
import unnamed.TagDispatcher;
import unnamed.TimeRangeDialog;
import unnamed.WidgetCatalog;

/**
 * Settings screen. It keeps the permission switches in line with what is actually granted, copies
 * picked pictures and videos into the app's files directory, and builds the summaries of data
 * source slots from the "data_sources" JSON. It listens for preference changes only between onResume
 * and onPause.
 */
public class SettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Maps a data source type value to the icon text shown before its label. It is static, so
     * every instance shares it, and the first constructed instance fills it.
     */
    public static final HashMap<String, String> SOURCE_ICONS = new HashMap<>();
    /**
     * Assigned in onCreate before the preference screen is built; every other method reads and
     * writes settings through this one instance.
     */
    public SharedPreferences prefs;
    /**
     * Bottom sheet that offers translation. It is built in onCreateView and shown from onStart,
     * which the lifecycle calls after onCreateView, so the sheet already exists when onStart uses
     * it.
     */
    public SheetDialog translateDialog;
    public View translateSheetView;
    /**
     * Title of an empty slot row: the localized add-entry string in square brackets.
     * updateDataSources writes it into reset rows, and the imported_url click handler finds a free
     * slot by comparing row titles with it, so both depend on this one field.
     */
    public String addEntryLabel;
    /**
     * Runs the delayed refresh, message and intent-handling tasks; the no-argument Handler
     * constructor binds to the looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();
    /**
     * Type value to icon, a space and label; used as the starting title of non-widget slot rows
     * before a source-specific detail replaces or extends it.
     */
    public final HashMap<String, String> sourceSummaries = new HashMap<>();
    /**
     * Type value to bare label; used for widget rows and in the add-entry titles of widget slots.
     */
    public final HashMap<String, String> sourceTitles = new HashMap<>();

    /**
     * Stored clock style value to its display label, filled from parallel resource arrays in
     * onCreateView; the four maps below are built the same way for battery, calendar, weather and
     * signal styles.
     */
    public final HashMap<String, String> clockStyleLabels = new HashMap<>();
    public final HashMap<String, String> batteryStyleLabels = new HashMap<>();
    public final HashMap<String, String> calendarStyleLabels = new HashMap<>();
    public final HashMap<String, String> weatherStyleLabels = new HashMap<>();
    public final HashMap<String, String> signalStyleLabels = new HashMap<>();

    /**
     * These switch and list fields stay null until onCreatePreferences looks them up, so methods
     * that touch them, such as syncPreferenceStates and updateWarnings, must run after it.
     */
    public SwitchPreferenceCompat readNotification = null;
    public SwitchPreferenceCompat fullIntent = null;
    public SwitchPreferenceCompat drawOverlay = null;
    public SwitchPreferenceCompat usageAccess = null;
    public SwitchPreferenceCompat disableBatteryOptimization = null;
    public CustomListPreference duration = null;
    public CustomListPreference screenSaver = null;
    public ResourceListPreference wallpaperPath = null;
    public ResourceListPreference homeButton = null;
    public ResourceListPreference viewMode = null;
    public CheckBoxPreference reloadButton = null;
    public CheckBoxPreference skipDismissKeyguard = null;
    /**
     * Set once the in-app review request has started, so the request is made at most once per
     * fragment instance even if updateDataSources reports another fresh rating note.
     */
    public boolean reviewRequested = false;
    /**
     * Shared delayed message task: callers first remove any pending post, then set arg to a string
     * resource and post again, so only the latest message is pending.
     */
    public final TaskRunnable2 messageRunnable = new TaskRunnable2(this);
    /**
     * Set when a wallpaper result arrives while the fragment is not resumed; onResume then sets
     * the gallery value and clears the flag.
     */
    public boolean pendingWallpaperRefresh = false;
    /**
     * True between onResume and onPause; onActivityResult uses it to decide whether the wallpaper
     * value can be set at once or must wait.
     */
    public boolean resumed = false;
    /**
     * Model name prefixes. updateWarnings raises the overlay warning on the service switch, when
     * overlay permission is missing, for a device whose Build.MODEL starts with one of these.
     */
    public final List<String> overlayExemptModels = Arrays.asList(new String[]{"SM-A5", "SM-A3", "SM-M13", "SM-A15", "SM-A14", "SM-S911"});

    public SettingsFragment() {
        // The isEmpty check means only the first construction writes the shared static map; later
        // fragments reuse it unchanged.
        HashMap<String, String> icons = SettingsFragment.SOURCE_ICONS;
        if (icons.isEmpty()) {
            icons.put("Battery", "\uD83D\uDD0B");
            icons.put("Calendar", "\uD83D\uDDD3");
            icons.put("Clock", "\uD83D\uDD51");
            icons.put("Quotes", "\uD83D\uDCAC");
            icons.put("Music", "\uD83C\uDFB9");
            icons.put("NetStats", "\uD83D\uDD03");
            icons.put("Notification", "\uD83D\uDD14");
            icons.put("RSS News", "\uD83D\uDCF0");
            icons.put("Signal", "\uD83D\uDCF6");
            // The Step Counter icon depends on this device check, and because the map is filled
            // once, the first instance's choice holds for the whole process.
            if (CommonUtils.isSamsung()) {
                icons.put("Step Counter", "\uD83C\uDFC3");
            } else {
                icons.put("Step Counter", "\uD83D\uDC63");
            }
            icons.put("Image", "\uD83D\uDDBC");
            icons.put("Lock", "\uD83D\uDD12");
            icons.put("Text", "\uD83D\uDCDD");
            icons.put("Transport", "\uD83D\uDE8C");
            icons.put("Weather", "\u26C5");
            icons.put("Web Site", "\uD83C\uDF10");
            icons.put("JSON", "\uD83D\uDCB1");
            icons.put("Phone", "\uD83D\uDCF1");
        }
    }

    // Edge slots are labelled with circled letters, the other slots with circled digits
    public static String positionLabel(String str) {
        // The number is the text after '-' up to the first '_' when there is one, otherwise to the
        // end; "Edge-2_1" and "Edge-2" both parse 2 and give code point 2 + 9397 = 9399. A part
        // that is not numeric throws NumberFormatException.
        if (str.startsWith("Edge")) {
            return Character.valueOf((char) (Integer.parseInt(str.indexOf('_') >= 0 ? str.substring(str.indexOf('-') + 1, str.indexOf('_')) : str.substring(str.indexOf('-') + 1)) + 9397)).toString();
        }
        // Middle slots are offset by 4 and Bottom slots by 8, and 9311 is added to form the code
        // point. For example, "Middle-1" gives a circled 5 and "Bottom-3" a circled 11.
        int i = str.startsWith("Middle") ? 4 : str.startsWith("Bottom") ? 8 : 0;
        // A timer position such as "Top-4_2" parses 4 with offset 0, giving code point 9315;
        // Middle and Bottom add their offset first.
        return Character.valueOf((char) (Integer.parseInt(str.indexOf('_') >= 0 ? str.substring(str.indexOf('-') + 1, str.indexOf('_')) : str.substring(str.indexOf('-') + 1)) + i + 9311)).toString();
    }

    /**
     * Splits the enabled_notification_listeners secure setting on colons and reports TRUE when any
     * entry's package equals this app's package, whatever the component class. An empty or missing
     * setting, and entries that do not parse into a component name, count as not granted.
     */
    public static Boolean isNotificationAccessGranted(Context context) {
        String packageName = context.getPackageName();
        String string = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(string)) {
            String[] split = string.split(":");
            for (int i = 0; i < split.length; i++) {
                ComponentName unflattenFromString = ComponentName.unflattenFromString(split[i]);
                if (unflattenFromString != null && TextUtils.equals(packageName, unflattenFromString.getPackageName())) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Request code 3344 comes from the wallpaper_path_gallery picker in onSharedPreferenceChanged;
     * the picked image is decoded, scaled down when large and written into the files directory as
     * the wallpaper file.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i == 3344) {
            Objects.toString(intent);
            // A cancelled pick, or a result without an intent, changes nothing on disk or in
            // preferences.
            if (i2 == Activity.RESULT_OK && intent != null) {
                Uri data = intent.getData();
                InputStream inputStream = null;
                InputStream inputStream2 = null;
                try {
                    MessageDigest instance = MessageDigest.getInstance("MD5");
                    inputStream2 = new DigestInputStream(getContext().getContentResolver().openInputStream(data), instance);
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream2);
                    // An image that cannot be decoded stops here, before any backup rotation, so
                    // the current wallpaper files stay in place and the generic warning toast is
                    // shown.
                    if (decodeStream == null) {
                        throw new IOException("Unable to decode the selected image");
                    }
                    // keep the two previous wallpapers as backups
                    File file = new File(getContext().getFilesDir(), "wallpaper.video");
                    File file2 = new File(getContext().getFilesDir(), "wallpaper_1.video");
                    File file3 = new File(getContext().getFilesDir(), "wallpaper_2.video");
                    // The oldest copy is deleted first so each renameTo has a free target; the
                    // shift then goes 1 to 2 and current to 1. Both the video set and the image
                    // set are shifted, so after an image is picked no current wallpaper.video file
                    // remains.
                    if (file3.exists()) {
                        file3.delete();
                    }
                    if (file2.exists()) {
                        file2.renameTo(file3);
                    }
                    if (file.exists()) {
                        file.renameTo(file2);
                    }
                    // The image set rotates the same way: the current picture moves to wallpaper_1
                    // and the previous one to wallpaper_2 before the new picture is written under
                    // the freed name.
                    file = new File(getContext().getFilesDir(), "wallpaper");
                    File file4 = new File(getContext().getFilesDir(), "wallpaper_1");
                    File file5 = new File(getContext().getFilesDir(), "wallpaper_2");
                    if (file5.exists()) {
                        file5.delete();
                    }
                    if (file4.exists()) {
                        file4.renameTo(file5);
                    }
                    if (file.exists()) {
                        file.renameTo(file4);
                    }
                    if (decodeStream != null) {
                        // Integer division runs before the square root, so the factor grows in
                        // steps: 1600x1200 gives 1920000 / 800000 = 2, sqrt 1.41 times 2 = 2, kept
                        // as is; 4000x3000 gives 15, sqrt 3.87 times 2 = 7, so it is scaled to 2/7
                        // of each side, 1142x857.
                        int sqrt = (int) (Math.sqrt((decodeStream.getWidth() * decodeStream.getHeight()) / 800000) * 2.0d);
                        decodeStream.getWidth();
                        decodeStream.getHeight();
                        if (sqrt > 2) {
                            decodeStream = Bitmap.createScaledBitmap(decodeStream, (decodeStream.getWidth() * 2) / sqrt, (decodeStream.getHeight() * 2) / sqrt, true);
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file);

                        // Pictures with an alpha channel are saved as PNG to keep transparency and
                        // others as JPEG; the quality value 100 only has an effect for JPEG.
                        if (decodeStream.hasAlpha()) {
                            decodeStream.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        } else {
                            decodeStream.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        }

                        fileOutputStream.close();
                        // The decoding stream is closed and nulled before the source is opened
                        // again, so the finally block does not close it twice; EXIF has to be read
                        // from a fresh stream because decoding consumed the first one.
                        inputStream2.close();
                        inputStream2 = null;
                        inputStream = getContext().getContentResolver().openInputStream(data);
                        try {
                            String c = new ExifEditor(inputStream).getAttribute("Orientation");
                            inputStream.close();
                            inputStream = null;

                            // carry the original orientation over to the saved copy
                            if (c != null) {
                                // BitmapFactory does not apply the EXIF orientation, so the tag is
                                // copied from the source, and the width and length tags are set to
                                // the saved, possibly scaled size so readers rotate the new file
                                // the same way.
                                ExifEditor ze = new ExifEditor(file);
                                ze.setAttribute("Orientation", c);
                                ze.setAttribute("ImageWidth", "" + decodeStream.getWidth());
                                ze.setAttribute("ImageLength", "" + decodeStream.getHeight());
                                ze.saveAttributes();
                            }
                        } catch (IOException e) {
                            // A failure while reading or writing EXIF is dropped here; the new
                            // picture stays, only without the copied orientation.
                            e.getMessage();
                        }
                    }
                    // When the gallery wallpaper is already selected the value does not change, so
                    // the preview is refreshed by hand: ImageView skips setImageURI with the URI
                    // it already shows, and setting null first forces it to load the new file.
                    if ("gallery_wallpaper".equals(this.wallpaperPath.getValue())) {
                        ResourceListPreference preference = this.wallpaperPath;
                        ImageView previewView = preference.previewView;
                        if (previewView != null && preference.previewUri != null) {
                            previewView.setImageURI(null);
                            preference.previewView.setImageURI(preference.previewUri);
                        }
                    }
                    // While paused the value is not set; pendingWallpaperRefresh makes onResume
                    // set it once the fragment is listening again.
                    if (this.resumed) {
                        this.wallpaperPath.setValue("gallery_wallpaper");
                    } else {
                        this.pendingWallpaperRefresh = true;
                    }
                } catch (SecurityException e4) {
                    e4.printStackTrace();
                    Toast.makeText(getContext(), R.string.no_permission_to_access_selected_file, Toast.LENGTH_LONG).show();
                } catch (Exception e6) {
                    e6.printStackTrace();
                    Toast.makeText(getContext(), R.string.warning_encounter_some_problem, Toast.LENGTH_LONG).show();
                } finally {
                    // Closes whichever streams are still open after an early failure; streams
                    // closed on the normal path were set to null so they are skipped.
                    try {
                        if (inputStream2 != null) {
                            inputStream2.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e8) {
                        // closing failures are ignored
                    }
                }
            }
        } else if (i == 3345) {
            // Request code 3345 comes from the wallpaper_path_video_gallery picker; the video is
            // copied as wallpaper.video and a thumbnail of it becomes the wallpaper image file, so
            // image-based previews keep working.
            Objects.toString(intent);
            if (i2 == Activity.RESULT_OK && intent != null) {
                Uri data2 = intent.getData();
                InputStream inputStream3 = null;
                try {
                    // The size comes from the provider's SIZE column, and a provider that returns
                    // no cursor gives 0, which passes. 1073741824 is 2^30 bytes, 1 GiB; a larger
                    // file is refused here, before any rotation, and the thrown message reaches
                    // the user through the catch below.
                    long fileSize = getFileSize(data2);
                    if (fileSize >= 1073741824L) {
                        throw new IOException(getString(R.string.warning_file_size_too_large));
                    }
                    // Same two-step backup rotation as the image path, for both sets, so the
                    // previous wallpaper image or thumbnail is kept as wallpaper_1.
                    File file = new File(getContext().getFilesDir(), "wallpaper.video");
                    File file6 = new File(getContext().getFilesDir(), "wallpaper_1.video");
                    File file7 = new File(getContext().getFilesDir(), "wallpaper_2.video");
                    if (file7.exists()) {
                        file7.delete();
                    }
                    if (file6.exists()) {
                        file6.renameTo(file7);
                    }
                    if (file.exists()) {
                        file.renameTo(file6);
                    }
                    File file8 = new File(getContext().getFilesDir(), "wallpaper");
                    File file9 = new File(getContext().getFilesDir(), "wallpaper_1");
                    File file10 = new File(getContext().getFilesDir(), "wallpaper_2");
                    if (file10.exists()) {
                        file10.delete();
                    }
                    if (file9.exists()) {
                        file9.renameTo(file10);
                    }
                    if (file8.exists()) {
                        file8.renameTo(file9);
                    }
                    inputStream3 = getContext().getContentResolver().openInputStream(data2);
                    if (fileSize < 1073741824L) {
                        // REPLACE_EXISTING lets the copy succeed even when wallpaper.video is
                        // still present, for example when the rename above returned false.
                        Files.copy(inputStream3, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        // From Android 12 (S) the thumbnail comes from
                        // SettingsActivity.createVideoThumbnail at 384x384; earlier versions use
                        // the MINI_KIND thumbnail of the copied file's path. A null thumbnail
                        // writes no new wallpaper image, while the old one has already moved to
                        // wallpaper_1.
                        Bitmap b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? SettingsActivity.createVideoThumbnail(file, new Size(384, 384)) : ThumbnailUtils.createVideoThumbnail(file.getCanonicalPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                        if (b != null) {
                            // The thumbnail keeps its aspect ratio and is scaled to a quarter of
                            // the screen height: a 16:9 thumbnail on a 2400 pixel tall screen
                            // becomes 1066x600. Without a WindowManager it is saved at its own
                            // size.
                            float width = (float) b.getWidth() / b.getHeight();
                            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            if (windowManager != null) {
                                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                                int i3 = displayMetrics.heightPixels;
                                b = Bitmap.createScaledBitmap(b, (int) ((width * i3) / 4.0f), i3 / 4, true);
                            }
                            FileOutputStream fileOutputStream2 = new FileOutputStream(file8);
                            b.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream2);
                            fileOutputStream2.close();
                        }
                        // The video scale mode gets the inside default only when no value was ever
                        // stored; an existing choice is kept.
                        if (!AppPreferences.getDefaultSharedPreferences(getContext()).contains("video_wallpaper_scale")) {
                            AppPreferences.getDefaultSharedPreferences(getContext()).edit().putString("video_wallpaper_scale", "inside").apply();
                        }
                        // Unlike the image path, the preview is refreshed whichever wallpaper
                        // value is currently selected.
                        ResourceListPreference preference = this.wallpaperPath;
                        ImageView previewView = preference.previewView;
                        if (previewView != null && preference.previewUri != null) {
                            previewView.setImageURI(null);
                            preference.previewView.setImageURI(preference.previewUri);
                        }
                        if (this.resumed) {
                            this.wallpaperPath.setValue("gallery_wallpaper");
                        } else {
                            this.pendingWallpaperRefresh = true;
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.warning_file_size_too_large, Toast.LENGTH_LONG).show();
                    }
                } catch (SecurityException e14) {
                    e14.printStackTrace();
                    Toast.makeText(getContext(), R.string.no_permission_to_access_selected_file, Toast.LENGTH_LONG).show();
                } catch (Exception e12) {
                    // Video errors show the exception's own message, so the size-limit text thrown
                    // above is what the user sees in that case.
                    e12.printStackTrace();
                    Toast.makeText(getContext(), e12.getMessage(), Toast.LENGTH_LONG).show();
                } finally {
                    if (inputStream3 != null) {
                        try {
                            inputStream3.close();
                        } catch (IOException e11) {
                            // closing failures are ignored
                        }
                    }
                }
            }
        } else if (i == 4455) {
            // Request code 4455 comes from the home_button_gallery picker; the picture is stored
            // as the homebutton file, either byte for byte or re-encoded smaller.
            Objects.toString(intent);
            if (i2 == Activity.RESULT_OK && intent != null) {
                Uri data3 = intent.getData();
                InputStream inputStream4 = null;
                InputStream inputStream5 = null;
                try {
                    MessageDigest instance2 = MessageDigest.getInstance("MD5");
                    inputStream4 = new DigestInputStream(getContext().getContentResolver().openInputStream(data3), instance2);
                    // Decoding consumed the first stream, so it is closed and the format is read
                    // from a second stream opened on the same URI.
                    Bitmap decodeStream2 = BitmapFactory.decodeStream(inputStream4);
                    inputStream4.close();
                    InputStream openInputStream = getContext().getContentResolver().openInputStream(data3);
                    Lazy2 shared = ImageTypeDetector.shared;
                    ImageFormatType b2 = ImageTypeReader.read(openInputStream);
                    openInputStream.close();
                    int i4;
                    // Factor from the pixel count in steps of 200000 with integer division: below
                    // 200000 pixels it is 0; 200000 to 599999 pixels give 2, re-encoded at full
                    // size; 1000x1000 gives 5, sqrt 2.24 times 2 = 4, scaled to 500x500. An image
                    // that cannot be decoded gets 1 and is copied unchanged.
                    if (decodeStream2 != null) {
                        i4 = (int) (Math.sqrt((decodeStream2.getWidth() * decodeStream2.getHeight()) / 200000) * 2.0d);
                    } else {
                        i4 = 1;
                    }
                    File file11 = new File(getContext().getFilesDir(), "homebutton");
                    // these formats and small images are stored unchanged
                    if (b2.equals(ImageFormats.GIF) || b2.equals(ImageFormats.WEBP) || i4 <= 1) {
                        // A third open of the source supplies the raw bytes; REPLACE_EXISTING
                        // overwrites any earlier home button picture, and no backup is kept.
                        inputStream4 = new DigestInputStream(getContext().getContentResolver().openInputStream(data3), instance2);
                        Files.copy(inputStream4, file11.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        inputStream4.close();
                    } else {
                        // Factor 2 keeps the size; a larger factor scales each side to 2/factor,
                        // as for the wallpaper.
                        if (i4 > 2) {
                            decodeStream2 = Bitmap.createScaledBitmap(decodeStream2, (decodeStream2.getWidth() * 2) / i4, (decodeStream2.getHeight() * 2) / i4, true);
                        }
                        FileOutputStream fileOutputStream3 = new FileOutputStream(file11);
                        // The output format replaces the detected one, so the EXIF step below runs
                        // only when the re-encoded file is JPEG.
                        if (decodeStream2.hasAlpha()) {
                            decodeStream2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream3);
                            b2 = ImageFormats.PNG;
                        } else {
                            decodeStream2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream3);
                            b2 = ImageFormats.JPEG;
                        }
                        fileOutputStream3.close();
                        inputStream5 = getContext().getContentResolver().openInputStream(data3);
                        String c2 = new ExifEditor(inputStream5).getAttribute("Orientation");
                        inputStream5.close();
                        if (c2 != null && b2.equals(ImageFormats.JPEG)) {
                            // Orientation and the new size are copied into the saved JPEG as for
                            // the wallpaper; PNG output gets no EXIF.
                            ExifEditor ze2 = new ExifEditor(file11);
                            ze2.setAttribute("Orientation", c2);
                            ze2.setAttribute("ImageWidth", "" + decodeStream2.getWidth());
                            ze2.setAttribute("ImageLength", "" + decodeStream2.getHeight());
                            ze2.saveAttributes();
                        }
                    }
                    // The home button value is set at once whether or not the fragment is resumed,
                    // unlike the wallpaper paths.
                    this.homeButton.setValue("gallery_home_button");
                } catch (SecurityException e18) {
                    e18.printStackTrace();
                    Toast.makeText(getContext(), R.string.no_permission_to_access_selected_file, Toast.LENGTH_LONG).show();
                } catch (Exception e16) {
                    e16.printStackTrace();
                    Toast.makeText(getContext(), R.string.warning_encounter_some_problem, Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        if (inputStream4 != null) {
                            inputStream4.close();
                        }
                        if (inputStream5 != null) {
                            inputStream5.close();
                        }
                    } catch (IOException e20) {
                        // closing failures are ignored
                    }
                }
            }
        }
        // Every result, whether handled above or not, is also passed to the superclass.
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // onCreatePreferences reads prefs, so it is assigned before the superclass call in case that call builds
        // the preferences.
        this.prefs = AppPreferences.getDefaultSharedPreferences(getContext());
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The sheet reads the enableEdgeToEdge attribute from its own theme, false when it is
        // missing, and the TypedArray is recycled right after the single read.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        SheetDialog sheetDialog = new SheetDialog(getContext(), 0);
        TypedArray obtainStyledAttributes = sheetDialog.getContext().getTheme().obtainStyledAttributes(new int[] { R.attr.enableEdgeToEdge });
        sheetDialog.edgeToEdgeEnabled = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
        this.translateDialog = sheetDialog;

        this.translateSheetView = getLayoutInflater().inflate(R.layout.fragment_enable_translate_bottom_sheet, null);
        TextView textView = this.translateSheetView.findViewById(R.id.translate_text_view);
        Button button = this.translateSheetView.findViewById(R.id.enable_button);
        button.setOnClickListener(new SettingsClickAction(this, (byte) 2));
        Button button2 = this.translateSheetView.findViewById(R.id.later_button);
        button2.setOnClickListener(new SettingsClickAction(this, (byte) 3));
        // the prompt is shown in the system language
        Configuration formatLocale = new Configuration(getResources().getConfiguration());
        formatLocale.setLocale(Resources.getSystem().getConfiguration().getLocales().get(0));
        Context context = getContext().createConfigurationContext(formatLocale);
        CharSequence text = context.getText(R.string.enable_translate_message);
        CharSequence text2 = context.getText(android.R.string.yes);
        CharSequence text3 = context.getText(android.R.string.no);
        textView.setText(text);
        button.setText(text2);
        button2.setText(text3);
        this.translateDialog.setContentView(this.translateSheetView);
        // The sheet is not cancelable, so it stays open until one of its two buttons is used.
        this.translateDialog.setCancelable(false);
        String[] stringArray = getResources().getStringArray(R.array.category_entries);
        String[] stringArray2 = getResources().getStringArray(R.array.category_values);
        // The entry and value arrays are parallel: index i of the values array is the type key,
        // index i of the entries array its label. Four types take their label from other string
        // resources, and every summary is the type's icon from SOURCE_ICONS, a space and the
        // label.
        for (int i = 0; i < stringArray.length; i++) {
            if ("Text".equals(stringArray2[i])) {
                this.sourceTitles.put(stringArray2[i], getString(R.string.notes));
                this.sourceSummaries.put(stringArray2[i], SOURCE_ICONS.get(stringArray2[i]) + " " + getString(R.string.notes));
            } else if ("Web Site".equals(stringArray2[i])) {
                this.sourceTitles.put(stringArray2[i], getString(R.string.web_page));
                this.sourceSummaries.put(stringArray2[i], SOURCE_ICONS.get(stringArray2[i]) + " " + getString(R.string.web_page));
            } else if ("JSON".equals(stringArray2[i])) {
                this.sourceTitles.put(stringArray2[i], getString(R.string.exchangeRate));
                this.sourceSummaries.put(stringArray2[i], SOURCE_ICONS.get(stringArray2[i]) + " " + getString(R.string.exchangeRate));
            } else if ("Transport".equals(stringArray2[i])) {
                this.sourceTitles.put(stringArray2[i], getString(R.string.bus));
                this.sourceSummaries.put(stringArray2[i], SOURCE_ICONS.get(stringArray2[i]) + " " + getString(R.string.bus));
            } else {
                this.sourceTitles.put(stringArray2[i], stringArray[i]);
                this.sourceSummaries.put(stringArray2[i], SOURCE_ICONS.get(stringArray2[i]) + " " + stringArray[i]);
            }
        }
        // The loops run over the entries length and index the values array with it, so each values
        // array must hold at least as many items as its entries array.
        String[] stringArray3 = getResources().getStringArray(R.array.clock_style_entries);
        String[] stringArray4 = getResources().getStringArray(R.array.clock_values);
        for (int i2 = 0; i2 < stringArray3.length; i2++) {
            this.clockStyleLabels.put(stringArray4[i2], stringArray3[i2]);
        }
        String[] stringArray5 = getResources().getStringArray(R.array.battery_entries);
        String[] stringArray6 = getResources().getStringArray(R.array.battery_values);
        for (int i3 = 0; i3 < stringArray5.length; i3++) {
            this.batteryStyleLabels.put(stringArray6[i3], stringArray5[i3]);
        }
        String[] stringArray7 = getResources().getStringArray(R.array.calendar_entries);
        String[] stringArray8 = getResources().getStringArray(R.array.calendar_values);
        for (int i4 = 0; i4 < stringArray7.length; i4++) {
            this.calendarStyleLabels.put(stringArray8[i4], stringArray7[i4]);
        }
        String[] stringArray9 = getResources().getStringArray(R.array.weather_styles_entries);
        String[] stringArray10 = getResources().getStringArray(R.array.weather_style_values);
        for (int i5 = 0; i5 < stringArray9.length; i5++) {
            this.weatherStyleLabels.put(stringArray10[i5], stringArray9[i5]);
        }
        String[] stringArray11 = getResources().getStringArray(R.array.signal_entries);
        String[] stringArray12 = getResources().getStringArray(R.array.signal_values);
        for (int i6 = 0; i6 < stringArray11.length; i6++) {
            this.signalStyleLabels.put(stringArray12[i6], stringArray11[i6]);
        }
        this.addEntryLabel = "[ " + getString(R.string.add_entry) + " ]";
        return view;
    }

    @Override
    public final void onPause() {
        // Unregistering here and registering in onResume means preference writes made while
        // paused, including those from other screens, are not handled by this fragment; onResume
        // re-reads the grants and list values to catch up.
        super.onPause();
        this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        this.resumed = false;
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only request code 3354, activity recognition, is acted on, and only when the first
        // result is a grant; other codes are not handled here, and syncPreferenceStates reconciles
        // switches with the grants when onResume runs.
        if (i != 3350 && i == 3354 && iArr.length > 0) {
            if (iArr[0] == PackageManager.PERMISSION_GRANTED) {
                for (String str : strArr) {
                    if ("android.permission.ACTIVITY_RECOGNITION".equals(str)) {
                        // The local broadcast uses the DataSourceFragment class name as its
                        // action, so a receiver registered for that action learns that activity
                        // recognition is now granted.
                        Intent intent = new Intent(DataSourceFragment.class.getName());
                        BroadcastSender.getInstance(getContext()).sendBroadcastLocal(intent);
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The opening_manage_overlay flag is committed by the draw_overlay handler just before its
        // prompt. On the first resume after it the flag is removed, and below Android 10 the
        // activity finishes when overlay permission is still missing.
        if (this.prefs.getBoolean("opening_manage_overlay", false)) {
            this.prefs.edit().remove("opening_manage_overlay").commit();
            if (!Settings.canDrawOverlays(getContext()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                getActivity().finish();
                return;
            }
        }
        // Runs before this fragment registers as a listener, so the switch changes it makes are
        // not handled by onSharedPreferenceChanged as user changes.
        syncPreferenceStates();
        ((PreferenceCategory) findPreference("widget_cat")).setVisible(this.prefs.getBoolean("show_home_screen_widget", false));
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        this.resumed = true;
        // Applies a wallpaper result that arrived while paused, now that the listener is
        // registered again.
        if (this.pendingWallpaperRefresh) {
            this.wallpaperPath.setValue("gallery_wallpaper");
            this.pendingWallpaperRefresh = false;
        }
        // The three list values are read back from preferences so values written while paused show
        // up; the defaults are 5 for duration, 0 for the screen saver and the empty string for the
        // view mode.
        this.duration.setValue(this.prefs.getString("duration", "5"));
        this.screenSaver.setValue(this.prefs.getString("screen_saver", "0"));
        this.viewMode.setValue(this.prefs.getString("view_mode", ""));
        updateHeaderCategories();
        // updateDataSources refreshes every slot row and also reports whether a rating note was
        // created in the last 3 seconds; only then, and once per instance, the in-app review flow
        // starts.
        if (updateDataSources() && !this.reviewRequested) {
            this.reviewRequested = true;
            Context context = (SettingsActivity) getActivity();
            Context applicationContext = context.getApplicationContext();
            // The application context is preferred for the review client, with the activity as
            // fallback when it is null.
            Context reviewContext = applicationContext == null ? context : applicationContext;
            Object[] logArgs = new Object[1];
            ReviewFlowClient reviewClient = new ReviewFlowClient(new ReviewServiceClient(reviewContext));
            ReviewServiceClient service = (ReviewServiceClient) reviewClient.service;
            logArgs[0] = service.packageName;
            ReviewLogger logger = ReviewServiceClient.LOGGER;
            logger.info("requestInAppReview (%s)", logArgs);
            ServiceConnector connection = service.connection;
            TaskResult reviewTask;
            // Without a service connection the review task is created already failed, with code -1
            // and a message built from the error code descriptions, and the service is not
            // contacted.
            if (connection == null) {
                Object[] errorArgs = new Object[0];
                if (Log.isLoggable("PlayCore", 6)) {
                    ReviewLogger.logError(logger.tag, "Play Store app is either not installed or not the official version", errorArgs);
                }
                Locale locale = Locale.getDefault();
                Integer errorCode = -1;
                HashMap descriptions = ReviewErrorCodes.descriptions;
                Integer lookupCode = -1;
                String message = String.format(locale, "Review Error(%d): %s", errorCode,
                        !descriptions.containsKey(lookupCode) ? ""
                        : LogFormatter.concat((String) descriptions.get(lookupCode),
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                        (String) ReviewErrorCodes.anchors.get(lookupCode), ")"));
                Status status = new Status(-1, message, null);
                reviewTask = BaseModel.failed(new ReviewFailure(status));
            } else {
                // With a connection, a connect task is posted to the connection's own handler and
                // the completion's task is used; its outcome arrives later through the listener
                // below.
                Dispatcher completion = new Dispatcher();
                Callback2 callback = new Callback2(service, completion, completion);
                ServiceConnectTask connectTask = new ServiceConnectTask(connection, completion, completion, callback);
                connection.handler().post(connectTask);
                reviewTask = completion.task;
            }
            // The failed and the pending task both get the same completion listener,
            // DispatchAction with tag 7, holding the activity and the review client.
            reviewTask.addCompleteListener(new DispatchAction(context, reviewClient, (byte) 7));
        }
        // Up navigation is turned off here, and the title depends on whether SettingsActivity
        // reports the pro version.
        AppBar actionBar = ((BaseActivity) getActivity()).getAppBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(false);
            if (((SettingsActivity) getActivity()).isProVersion()) {
                actionBar.setTitleRes(R.string.title_activity_settings_professional);
            } else {
                actionBar.setTitleRes(R.string.title_activity_settings);
            }
        }
        Intent intent = ((SettingsActivity) getActivity()).getIntent();
        // The widget extras use keys prefixed with the package name; a widget_position extra means
        // the screen was opened for a widget slot, and that case returns before any shared text is
        // looked at.
        String stringExtra = intent.getStringExtra(getContext().getPackageName() + ".widget_position");
        int intExtra = intent.getIntExtra(getContext().getPackageName() + ".widget_id", 0);
        String stringExtra2 = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (stringExtra != null) {
            // The DONE extra marks the intent as handled, so a later resume with the same intent
            // does not repeat it; the widget category is made visible and CallbackTask tag 5 runs
            // with the position and id after 500 ms.
            if (!intent.hasExtra("DONE")) {
                Preference preferenceCategory2 = (PreferenceCategory) findPreference("widget_cat");
                if (!preferenceCategory2.isVisible()) {
                    preferenceCategory2.setVisible(true);
                }
                this.handler.postDelayed(new CallbackTask(this, stringExtra, intExtra, (byte) 5), 500L);
            }
            intent.putExtra("DONE", 0);
            return;
        }
        // Shared text of a text MIME type is treated as an import, unless it contains the excluded
        // share link or starts with the excluded prefix checked on the next line.
        if (intent.getType() != null && intent.getType().startsWith("text") && (stringExtra2 == null || !stringExtra2.contains("https://pin.it/"))) {
            String stringExtra3 = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (stringExtra3 != null && !stringExtra3.startsWith("https://app-home.example")) {
                if (!intent.hasExtra("DONE")) {
                    Bundle bundle = new Bundle();
                    // An event is logged whose screen_name is URL: followed by the shared text,
                    // with Intent as screen_class.
                    bundle.putString("screen_name", "URL:" + stringExtra3);
                    bundle.putString("screen_class", "Intent");
                    ((SettingsActivity) getActivity()).logEvent(bundle);
                    // Only texts starting with http are imported: the text is saved as
                    // imported_url, which updateDataSources shows as the import row title, and
                    // ChainedTask tag 10 runs after 500 ms. Anything else gets a toast and is also
                    // marked as handled.
                    if (stringExtra3.startsWith("http")) {
                        this.prefs.edit().putString("imported_url", stringExtra3).apply();
                        new Handler().postDelayed(new ChainedTask(this, stringExtra3, (byte) 10, false), 500L);
                    } else {
                        Toast.makeText(getContext(), "Unknown content format:" + stringExtra3, Toast.LENGTH_LONG).show();
                    }
                    intent.putExtra("DONE", 0);
                    return;
                }
                // Reached on a later resume with an already handled share; it clears the import
                // row's summary.
                findPreference("imported_url").setSummary("");
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The sheet follows the system language, not the app's: it is offered when that language
        // has no bundled translation but is translatable, and only while choose_translate is not
        // stored, so it comes back on each start until that key exists.
        String language = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        if (!LocalizedResources.bundledLanguages.contains(language) && !this.prefs.contains("choose_translate") && LocalizedResources.translatableLanguages.contains(language)) {
            this.translateDialog.show();
        }
    }

    @Override
    public final void onCreatePreferences(String str) {
        // The pro state is read once here and used for the reload button title further down.
        boolean z = ((SettingsActivity) getActivity()).isProVersion();
        ArrayList<String> arrayList = new ArrayList<>();
        // Each flag is stored once with the current grant state. Missing permissions are therefore
        // requested together only on the first build, under code 3350, whose result onRequestPermissionsResult ignores.
        if (!this.prefs.contains("enable_read_phone_state")) {
            boolean hasPermission = hasPermission("android.permission.READ_PHONE_STATE");
            this.prefs.edit().putBoolean("enable_read_phone_state", hasPermission).apply();
            if (!hasPermission) {
                arrayList.add("android.permission.READ_PHONE_STATE");
            }
        }
        if (!this.prefs.contains("enable_location_service")) {
            boolean hasPermission2 = hasPermission("android.permission.ACCESS_FINE_LOCATION");
            this.prefs.edit().putBoolean("enable_location_service", hasPermission2).apply();
            if (!hasPermission2) {
                arrayList.add("android.permission.ACCESS_FINE_LOCATION");
                arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !this.prefs.contains("post_notifications")) {
            boolean hasPermission3 = hasPermission("android.permission.POST_NOTIFICATIONS");
            this.prefs.edit().putBoolean("post_notifications", hasPermission3).apply();
            if (!hasPermission3) {
                arrayList.add("android.permission.POST_NOTIFICATIONS");
            }
        }
        // Skipped when all three flags already existed or every checked permission was granted;
        // otherwise the request is made before the screen is inflated.
        if (arrayList.size() > 0 || Build.VERSION.SDK_INT >= 33 && arrayList.size() > 0) {
            requestPermissionsWithRationale((String[]) arrayList.toArray(new String[arrayList.size()]), 3350);
        }
        setPreferencesFromResource(R.xml.root_preferences, str);
        // The imported URL opens the editor on a new source for that address in the first empty
        // display slot, where its type is picked.
        findPreference("imported_url").setOnPreferenceClickListener(imported -> {
            // Slots are searched in the order Edge, Top, Middle, Bottom, numbers 1 to 4 each; rows
            // that do not exist are skipped by the null check and hidden ones by isShown, and the
            // click returns false when no visible empty slot is found.
            for (String group : new String[]{"Edge", "Top", "Middle", "Bottom"}) {
                for (int n = 1; n <= 4; n++) {
                    Preference slot = findPreference("data_source_" + group + "-" + n);
                    if (slot != null && slot.isShown() && this.addEntryLabel.equals(String.valueOf(slot.getTitle()))) {
                        Bundle extras = new Bundle();
                        extras.putString("url", this.prefs.getString("imported_url", ""));
                        // The editor gets the stored imported_url as its url argument and the slot
                        // key, and the click result is whatever openFragment returns.
                        return ((SettingsActivity) getActivity()).openFragment(DataSourceFragment.class.getName(), extras, slot.getKey());
                    }
                }
            }
            return false;
        });
        Preference lockScreenPreference = findPreference("show_on_lock_screen");
        // The show-on-lock-screen switch is shown only under the vendor check on API 27 and later,
        // with a tap-to-grant summary; elsewhere it is hidden.
        if (CommonUtils.isMiui() && Build.VERSION.SDK_INT >= 27) {
            lockScreenPreference.setVisible(true);
            lockScreenPreference.setSummary(R.string.click_to_grant_permission);
        } else {
            lockScreenPreference.setVisible(false);
        }
        Preference activateEvent = (OpenFragmentPreference) findPreference("activate_event");
        // One TagDispatcher with tag 3 serves as summary provider for this row and the two
        // fragment-opening rows below; whichever lookup comes first creates it and stores it in
        // the static instance field.
        TagDispatcher w = TagDispatcher.instance;
        if (w == null) {
            w = new TagDispatcher((byte) 3);
            TagDispatcher.instance = w;
        }
        activateEvent.setSummaryProvider(w);
        // migrate the old gesture set into separate switches
        if (!this.prefs.contains("new_double_tap")) {
            // new_double_tap marks the migration as done. An empty old set stands for the
            // defaults: double tap, swipe up, swipe down and scroll, plus two-finger click when
            // speak_time was on; all five new keys are written in one edit.
            Set<String> x = StringUtils.getStringSet(this.prefs, "gestures");
            if (x.isEmpty()) {
                x = new HashSet<>();
                x.add("double_tap");
                x.add("swipe_up");
                x.add("swipe_down");
                x.add("scroll_up_down");
                if (this.prefs.getBoolean("speak_time", false)) {
                    x.add("two_finger_click");
                }
            }
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putBoolean("new_double_tap", x.contains("double_tap"));
            edit.putBoolean("new_swipe_up", x.contains("swipe_up"));
            edit.putBoolean("new_swipe_down", x.contains("swipe_down"));
            edit.putBoolean("new_scroll_up_down", x.contains("scroll_up_down"));
            edit.putBoolean("new_two_finger_click", x.contains("two_finger_click"));
            edit.apply();
        }
        Preference newGestures = (OpenFragmentPreference) findPreference("new_gestures");
        TagDispatcher w2 = TagDispatcher.instance;
        if (w2 == null) {
            w2 = new TagDispatcher((byte) 3);
            TagDispatcher.instance = w2;
        }
        newGestures.setSummaryProvider(w2);
        Preference newEdgeLighting = (OpenFragmentPreference) findPreference("new_edge_lighting");
        TagDispatcher w3 = TagDispatcher.instance;
        if (w3 == null) {
            w3 = new TagDispatcher((byte) 3);
            TagDispatcher.instance = w3;
        }
        newEdgeLighting.setSummaryProvider(w3);
        // edge_lighting is derived once: a positive legacy duration turns it on and swaps the
        // stored top and bottom arc ratios, each defaulting to 0.15; otherwise it starts off, with
        // the duration set to 60.
        if (!this.prefs.contains("edge_lighting")) {
            if (this.prefs.getInt("edge_lighting_duration", 0) > 0) {
                float f = this.prefs.getFloat("edge_light_top_arc_ratio", 0.15f);
                float f2 = this.prefs.getFloat("edge_light_bottom_arc_ratio", 0.15f);
                this.prefs.edit().putBoolean("edge_lighting", true).putFloat("edge_light_top_arc_ratio", f2).putFloat("edge_light_bottom_arc_ratio", f).apply();
            } else {
                this.prefs.edit().putBoolean("edge_lighting", false).putInt("edge_lighting_duration", 60).apply();
            }
        }
        this.readNotification = (SwitchPreferenceCompat) findPreference("read_notification");
        // Without notification access the row asks to be tapped; syncPreferenceStates later hides
        // the row once access exists.
        if (!isNotificationAccessGranted(getContext()).booleanValue()) {
            this.readNotification.setSummary(R.string.click_to_grant_permission);
        }
        // default notification filter: the dialer, contacts and the first installed messenger
        if (!this.prefs.contains("filter_notification_set")) {
            PackageManager packageManager = getContext().getPackageManager();
            HashSet<String> hashSet = new HashSet<>();
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The dialer is added only on devices with a phone type other than none, and only the
            // first activity that resolves ACTION_DIAL.
            if (telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, 0).iterator();
                if (iterator.hasNext()) {
                    hashSet.add(iterator.next().activityInfo.packageName);
                }
            }
            // The contacts package is added only if the package manager finds it; otherwise the
            // lookup exception is logged and the set goes on without it.
            String str2 = new String[]{"com.android.contacts"}[0];
            try {
                packageManager.getApplicationInfo(str2, 0);
                hashSet.add(str2);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Candidates are tried in list order and the loop stops at the first installed one, so
            // at most one of the eight messaging packages enters the set.
            String[] strArr = {"com.whatsapp", "com.whatsapp.w4b", "org.telegram.messenger", "com.facebook.orca", "com.tencent.mm", "jp.naver.line.android", "com.viber.voip", "com.google.android.apps.messaging"};
            for (int i = 0; i < 8; i++) {
                String str3 = strArr[i];
                try {
                    packageManager.getApplicationInfo(str3, 0);
                    hashSet.add(str3);
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                    // not installed, try the next one
                }
            }
            // trigger_include_filter is switched on together with the default set; both are
            // written once, since the key exists afterwards.
            this.prefs.edit().putStringSet("filter_notification_set", hashSet).putBoolean("trigger_include_filter", true).apply();
        }
        this.drawOverlay = (SwitchPreferenceCompat) findPreference("draw_overlay");
        EditTextPreference editTextPreference = (EditTextPreference) findPreference("feature_code");
        this.fullIntent = (SwitchPreferenceCompat) findPreference("full_intent");
        this.usageAccess = (SwitchPreferenceCompat) findPreference("usage_access");
        this.duration = (CustomListPreference) findPreference("duration");
        this.screenSaver = (CustomListPreference) findPreference("screen_saver");
        this.reloadButton = (CheckBoxPreference) findPreference("reload_button");
        this.disableBatteryOptimization = (SwitchPreferenceCompat) findPreference("disable_battery_optimization");
        this.skipDismissKeyguard = (CheckBoxPreference) findPreference("skip_dismiss_keyguard");
        // Under the vendor check, skip_dismiss_keyguard starts checked when it was never stored;
        // an existing choice is left alone.
        if (!this.prefs.contains("skip_dismiss_keyguard") && CommonUtils.isMiui()) {
            this.skipDismissKeyguard.setChecked(true);
        }
        this.wallpaperPath = (ResourceListPreference) findPreference("wallpaper_path");
        String string = this.prefs.getString("wallpaper_path", "");
        if (this.prefs.getBoolean("show_wallpaper", false) && !string.isEmpty()) {
            if (string.startsWith("file://")) {
                if (new File(string.substring(7)).renameTo(new File(getContext().getFilesDir(), "wallpaper"))) {
                    this.wallpaperPath.setValue("gallery_wallpaper");
                }
            } else {
                this.wallpaperPath.setValue(string);
            }
        }
        // Uses the pro state read at the top of this method.
        updateReloadButtonSummary(z);
        this.homeButton = (ResourceListPreference) findPreference("home_button");
        if (this.prefs.getBoolean("show_home_button", false)) {
            this.homeButton.setValue("home_button_1");
            this.prefs.edit().remove("show_home_button").apply();
        } else {
            String string2 = this.prefs.getString("home_button", "");
            if (string2.startsWith("file://")) {
                if (new File(string2.substring(7)).renameTo(new File(getContext().getFilesDir(), "homebutton"))) {
                    this.homeButton.setValue("gallery_home_button");
                }
            } else {
                this.homeButton.setValue(string2);
            }
        }
        this.viewMode = (ResourceListPreference) findPreference("view_mode");
        // Legacy view values are mapped: edge_mode becomes edge and is removed, and expand becomes
        // normal.
        if (this.prefs.getBoolean("edge_mode", false)) {
            this.viewMode.setValue("edge");
            this.prefs.edit().remove("edge_mode").apply();
        }
        if ("expand".equals(this.prefs.getString("view_mode", ""))) {
            this.viewMode.setValue("normal");
        }
        // Legacy screen_protect is removed, and when it was on the screen saver list is set to 1.
        if (this.prefs.contains("screen_protect")) {
            boolean z2 = this.prefs.getBoolean("screen_protect", false);
            this.prefs.edit().remove("screen_protect").apply();
            if (z2) {
                ((CustomListPreference) findPreference("screen_saver")).setValue("1");
            }
        }
        // Needs the switch fields looked up above, so it comes last here; onResume repeats it on
        // every return to the screen.
        syncPreferenceStates();
        HighlightedDropDownPreference highlightedDropDownPreference = (HighlightedDropDownPreference) findPreference("enable_on_battery_level");
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        BaseDialogFragment dialog;
        // From Android 12 without exact alarm permission no time dialog opens; instead the
        // enable_schedule_exact_alarm switch is checked, which goes through the same change
        // handler as a user tap and prompts there.
        if (preference instanceof TimePreference) {
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                TwoStatePreference switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("enable_schedule_exact_alarm");
                if (switchPreferenceCompat != null) {
                    switchPreferenceCompat.setChecked(true);
                }
                return;
            }
            // The time range dialog receives the preference key and a flag that asks for a clear
            // button.
            String str = preference.getKey();
            dialog = new TimeRangeDialog();
            Bundle bundle = new Bundle(2);
            bundle.putString("key", str);
            bundle.putBoolean("WITH_CLEAR_BUTTON", true);
            dialog.setArguments(bundle);
        } else if (preference instanceof EditTextPreference) {
            dialog = EditTextDialog.newInstance(preference.getKey());
        } else if (preference instanceof ResourceListPreference) {
            String str3 = preference.getKey();
            // Non-pro users see the pro home buttons as locked entries in the list.
            if (str3.equals("home_button")) {
                if (!((SettingsActivity) getActivity()).isProVersion()) {
                    ((ResourceListPreference) preference).lockedEntries = SettingsActivity.PRO_HOME_BUTTONS;
                }
                File file = new File(getContext().getFilesDir(), "homebutton");
                String[] stringArray = getResources().getStringArray(R.array.home_button_entries);
                String[] stringArray2 = getResources().getStringArray(R.array.home_button_values);
                // hide the gallery entry until a picture was chosen
                if (!file.exists()) {
                    // The filtered arrays are one shorter than the resource arrays, so the values
                    // array must hold gallery_home_button exactly once; the loop copies the other
                    // pairs in order.
                    CharSequence[] charSequenceArr = new CharSequence[stringArray2.length - 1];
                    CharSequence[] charSequenceArr2 = new CharSequence[stringArray2.length - 1];
                    int i2 = 0;
                    for (int i3 = 0; i3 < stringArray2.length; i3++) {
                        if (!stringArray2[i3].equals("gallery_home_button")) {
                            charSequenceArr[i2] = stringArray[i3];
                            charSequenceArr2[i2] = stringArray2[i3];
                            i2++;
                        }
                    }
                    ListPreference listPreference = (ResourceListPreference) preference;
                    listPreference.setEntries(charSequenceArr);
                    listPreference.setEntryValues(charSequenceArr2);
                } else {
                    // Once a picture exists the full arrays are set again, replacing the filtered
                    // ones an earlier open may have left.
                    ListPreference listPreference = (ResourceListPreference) preference;
                    listPreference.setEntries(stringArray);
                    listPreference.setEntryValues(stringArray2);
                }
            } else if (str3.equals("wallpaper_path")) {
                // The first open stores show_wallpaper as true; below Android 12 without storage
                // permission the storage switch is shown and checked instead of opening the list,
                // and the change handler then requests the permission.
                if (!this.prefs.contains("show_wallpaper")) {
                    this.prefs.edit().putBoolean("show_wallpaper", true).apply();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                        SwitchPreferenceCompat switchPreferenceCompat2 = (SwitchPreferenceCompat) findPreference("enable_read_storage");
                        switchPreferenceCompat2.setVisible(true);
                        switchPreferenceCompat2.setChecked(true);
                        return;
                    }
                }
                if (!((SettingsActivity) getActivity()).isProVersion()) {
                    ((ResourceListPreference) preference).lockedEntries = SettingsActivity.PRO_WALLPAPERS;
                }
            } else if (str3.equals("view_mode") && !((SettingsActivity) getActivity()).isProVersion()) {
                // For non-pro users on installs older than version 20500 only mix is locked; newer
                // installs lock every pro view mode, the same split the view_mode change handler
                // applies.
                if (this.prefs.getInt("install_version", 0) < 20500) {
                    ((ResourceListPreference) preference).lockedEntries = Arrays.asList(new String[]{"mix"});
                } else {
                    ((ResourceListPreference) preference).lockedEntries = SettingsActivity.PRO_VIEW_MODES;
                }
            }
            dialog = ResourceListPreference.ResourceListDialogFragment.newInstance(str3, "", false);
        } else if (preference instanceof CustomListPreference) {
            String str4 = preference.getKey();
            // Durations are locked unless hasUnlockedDurations holds or the region is it:
            // PRO_DURATIONS go into selectedValues, selection is turned off and the search text is
            // set to the lock marker.
            if (str4.equals("duration") && !CommonUtils.hasUnlockedDurations(getContext()) && !"it".equals(SettingsActivity.region)) {
                CustomListPreference customListPreference = (CustomListPreference) preference;
                customListPreference.selectedValues = SettingsActivity.PRO_DURATIONS;
                customListPreference.selectionEnabled = false;
                customListPreference.searchText = "\uD83D\uDD12";
            } else if (str4.equals("duration")) {
                // Unlocked: every duration passes.
                ((CustomListPreference) preference).setSelectedValues(Arrays.asList(((CustomListPreference) preference).getEntryValues()));
            }
            // Custom list dialogs get only the key. Every dialog created here is shown with this
            // fragment as target and its class name as tag; preference types not handled here fall
            // back to the superclass.
            dialog = new CustomListPreference.CustomListPreferenceDialogFragment();
            Bundle bundle3 = new Bundle(1);
            bundle3.putString("key", str4);
            dialog.setArguments(bundle3);
        } else {
            dialog = null;
        }
        if (dialog != null) {
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), dialog.getClass().getSimpleName());
            return;
        }
        super.onDisplayPreferenceDialog(preference);
    }

    public final void syncPreferenceStates() {
        boolean z = ((SettingsActivity) getActivity()).isProVersion();
        // The service switch is brought in line with the stored start_service value, and
        // setChecked is only called when the two differ.
        TwoStatePreference switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("start_service");
        if (this.prefs.getBoolean("start_service", false)) {
            if (!switchPreferenceCompat.isChecked()) {
                switchPreferenceCompat.setChecked(true);
            }
        } else if (switchPreferenceCompat.isChecked()) {
            switchPreferenceCompat.setChecked(false);
        }
        updateWarnings();
        // Each permission switch below follows one pattern: when granted, the stored flag is
        // forced true and the switch hidden; when not granted, a stored true is undone by
        // unchecking. Notification access is only reconciled while its row is enabled.
        if (this.readNotification.isEnabled()) {
            boolean booleanValue = isNotificationAccessGranted(getContext()).booleanValue();
            SharedPreferences sharedPreferences = this.prefs;
            if (booleanValue) {
                if (!sharedPreferences.getBoolean("read_notification", false)) {
                    this.prefs.edit().putBoolean("read_notification", true).apply();
                }
                Preference preference = this.readNotification;
                if (preference.isVisible()) {
                    preference.setVisible(false);
                }
            } else if (sharedPreferences.getBoolean("read_notification", false)) {
                ((SwitchPreferenceCompat) findPreference("read_notification")).setChecked(false);
            }
        }
        // Usage access is only reconciled once its key exists; without access the switch is
        // unchecked if needed and shown.
        if (this.prefs.contains("usage_access")) {
            SwitchPreferenceCompat switchPreferenceCompat2 = (SwitchPreferenceCompat) findPreference("usage_access");
            boolean hasUsageAccess = hasUsageStatsAccess();
            SharedPreferences sharedPreferences2 = this.prefs;
            if (!hasUsageAccess) {
                if (sharedPreferences2.getBoolean("usage_access", false)) {
                    switchPreferenceCompat2.setChecked(false);
                }
                switchPreferenceCompat2.setVisible(true);
            } else {
                if (!sharedPreferences2.getBoolean("usage_access", false)) {
                    this.prefs.edit().putBoolean("usage_access", true).apply();
                }
                if (switchPreferenceCompat2.isVisible()) {
                    switchPreferenceCompat2.setVisible(false);
                }
            }
        }
        SwitchPreferenceCompat switchPreferenceCompat3 = (SwitchPreferenceCompat) findPreference("post_notifications");
        // POST_NOTIFICATIONS exists from Android 13; on earlier versions the switch is left as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean hasPermission = hasPermission("android.permission.POST_NOTIFICATIONS");
            SharedPreferences sharedPreferences3 = this.prefs;
            if (!hasPermission) {
                if (sharedPreferences3.getBoolean("post_notifications", false)) {
                    switchPreferenceCompat3.setChecked(false);
                }
                switchPreferenceCompat3.setVisible(true);
            } else {
                if (!sharedPreferences3.getBoolean("post_notifications", false)) {
                    this.prefs.edit().putBoolean("post_notifications", true).apply();
                }
                if (switchPreferenceCompat3.isVisible()) {
                    switchPreferenceCompat3.setVisible(false);
                }
            }
        }
        SwitchPreferenceCompat switchPreferenceCompat4 = (SwitchPreferenceCompat) findPreference("enable_read_phone_state");
        boolean hasPermission2 = hasPermission("android.permission.READ_PHONE_STATE");
        SharedPreferences sharedPreferences4 = this.prefs;
        if (!hasPermission2) {
            if (sharedPreferences4.getBoolean("enable_read_phone_state", false)) {
                switchPreferenceCompat4.setChecked(false);
            }
            // Without phone state permission the wake-up event falls back to SCREEN_OFF, since the
            // change handler requires that permission for SCREEN_ON.
            if (!"SCREEN_OFF".equals(this.prefs.getString("wake_up_event", "SCREEN_OFF"))) {
                this.prefs.edit().putString("wake_up_event", "SCREEN_OFF").apply();
            }
        } else {
            if (!sharedPreferences4.getBoolean("enable_read_phone_state", false)) {
                this.prefs.edit().putBoolean("enable_read_phone_state", true).apply();
            }
            if (switchPreferenceCompat4.isVisible()) {
                switchPreferenceCompat4.setVisible(false);
            }
        }
        SwitchPreferenceCompat switchPreferenceCompat5 = (SwitchPreferenceCompat) findPreference("enable_location_service");
        boolean hasPermission3 = hasPermission("android.permission.ACCESS_FINE_LOCATION");
        SharedPreferences sharedPreferences5 = this.prefs;
        // A missing location grant only unchecks the switch; updateDataSources shows it when a
        // source needs location.
        if (!hasPermission3) {
            if (sharedPreferences5.getBoolean("enable_location_service", false)) {
                switchPreferenceCompat5.setChecked(false);
            }
        } else {
            if (!sharedPreferences5.getBoolean("enable_location_service", false)) {
                this.prefs.edit().putBoolean("enable_location_service", true).apply();
            }
            if (switchPreferenceCompat5.isVisible()) {
                switchPreferenceCompat5.setVisible(false);
            }
        }
        if (this.prefs.contains("enable_schedule_exact_alarm")) {
            SwitchPreferenceCompat switchPreferenceCompat6 = (SwitchPreferenceCompat) findPreference("enable_schedule_exact_alarm");
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            // The exact alarm key is only reconciled once it exists, and before Android 12 nothing
            // changes because no grant is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                boolean canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();
                SharedPreferences sharedPreferences6 = this.prefs;
                if (!canScheduleExactAlarms) {
                    if (sharedPreferences6.getBoolean("enable_schedule_exact_alarm", false)) {
                        switchPreferenceCompat6.setChecked(false);
                    }
                    switchPreferenceCompat6.setVisible(true);
                } else {
                    if (!sharedPreferences6.getBoolean("enable_schedule_exact_alarm", false)) {
                        this.prefs.edit().putBoolean("enable_schedule_exact_alarm", true).apply();
                    }
                    if (switchPreferenceCompat6.isVisible()) {
                        switchPreferenceCompat6.setVisible(false);
                    }
                }
            }
        }
        // Activity recognition is reconciled from Android 10, where it became a runtime
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SwitchPreferenceCompat switchPreferenceCompat7 = (SwitchPreferenceCompat) findPreference("enable_activity_recognition");
            boolean hasPermission4 = hasPermission("android.permission.ACTIVITY_RECOGNITION");
            SharedPreferences sharedPreferences7 = this.prefs;
            if (!hasPermission4) {
                if (sharedPreferences7.getBoolean("enable_activity_recognition", false)) {
                    switchPreferenceCompat7.setChecked(false);
                }
            } else {
                if (!sharedPreferences7.getBoolean("enable_activity_recognition", false)) {
                    this.prefs.edit().putBoolean("enable_activity_recognition", true).apply();
                }
                if (switchPreferenceCompat7.isVisible()) {
                    switchPreferenceCompat7.setVisible(false);
                }
            }
        }
        SwitchPreferenceCompat switchPreferenceCompat8 = (SwitchPreferenceCompat) findPreference("enable_read_storage");
        // From Android 12 the storage switch is always hidden; below that a grant hides it and a
        // missing grant unchecks a stored true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            switchPreferenceCompat8.setVisible(false);
        } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            if (this.prefs.getBoolean("enable_read_storage", false)) {
                switchPreferenceCompat8.setChecked(false);
            }
        } else {
            if (switchPreferenceCompat8.isVisible()) {
                switchPreferenceCompat8.setVisible(false);
            }
        }
        updateReloadButtonSummary(z);
        // Every call also posts a new SettingsRefreshTask with tag 1 to run one second later.
        SettingsRefreshTask w = new SettingsRefreshTask(this, (byte) 1);
        handler.postDelayed(w, 1000L);
    }

    // str holds "HH:mm-HH:mm"
    public final String formatTimeRange(String str) {
        // In 24-hour mode the halves are rejoined unchanged, so "07:30-22:00" stays as it is;
        // otherwise both halves are parsed as HH:mm, and any other layout throws
        // DateTimeParseException.
        if (DateFormat.is24HourFormat(getContext())) {
            return new StringBuilder(str.substring(0, 5)).append("-").append(str.substring(6)).toString();
        }
        LocalTime parse = LocalTime.parse(str.substring(0, 5), DateTimeFormatter.ofPattern("HH:mm"));
        LocalTime parse2 = LocalTime.parse(str.substring(6), DateTimeFormatter.ofPattern("HH:mm"));
        // The first system locale, not the app's, chooses the layout: Chinese, Cantonese, Japanese
        // and Korean tags put the day-period marker before the time (ah:mm), other languages after
        // it (h:mma), so 07:30 becomes 7:30 with the marker added.
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        String languageTag = locale.toLanguageTag();
        DateTimeFormatter withLocale;
        if (languageTag.startsWith("zh") || languageTag.startsWith("yue") || languageTag.startsWith("ja") || languageTag.startsWith("ko")) {
            withLocale = DateTimeFormatter.ofPattern("ah:mm").withLocale(locale);
        } else {
            withLocale = DateTimeFormatter.ofPattern("h:mma").withLocale(locale);
        }
        return parse.format(withLocale) + "-" + parse2.format(withLocale);
    }

    /**
     * Reads the SIZE column of the first row and returns it; a null cursor gives 0. The finally
     * block closes the cursor on every path, including a return from inside the try.
     */
    public final long getFileSize(Uri fileUri) {
        Cursor cursor = getContext().getContentResolver().query(fileUri, null, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                cursor.moveToFirst();
                return cursor.getLong(columnIndex);
            } finally {
                cursor.close();
            }
        }
        return 0L;
    }

    public final boolean hasPermission(String str) {
        return PermissionUtils.checkPermission(getContext(), str) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Each branch handles one key; most end by returning after a prompt or request, while the
        // start_service branch goes on to start or stop the service.
        if ("start_service".equals(str)) {
            SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("start_service");
            boolean z = sharedPreferences.getBoolean(str, false);
            // The switch is brought in line with the stored value, which matters when the value
            // was written by code rather than by the switch.
            if (z && !switchPreferenceCompat.isChecked()) {
                switchPreferenceCompat.setChecked(true);
            } else if (!z && switchPreferenceCompat.isChecked()) {
                switchPreferenceCompat.setChecked(false);
            }
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "StartService" + z);
            bundle.putString("screen_class", "SettingsFragment");
            ((SettingsActivity) getActivity()).logEvent(bundle);
            if (z) {
                // open_auto_start counts how often an auto-start prompt was shown; commit stores
                // it at once. The first two paths prompt at most twice, the third only while the
                // count is 0.
                int i = sharedPreferences.getInt("open_auto_start", 0);
                if (CommonUtils.isMiui()) {
                    if (!isAutoStartAllowed() && i < 2) {
                        i++;
                        sharedPreferences.edit().putInt("open_auto_start", i).commit();
                        AutoStartHelper helper = (AutoStartHelper) AutoStartHelper.instanceHolder.getValue();
                        Context appContext = getContext();
                        List<ApplicationInfo> installedApplications = appContext.getPackageManager().getInstalledApplications(0);
                        // The auto-start screen opens only if an installed package is in the
                        // helper's list and the first handleAutoStart call returns true. The
                        // reminder then follows after a second and the method returns, so
                        // updateWarnings, cache clearing and the service start below are skipped
                        // this time.
                        for (ApplicationInfo applicationInfo : installedApplications) {
                            if (helper.packages.contains(applicationInfo.packageName) && AutoStartHelper.handleAutoStart(appContext, false)) {
                                AutoStartHelper.instanceHolder.getValue();
                                AutoStartHelper.handleAutoStart(getContext(), true);
                                this.handler.removeCallbacks(this.messageRunnable);
                                this.messageRunnable.arg = R.string.please_switch_on_auto_start;
                                this.handler.postDelayed(this.messageRunnable, 1000L);
                                return;
                            }
                        }
                    }
                } else {
                    String brand = Build.BRAND;
                    // This brand gets a 6 second prompt, with one text the first time and another
                    // the second time, and nothing after that.
                    if (brand.toLowerCase(Locale.US).equals("oppo")) {
                        if (i < 2) {
                            int count = i + 1;
                            sharedPreferences.edit().putInt("open_auto_start", count).commit();
                            PromptDialog zq = new PromptDialog(getContext());
                            zq.setup(count == 1 ? getString(R.string.please_switch_on_auto_start_from_power_management) : getString(R.string.please_make_sure_switch_on_auto_start_from_power_management), 6000, new SharedHelper(this, false));
                            zq.show();
                        }
                    } else if (brand.toLowerCase(Locale.US).equals("huawei") && sharedPreferences.getString("features", "").contains("Huawei") && i == 0) {
                        // This brand gets one 5 second prompt, and only when the stored features
                        // value names it.
                        i++;
                        sharedPreferences.edit().putInt("open_auto_start", i).commit();
                        PromptDialog zq2 = new PromptDialog(getContext());
                        zq2.setup(getString(R.string.please_switch_on_auto_start), 5000, new AutoStartPromptAction(this, sharedPreferences, (byte) 2));
                        zq2.show();
                    }
                }
                // After any prompt the service summary is recomputed and the four notification
                // caches are emptied; a running NotificationListener then reprocesses the active
                // notifications.
                updateWarnings();

                NotificationStore.primaryCache.clear();
                NotificationStore.tertiaryCache.clear();
                NotificationStore.secondaryCache.clear();
                NotificationStore.quaternaryCache.clear();
                NotificationListener listener = NotificationListener.instance;
                if (listener != null) {
                    listener.processActiveNotifications();
                }
            } else if (sharedPreferences.getString("data_sources", "").contains("Widget-")) {
                // With the service off and a widget source present, the summary is shown in the
                // warning colour; otherwise it plainly says not started.
                SpannableString string = new SpannableString(getResources().getString(R.string.service_not_start_warning));
                string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, string.length(), 0);
                switchPreferenceCompat.setSummary(string);
            } else {
                switchPreferenceCompat.setSummary(R.string.service_not_start);
            }
            Context context = (SettingsActivity) getActivity();
            // The stored value is read again before acting: off stops BackgroundService, on starts
            // it as a foreground service only when no instance exists yet.
            boolean started = sharedPreferences.getBoolean("start_service", false);
            if (!started) {
                context.stopService(new Intent(context, BackgroundService.class));
                return;
            }
            if (BackgroundService.instance == null) {
                context.startForegroundService(new Intent(context, BackgroundService.class));
                return;
            }
        } else if ("show_on_lock_screen".equals(str)) {
            // With the switch on and op 10020 not allowed under the vendor check, the vendor
            // permission editor opens for this package and a reminder follows one second later.
            if (sharedPreferences.getBoolean(str, false) && CommonUtils.isMiui() && !isAppOpAllowed(10020)) {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", getActivity().getPackageName());
                startActivity(intent);
                this.handler.removeCallbacks(this.messageRunnable);
                this.messageRunnable.arg = R.string.grant_show_on_lock_screen_permission;
                this.handler.postDelayed(this.messageRunnable, 1000L);
                return;
            }
        } else if ("read_notification".equals(str)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("screen_name", "ReadNotification");
            bundle2.putString("screen_class", "SettingsFragment");
            ((SettingsActivity) getActivity()).logEvent(bundle2);
            boolean z2 = sharedPreferences.getBoolean(str, false);
            Boolean isNotificationAccessGranted = isNotificationAccessGranted(getContext());
            // Turning the switch on without access shows a 5 second prompt whose action is
            // NotificationAccessAction tag 16; turning it off needs no action here.
            if (z2 && !isNotificationAccessGranted.booleanValue()) {
                PromptDialog zq3 = new PromptDialog(getContext());
                zq3.setup(getString(R.string.please_switch_on_notification_access), 5000, new NotificationAccessAction(this, (byte) 16));
                zq3.show();
                return;
            }
        } else if ("draw_overlay".equals(str)) {
            if (sharedPreferences.getBoolean(str, false)) {
                // The flag is committed synchronously before the prompt so it is stored before the
                // user leaves for the overlay settings; onResume reads and removes it. When
                // permission already exists the switch is simply hidden.
                if (!Settings.canDrawOverlays(getContext())) {
                    sharedPreferences.edit().putBoolean("opening_manage_overlay", true).commit();
                    PromptDialog zq4 = new PromptDialog(getContext());
                    zq4.setup(getString(CommonUtils.isSamsung() ? R.string.please_switch_on_draw_overlay_samsung : R.string.please_switch_on_draw_overlay), 5000, new ObjectWrapper(this, (byte) 18));
                    zq4.show();
                    return;
                }
                this.drawOverlay.setVisible(false);
                return;
            }
        } else if ("full_intent".equals(str)) {
            boolean z3 = sharedPreferences.getBoolean(str, false);
            boolean canUseFullScreenIntent;
            // canUseFullScreenIntent exists from Android 14; earlier versions count as not
            // allowed, so outside the vendor branch turning the switch on always prompts there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                canUseFullScreenIntent = ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).canUseFullScreenIntent();
            } else {
                canUseFullScreenIntent = false;
            }
            if (CommonUtils.isMiui()) {
                // Under the vendor check the permission editor opens only on Android 14 and later
                // when op 10021 is not allowed; otherwise nothing happens.
                if (z3 && !canUseFullScreenIntent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !isAppOpAllowed(10021)) {
                    Intent intent3 = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent3.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent3.putExtra("extra_pkgname", getActivity().getPackageName());
                    startActivity(intent3);
                    this.handler.removeCallbacks(this.messageRunnable);
                    this.messageRunnable.arg = R.string.grant_open_new_window_permission;
                    this.handler.postDelayed(this.messageRunnable, 1000L);
                    return;
                }
            } else if (z3 && !canUseFullScreenIntent) {
                PromptDialog zq5 = new PromptDialog(getContext());
                zq5.setup(getString(R.string.please_switch_on_full_screen_intent), 5000, new ContentInfoWrapper(this, (byte) 19));
                zq5.show();
                return;
            }
        } else if ("usage_access".equals(str)) {
            Bundle bundle3 = new Bundle();
            bundle3.putString("screen_name", "UsageAccess");
            bundle3.putString("screen_class", "SettingsFragment");
            ((SettingsActivity) getActivity()).logEvent(bundle3);
            boolean z4 = sharedPreferences.getBoolean(str, false);
            boolean hasUsageAccess = hasUsageStatsAccess();
            // Turning on without access shows a prompt; in every other case the switch is made
            // visible again if it was hidden.
            if (z4 && !hasUsageAccess) {
                PromptDialog zq6 = new PromptDialog(getContext());
                zq6.setup(getString(R.string.please_switch_on_usage_access), 5000, new PayloadHolder(this, (byte) 23));
                zq6.show();
                return;
            }
            Preference switchPreferenceCompat2 = (SwitchPreferenceCompat) findPreference("usage_access");
            if (!switchPreferenceCompat2.isVisible()) {
                switchPreferenceCompat2.setVisible(true);
                return;
            }
        } else if ("enable_location_service".equals(str)) {
            // The permission switches below only request when turned on without a grant, each with
            // its own code from 3351 to 3355; of these only 3354 is acted on in
            // onRequestPermissionsResult.
            if (sharedPreferences.getBoolean(str, false) && !hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                requestPermissionsWithRationale(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 3352);
                return;
            }
        } else if ("enable_activity_recognition".equals(str)) {
            if (sharedPreferences.getBoolean(str, false) && !hasPermission("android.permission.ACTIVITY_RECOGNITION")) {
                requestPermissionsWithRationale(new String[]{"android.permission.ACTIVITY_RECOGNITION"}, 3354);
                return;
            }
        } else if ("enable_schedule_exact_alarm".equals(str)) {
            boolean z5 = sharedPreferences.getBoolean(str, false);
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            // Before Android 12 turning the switch on also prompts, because the version test alone
            // makes the condition true; with the grant present the switch is only made visible.
            if (z5 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !alarmManager.canScheduleExactAlarms())) {
                PromptDialog zq7 = new PromptDialog(getContext());
                zq7.setup(getString(R.string.please_switch_on_schedule_alarm), 5000, new ExactAlarmSettingsAction(this));
                zq7.show();
                return;
            }
            Preference preference = (SwitchPreferenceCompat) findPreference("enable_schedule_exact_alarm");
            if (!preference.isVisible()) {
                preference.setVisible(true);
                return;
            }
        } else if ("post_notifications".equals(str)) {
            if (sharedPreferences.getBoolean(str, false) && !hasPermission("android.permission.POST_NOTIFICATIONS")) {
                requestPermissionsWithRationale(new String[]{"android.permission.POST_NOTIFICATIONS"}, 3355);
                return;
            }
        } else if ("enable_read_phone_state".equals(str)) {
            if (sharedPreferences.getBoolean(str, false) && !hasPermission("android.permission.READ_PHONE_STATE")) {
                requestPermissionsWithRationale(new String[]{"android.permission.READ_PHONE_STATE"}, 3351);
                return;
            }
        } else if ("enable_read_storage".equals(str)) {
            if (sharedPreferences.getBoolean(str, false) && !hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                requestPermissionsWithRationale(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3353);
                return;
            }
        } else if ("speak_time".equals(str)) {
            if (sharedPreferences.getBoolean(str, false)) {
                Bundle bundle4 = new Bundle();
                bundle4.putString("screen_name", "SpeakTime");
                bundle4.putString("screen_class", "SettingsFragment");
                ((SettingsActivity) getActivity()).logEvent(bundle4);
                // Non-pro users get a message bar with a purchase action, but speak_time stays on;
                // the reload button branch below unchecks its switch instead.
                if (!((SettingsActivity) getActivity()).isProVersion()) {
                    MessageBar bar = MessageBar.make(getView(), R.string.pro_version_feature, 5000);
                    bar.setAction(R.string.purchase_detail, new SettingsClickAction(this, (byte) 0));
                    bar.show();
                    return;
                }
            }
        } else if ("reload_button".equals(str)) {
            if (sharedPreferences.getBoolean(str, false) && !((SettingsActivity) getActivity()).isProVersion()) {
                MessageBar bar2 = MessageBar.make(getView(), R.string.pro_version_feature, 5000);
                bar2.setAction(R.string.purchase_detail, new SettingsClickAction(this, (byte) 1));
                bar2.show();
                this.reloadButton.setChecked(false);
                return;
            }
        } else if ("wallpaper_path_gallery".equals(str)) {
            // The gallery keys start pickers whose results return to onActivityResult with codes
            // 3344 for a wallpaper image, 3345 for a wallpaper video and 4455 for a home button
            // picture.
            Intent intent4 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            intent4.setType("image/*");
            startActivityForResult(Intent.createChooser(intent4, getString(R.string.select_picture)), 3344);
        } else if ("wallpaper_path_video_gallery".equals(str)) {
            Intent intent5 = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
            intent5.setType("video/*");
            startActivityForResult(Intent.createChooser(intent5, getString(R.string.select_video)), 3345);
        } else if ("wallpaper_path".equals(str)) {
            String string = sharedPreferences.getString("wallpaper_path", "");
            // Choosing any non-empty wallpaper clears show_apply_outline; show_wallpaper then
            // follows whether the list value is empty after it is synced with the stored value.
            if (!string.isEmpty()) {
                sharedPreferences.edit().putBoolean("show_apply_outline", false).apply();
            }
            Bundle bundle5 = new Bundle();
            bundle5.putString("screen_name", "ShowWallpaper" + string);
            bundle5.putString("screen_class", "SettingsFragment");
            ((SettingsActivity) getActivity()).logEvent(bundle5);
            this.wallpaperPath.setValue(string);
            if (!this.wallpaperPath.getValue().isEmpty()) {
                sharedPreferences.edit().putBoolean("show_wallpaper", true).apply();
                return;
            }
            sharedPreferences.edit().putBoolean("show_wallpaper", false).apply();
        } else if ("wake_up_event".equals(str)) {
            Bundle bundle6 = new Bundle();
            bundle6.putString("screen_name", "WakeUpEvent" + sharedPreferences.getString(str, ""));
            bundle6.putString("screen_class", "SettingsFragment");
            ((SettingsActivity) getActivity()).logEvent(bundle6);
            // SCREEN_ON needs phone state permission and requests it with code 3351; a value
            // naming NotificationListener checks the notification switch if it is off, which leads
            // back into the read_notification branch.
            if ("SCREEN_ON".equals(sharedPreferences.getString(str, "SCREEN_OFF"))) {
                if (!hasPermission("android.permission.READ_PHONE_STATE")) {
                    requestPermissionsWithRationale(new String[]{"android.permission.READ_PHONE_STATE"}, 3351);
                    return;
                }
            } else if (sharedPreferences.getString(str, "SCREEN_OFF").contains("NotificationListener") && !sharedPreferences.getBoolean("read_notification", false)) {
                this.readNotification.setChecked(true);
                return;
            }
        } else if ("power_saving".equals(str)) {
            Bundle bundle7 = new Bundle();
            bundle7.putString("screen_name", "PowerSaving");
            bundle7.putString("screen_class", "SettingsFragment");
            ((SettingsActivity) getActivity()).logEvent(bundle7);
        } else if ("skip_dismiss_keyguard".equals(str)) {
            Bundle bundle8 = new Bundle();
            bundle8.putString("screen_name", "DismissKeyguard" + Build.MODEL);
            bundle8.putString("screen_class", "SettingsFragment");
            ((SettingsActivity) getActivity()).logEvent(bundle8);
        } else if ("disable_battery_optimization".equals(str)) {
            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            String packageName = getContext().getPackageName();
            // The system request for ignoring battery optimizations opens with a package URI only
            // when the switch is on and the app is not exempt yet.
            if (sharedPreferences.getBoolean(str, false) && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent6 = new Intent();
                intent6.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent6.setData(Uri.parse("package:" + packageName));
                getContext().startActivity(intent6);
                return;
            }
        } else if ("home_button_gallery".equals(str)) {
            Intent intent7 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            intent7.setType("image/*");
            startActivityForResult(Intent.createChooser(intent7, getString(R.string.select_picture)), 4455);
        } else if ("home_button".equals(str)) {
            Bundle bundle9 = new Bundle();
            bundle9.putString("screen_name", "HomeButton");
            bundle9.putString("screen_class", "SettingsFragment");
            ((SettingsActivity) getActivity()).logEvent(bundle9);
            // Choosing a pro home button without pro clears the value and navigates to the
            // purchase screen.
            if (SettingsActivity.PRO_HOME_BUTTONS.contains(this.homeButton.getValue()) && !((SettingsActivity) getActivity()).isProVersion()) {
                this.homeButton.setValue("");
                NavHostFragment.findNavController(this).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
                return;
            }
        } else if (!"data_sources".equals(str)) {
            if ("feature_code".equals(str)) {
                String string2 = sharedPreferences.getString(str, "");
                // Only an empty value or one of the two listed codes is kept; anything else shows
                // an invalid-code toast and clears the text, which calls this method again with an
                // empty value.
                List<String> asList = Arrays.asList(new String[]{"0001", "0002"});
                if (!string2.isEmpty() && !asList.contains(string2)) {
                    Toast.makeText(getContext(), R.string.code_invalid, Toast.LENGTH_LONG).show();
                    ((EditTextPreference) findPreference("feature_code")).setText("");
                    return;
                }
            } else if ("view_mode".equals(str)) {
                String string3 = sharedPreferences.getString(str, "normal");
                // A pro view mode is refused for non-pro users with the same install_version 20500
                // split as the dialog, where older installs only have mix locked; the purchase
                // screen opens and the value goes back to normal.
                if (SettingsActivity.PRO_VIEW_MODES.contains(string3) && !((SettingsActivity) getActivity()).isProVersion() && ((sharedPreferences.getInt("install_version", 0) < 20500 && string3.equals("mix")) || sharedPreferences.getInt("install_version", 0) >= 20500)) {
                    NavHostFragment.findNavController(this).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
                    this.viewMode.setValue("normal");
                    return;
                }
                // The list is updated only when it differs; after logging, the headers and all
                // slot rows are rebuilt for the new mode.
                if (!string3.equals(this.viewMode.getValue())) {
                    this.viewMode.setValue(string3);
                }
                Bundle bundle10 = new Bundle();
                bundle10.putString("screen_name", "ViewMode" + this.viewMode.getValue());
                bundle10.putString("screen_class", "SettingsFragment");
                ((SettingsActivity) getActivity()).logEvent(bundle10);
                updateHeaderCategories();
                updateDataSources();
            } else if ("purchase_token".equals(str)) {
                // A non-empty purchase token turns the pro state on and an empty one off, and the
                // reload button title follows either way.
                if (!sharedPreferences.getString("purchase_token", "").isEmpty()) {
                    ((SettingsActivity) getActivity()).setProVersion(true);
                    updateReloadButtonSummary(true);
                    return;
                }
                ((SettingsActivity) getActivity()).setProVersion(false);
                updateReloadButtonSummary(false);
            } else if ("show_home_screen_widget".equals(str)) {
                Preference preferenceCategory = (PreferenceCategory) findPreference("widget_cat");
                boolean z6 = sharedPreferences.getBoolean(str, false);
                preferenceCategory.setVisible(z6);
                // Showing the widget category also posts SettingsRefreshTask with tag 0.
                if (z6) {
                    this.handler.post(new SettingsRefreshTask(this, (byte) 0));
                }
            }
        }
    }

    // Refreshes every data source slot; returns true when a rating note was just added
    public final boolean updateDataSources() {
        String[] strArr = WidgetCatalog.widgetTypes;
        // A missing data_sources value counts as an empty list. JSON that does not parse is
        // logged, and the method returns whatever flag was found before the failure.
        String string2 = this.prefs.getString("data_sources", "{data_sources:[]}");
        String str8 = this.prefs.getString("imported_url", "");
        boolean z6 = false;
        try {
            JSONArray jSONArray2 = new JSONObject(string2).getJSONArray("data_sources");
            // Slot counts per group, in the order of the names below: 4 each for Top, Middle and
            // Bottom, 3 for Edge, 10 each for Widget and Timer; row keys look like
            // data_source_Top-1.
            int[] iArr = {4, 4, 4, 3, 10, 10};
            String[] strArr2 = {"Top", "Middle", "Bottom", "Edge", "Widget", "Timer"};
            // reset every slot to its empty state
            for (int i8 = 0; i8 < 6; i8++) {
                String str7 = strArr2[i8];
                for (int i9 = 1; i9 <= iArr[i8]; i9++) {
                    EndIconPreference endIconPreference3 = (EndIconPreference) findPreference("data_source_" + str7 + "-" + i9);
                    if (endIconPreference3 == null) {
                        continue;
                    }
                    endIconPreference3.setTitle(this.addEntryLabel);
                    endIconPreference3.registerInfo(null, null, new Rect(0, 0, 0, 0));
                    endIconPreference3.setSummary("");
                    // Non-widget rows stop after the reset; timer rows after the first are hidden
                    // and revealed again below as timers are placed.
                    if (!str7.equals("Widget")) {
                        if (str7.equals("Timer") && i9 > 1) {
                            endIconPreference3.setVisible(false);
                        }
                        continue;
                    }
                    // Widget slot n stands for widget type n-1 in WidgetCatalog.widgetTypes; the
                    // Transport type is hidden outside the hk region.
                    int typeIndex = i9 - 1;
                    if ("Transport".equals(strArr[typeIndex]) && !"hk".equalsIgnoreCase(SettingsActivity.region)) {
                        endIconPreference3.setVisible(false);
                        continue;
                    }
                    try {
                        endIconPreference3.setTitle(this.addEntryLabel + " " + sourceTitles.get(strArr[typeIndex]));
                        endIconPreference3.registerInfo(null, null, new Rect(0, 0, 0, 0));
                        EndIconPreference[] endIconPreferenceArr = new EndIconPreference[11];
                        // Each widget type has maxInstances - 1 extra rows keyed
                        // data_source_Widget-n.1, .2 and so on, reset and hidden here; the array
                        // has room for 11 of them.
                        for (int i10 = 0; i10 < WidgetCatalog.maxInstances[typeIndex] - 1; i10++) {
                            endIconPreferenceArr[i10] = (EndIconPreference) findPreference("data_source_" + str7 + "-" + i9 + "." + (i10 + 1));
                            endIconPreferenceArr[i10].setTitle(this.addEntryLabel + " " + sourceTitles.get(strArr[typeIndex]));
                            endIconPreferenceArr[i10].registerInfo(null, null, new Rect(0, 0, 0, 0));
                            endIconPreferenceArr[i10].setVisible(false);
                        }
                        // a widget pin request was sent less than 15 seconds ago
                        if (this.prefs.getLong("pin_widget_" + i9, 0L) + 15000L > System.currentTimeMillis()) {
                            // Counts placed widgets of this slot's provider class: slot 1 uses
                            // ClockAppWidget, slot n the class named ClockAppWidget followed by n,
                            // and slot 7 adds its _1 variant. A class that cannot be found is
                            // logged and ends this slot's check.
                            AppWidgetManager instance = AppWidgetManager.getInstance(getContext());
                            int length;
                            if (i9 == 1) {
                                length = instance.getAppWidgetIds(new ComponentName(getContext(), ClockAppWidget.class)).length;
                            } else {
                                Class<?> widgetClass = Class.forName(getContext().getPackageName() + ".ClockAppWidget" + i9);
                                int length1 = instance.getAppWidgetIds(new ComponentName(getContext(), widgetClass)).length;
                                if (i9 == 7) {
                                    Class<?> widgetClass1 = Class.forName(getContext().getPackageName() + ".ClockAppWidget" + i9 + "_1");
                                    length = instance.getAppWidgetIds(new ComponentName(getContext(), widgetClass1)).length + length1;
                                } else {
                                    length = length1;
                                }
                            }
                            // If the count has not grown past the count saved with the request,
                            // the row asks the user to go to the home screen; once it has, both
                            // pin keys are removed and a toast confirms the widget.
                            if (length <= this.prefs.getInt("pin_widget_" + i9 + "_count", 0)) {
                                SpannableString spannableString = new SpannableString(getResources().getString(R.string.exit_to_home_screen_to_add_widget));
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString.length(), 0);
                                endIconPreference3.setSummary(spannableString);
                            } else {
                                this.prefs.edit().remove("pin_widget_" + i9).remove("pin_widget_" + i9 + "_count").apply();
                                Toast.makeText(getContext(), R.string.added_widget_to_home_screen, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Timer positions are placed for Edge in edge and mix modes, and for Top, Middle and
            // Bottom in every mode that is not edge; in mix both kinds are placed.
            int i11 = this.prefs.getString("view_mode", "normal").startsWith("edge") || this.prefs.getString("view_mode", "normal").equals("mix") ? 1 : 0;
            boolean startsWith = this.prefs.getString("view_mode", "normal").startsWith("edge");
            // Counts widget entries per type so each one gets the next free row of that type.
            HashMap<String, Integer> hashMap = new HashMap<>();
            int i13 = 0;
            for (int i12 = 0; i12 < jSONArray2.length(); i12++) {
                JSONObject jSONObject = jSONArray2.getJSONObject(i12);
                String string3 = jSONObject.getString("type");
                String string4 = jSONObject.getString("position");
                String str2;
                if (string4.startsWith("Widget")) {
                    // several widgets of one type take the slots ".1", ".2", ...
                    String str;
                    String str4;
                    // The first entry of a type fills the row for its position and reveals the .1
                    // row; the second fills .1 and reveals .2, and so on, so an empty add row
                    // always follows the filled ones.
                    if (hashMap.containsKey(string3)) {
                        Integer integer = hashMap.get(string3);
                        str4 = "." + integer;
                        Integer next = integer.intValue() + 1;
                        str = "." + next;
                        hashMap.put(string3, next);
                    } else {
                        hashMap.put(string3, 1);
                        str = ".1";
                        str4 = "";
                    }
                    Preference widgetPreference = findPreference("data_source_" + string4 + str);
                    if (widgetPreference != null) {
                        widgetPreference.setVisible(true);
                    }
                    str2 = string4 + str4;
                } else if (string4.contains("_")) {
                    // Positions with an underscore are timers; accepted ones fill Timer-1, Timer-2
                    // and so on in data order, the rest are skipped.
                    if (i11 != 0 && string4.startsWith("Edge") || !startsWith && (string4.startsWith("Top") || string4.startsWith("Middle") || string4.startsWith("Bottom"))) {
                        i13++;
                        str2 = "Timer-" + i13;
                    } else {
                        continue;
                    }
                } else {
                    str2 = string4;
                }
                EndIconPreference endIconPreference = (EndIconPreference) findPreference("data_source_" + str2);
                // Entries whose row does not exist are skipped, for example a position outside the
                // slot counts above.
                if (endIconPreference == null) {
                    continue;
                }
                String optString = jSONObject.optString("key");
                // Phone entries whose key is Notification or Battery are shown as that type, and
                // the key is cleared so it is not appended to the title.
                if (string3.equals("Phone")) {
                    if (optString.equals("Notification")) {
                        string3 = "Notification";
                    } else if (optString.equals("Battery")) {
                        string3 = "Battery";
                    }
                    optString = "";
                }
                String optString2 = jSONObject.optString("route_key");
                String optString3 = jSONObject.optString("style_key");
                String optString4 = jSONObject.optString("title_key");
                String optString5 = jSONObject.optString("display_time");
                jSONObject.optLong("create_time");
                CharSequence charSequence;
                // Widget rows start from the bare label, other rows from icon plus label; timer
                // rows also get a summary made of the position label followed by the formatted
                // time range.
                if (string4.startsWith("Widget")) {
                    charSequence = sourceTitles.get(string3);
                } else {
                    charSequence = sourceSummaries.get(string3);
                    if (str2.startsWith("Timer")) {
                        endIconPreference.setSummary(positionLabel(string4) + formatTimeRange(optString5));
                    }
                }
                // An entry with an empty type keeps the empty-slot end icon but still gets its
                // title below.
                if (string3.isEmpty()) {
                    endIconPreference.registerInfo(null, null, new Rect(0, 0, 0, 0));
                } else {
                    if (string4.startsWith("Widget")) {
                        if ("Transport".equals(string3)) {
                            // The route is cut before its second slash and needs at least two, or
                            // substring throws: "A/12/x|Stop" keeps "A/12" and appends the part
                            // after the last bar, giving "A/12/Stop"; without a bar the title_key
                            // is appended. The widget id follows after "/#".
                            String substring = optString2.substring(0, optString2.indexOf('/', optString2.indexOf('/') + 1));
                            if (optString2.contains("|")) {
                                charSequence = substring + "/" + optString2.substring(optString2.lastIndexOf('|') + 1);
                            } else {
                                charSequence = substring + "/" + optString4;
                            }
                        }
                        charSequence = charSequence + "/#" + jSONObject.optInt("widget_id");
                    } else {
                        // Clock rows show the style label from style_key, falling back to the key
                        // value when style_key is empty.
                        if ("Clock".equals(string3)) {
                            if (!optString3.isEmpty()) {
                                charSequence = SOURCE_ICONS.get(string3) + " " + clockStyleLabels.get(optString3);
                            } else {
                                charSequence = SOURCE_ICONS.get(string3) + " " + clockStyleLabels.get(optString);
                            }
                        } else if ("Battery".equals(string3)) {
                            // The left-aligned battery styles share the label of their base style,
                            // and an empty style shows the Icon label.
                            if (!optString3.isEmpty()) {
                                if (optString3.equals("IconLeft")) {
                                    optString3 = "Icon";
                                } else if (optString3.equals("IconHorizontalLeft")) {
                                    optString3 = "IconHorizontal";
                                }
                                charSequence = SOURCE_ICONS.get(string3) + " " + batteryStyleLabels.get(optString3);
                            } else {
                                charSequence = SOURCE_ICONS.get(string3) + " " + batteryStyleLabels.get("Icon");
                            }
                        } else if ("Calendar".equals(string3)) {
                            if (!optString3.isEmpty()) {
                                charSequence = SOURCE_ICONS.get(string3) + " " + calendarStyleLabels.get(optString3);
                            }
                        } else if ("Signal".equals(string3)) {
                            if (!optString3.isEmpty()) {
                                charSequence = SOURCE_ICONS.get(string3) + " " + signalStyleLabels.get(optString3);
                            }
                        } else if ("Text".equals(string3)) {
                            // Notes with a title show label, slash and title parsed as HTML, so
                            // markup in the title is rendered rather than shown as text.
                            if (!optString4.isEmpty()) {
                                charSequence = Html.fromHtml((charSequence + "/" + optString4).toString(), 0);
                            }
                        } else if ("Notification".equals(string3) || "Music".equals(string3)) {
                            // Notification and Music rows warn in the warning colour while
                            // read_notification is off; if that key was never stored and phone
                            // state is enabled, the notification switch is checked to start the
                            // access flow.
                            if (!this.prefs.getBoolean("read_notification", false)) {
                                SpannableString spannableString3 = new SpannableString(getResources().getString(R.string.require_grant_read_notification_permission));
                                spannableString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString3.length(), 0);
                                endIconPreference.setSummary(spannableString3);
                                if (!this.prefs.contains("read_notification") && this.prefs.getBoolean("enable_read_phone_state", false)) {
                                    this.readNotification.setChecked(true);
                                }
                            }
                        } else if ("NetStats".equals(string3)) {
                            // NetStats rows warn while usage_access is off, and the first time,
                            // while the key is absent, the usage switch is checked.
                            if (!this.prefs.getBoolean("usage_access", false)) {
                                SpannableString spannableString4 = new SpannableString(getResources().getString(R.string.require_grant_usage_access_permission));
                                spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString4.length(), 0);
                                endIconPreference.setSummary(spannableString4);
                                if (!this.prefs.contains("usage_access")) {
                                    this.usageAccess.setChecked(true);
                                }
                            }
                        } else if ("Weather".equals(string3)) {
                            // Style keys containing LTH share the labels of TH keys, so LTH_A
                            // reads as TH_A; without a style, HKO2 maps to TH_HKO and any other
                            // key to TH_ followed by that key. A missing location grant adds a
                            // warning summary.
                            if (!optString3.isEmpty()) {
                                charSequence = SOURCE_ICONS.get(string3) + " " + weatherStyleLabels.get(optString3.replace("LTH", "TH"));
                            } else {
                                if ("HKO2".equals(optString)) {
                                    charSequence = SOURCE_ICONS.get(string3) + " " + weatherStyleLabels.get("TH_HKO");
                                } else {
                                    charSequence = SOURCE_ICONS.get(string3) + " " + weatherStyleLabels.get("TH_" + optString);
                                }
                            }
                            if (!this.prefs.getBoolean("enable_location_service", false)) {
                                SpannableString spannableString5 = new SpannableString(getResources().getString(R.string.require_grant_access_location_permission));
                                spannableString5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString5.length(), 0);
                                endIconPreference.setSummary(spannableString5);
                            }
                        } else if (!optString.isEmpty()) {
                            // Other types append the key, else the route cut before its second
                            // slash, else title_key; RSS News shows its icon with the key or title
                            // in place of the label.
                            if ("RSS News".equals(string3)) {
                                charSequence = SOURCE_ICONS.get(string3) + " " + optString;
                            } else {
                                charSequence = charSequence + "/" + optString;
                            }
                        } else if (!optString2.isEmpty()) {
                            String substring2 = optString2.substring(0, optString2.indexOf('/', optString2.indexOf('/') + 1));
                            if (optString2.contains("|")) {
                                charSequence = SOURCE_ICONS.get(string3) + " " + substring2 + "/" + optString2.substring(optString2.lastIndexOf('|') + 1);
                            } else {
                                charSequence = SOURCE_ICONS.get(string3) + " " + substring2 + "/" + optString4;
                            }
                        } else if (!optString4.isEmpty()) {
                            if ("RSS News".equals(string3)) {
                                charSequence = SOURCE_ICONS.get(string3) + " " + optString4;
                            } else {
                                charSequence = charSequence + "/" + optString4;
                            }
                        }
                        // a rating note created within the last 3 seconds
                        if (string3.equals("Text") && "Rating".equals(optString4)) {
                            // create_time is compared in milliseconds with the current time, so a
                            // rating note stored less than 3000 ms ago makes the method return
                            // true.
                            if (new Date().getTime() - jSONObject.optLong("create_time") < 3000L) {
                                z6 = true;
                            }
                        }
                    }
                    // Step Counter rows on Android 10 and later without the permission warn, and
                    // the activity recognition switch is shown unchecked.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && string3.equals("Step Counter") && !hasPermission("android.permission.ACTIVITY_RECOGNITION")) {
                        SpannableString spannableString6 = new SpannableString(getResources().getString(R.string.require_grant_activity_recognition_permission));
                        spannableString6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString6.length(), 0);
                        endIconPreference.setSummary(spannableString6);
                        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("enable_activity_recognition");
                        switchPreferenceCompat.setVisible(true);
                        switchPreferenceCompat.setChecked(false);
                    }
                    // Clock widgets need exact alarms from Android 12; warning slot 1 of the row
                    // is set when the grant is missing and cleared otherwise.
                    if (string3.equals("Clock") && string4.contains("Widget")) {
                        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                            endIconPreference.setWarning(1, R.string.require_grant_schedule_exact_alarm_permission, false);
                            SwitchPreferenceCompat switchPreferenceCompat2 = (SwitchPreferenceCompat) findPreference("enable_schedule_exact_alarm");
                            switchPreferenceCompat2.setVisible(true);
                            switchPreferenceCompat2.setChecked(false);
                        } else {
                            endIconPreference.setWarning(1, 0, false);
                        }
                    }
                    // Transport entries with return_time -1 need fine location; without it the row
                    // warns and the location switch is shown unchecked.
                    if (string3.equals("Transport") && jSONObject.optInt("return_time") == -1 && !hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                        SpannableString spannableString7 = new SpannableString(getResources().getString(R.string.require_grant_access_location_permission));
                        spannableString7.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString7.length(), 0);
                        endIconPreference.setSummary(spannableString7);
                        SwitchPreferenceCompat switchPreferenceCompat3 = (SwitchPreferenceCompat) findPreference("enable_location_service");
                        switchPreferenceCompat3.setVisible(true);
                        switchPreferenceCompat3.setChecked(false);
                    }
                    // The end icon receives the position, display time and padding, with the
                    // padding carried in the Rect's top and bottom.
                    endIconPreference.registerInfo(string4, optString5, new Rect(0, jSONObject.optInt("top"), 0, jSONObject.optInt("bottom")));
                }
                // show the next free timer slot
                if (string4.contains("_")) {
                    // i13 counts the timers placed so far, so this reveals the row after the last
                    // placed one.
                    Preference endIconPreference2 = (EndIconPreference) findPreference("data_source_Timer-" + (i13 + 1));
                    if (endIconPreference2 != null) {
                        endIconPreference2.setVisible(true);
                    }
                }
                endIconPreference.setTitle(charSequence);
                // Top, Middle and Bottom rows keep the visibility their categories give them;
                // every other filled row is made visible.
                if (!str2.startsWith("Top") && !str2.startsWith("Middle") && !str2.startsWith("Bottom")) {
                    endIconPreference.setVisible(true);
                }
            }
            // The import row's title is the stored URL, and the row's whole parent group is hidden
            // while no URL is stored.
            Preference importedPreference = findPreference("imported_url");
            importedPreference.setTitle(str8);
            Preference parent = importedPreference.getParent();
            if (str8.isEmpty()) {
                parent.setVisible(false);
            } else {
                parent.setVisible(true);
            }
            return z6;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return z6;
    }

    /**
     * Refreshes a slot row's end icon as updateDataSources does for each slot: from its data
     * source (position, display time and paddings), or the empty slot's when source is null; the
     * row is bound again.
     */
    public final void refreshEndIcon(EndIconPreference preference, JSONObject source) {
        if (source == null) {
            preference.registerInfo(null, null, new Rect(0, 0, 0, 0));
        } else {
            preference.registerInfo(source.optString("position"), source.optString("display_time"),
                    new Rect(0, source.optInt("top"), 0, source.optInt("bottom")));
        }
        // Notifying the adapter rebinds just this row; with no list view, or another adapter type,
        // the new data shows on the next bind.
        if (getListView() != null && getListView().getAdapter() instanceof androidx.preference.PreferenceGroupAdapter) {
            ((androidx.preference.PreferenceGroupAdapter) getListView().getAdapter()).onPreferenceChange(preference);
        }
    }

    /**
     * Only MODE_ALLOWED counts as access; MODE_DEFAULT, any other mode and any exception from the
     * check mean no access.
     */
    public final boolean hasUsageStatsAccess() {
        AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode;
        try {
            mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    // checks an app op by its number, which the public API does not accept
    public final boolean isAppOpAllowed(int op) {
        // Looks up checkOpNoThrow(int, int, String) by reflection and calls it with the op, this
        // process's uid and the package. Any failure counts as allowed, so the prompts that depend
        // on it are not shown where the method is missing.
        AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode;
        try {
            Class<?> managerClass = appOpsManager.getClass();
            Class<?>[] parameterTypes = new Class<?>[3];
            parameterTypes[1] = parameterTypes[0] = int.class;
            parameterTypes[2] = String.class;
            mode = (Integer) managerClass.getMethod("checkOpNoThrow", parameterTypes).invoke(appOpsManager, op, android.os.Process.myUid(), getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Asks the vendor utility class by reflection, where 0 means allowed; if the class or method
     * is missing, op 10008 is checked instead, which itself counts as allowed when it cannot be
     * checked.
     */
    public final boolean isAutoStartAllowed() {
        int mode;
        try {
            mode = (Integer) Class.forName("android.miui.AppOpsUtils").getMethod("getApplicationAutoStart", Context.class, String.class).invoke(null, getContext(), getActivity().getPackageName());
        } catch (Exception e) {
            return isAppOpAllowed(10008);
        }
        return mode == 0;
    }

    /**
     * Only the first permission decides: when a rationale is due for fine location, an indefinite
     * (-2) message bar with an OK action is shown first; every other case requests the permissions
     * directly with the given code.
     */
    public final void requestPermissionsWithRationale(String[] permissions, int requestCode) {
        if (PermissionUtils.shouldShowRationale(getActivity(), permissions[0])) {
            if ("android.permission.ACCESS_FINE_LOCATION".equals(permissions[0])) {
                MessageBar bar = MessageBar.make(getView(), R.string.permission_location_rationale, -2);
                bar.setAction(android.R.string.ok, new PermissionRationaleAction(this, permissions, requestCode));
                bar.show();
                return;
            }
            requestPermissions(permissions, requestCode);
            return;
        }
        requestPermissions(permissions, requestCode);
    }

    /**
     * Each title is header, newline and tap hint, with the hint at 0.75 size; the span starts one
     * past the header length to skip the newline. Edge mode shows only the edge category, mix all
     * four with a plain edge title, other modes hide the edge one; edge and mix add edge starter
     * data unless include_edge_init_data is set.
     */
    public final void updateHeaderCategories() {
        Preference preferenceCategory = (PreferenceCategory) findPreference("edge_cat");
        Preference preferenceCategory2 = (PreferenceCategory) findPreference("upper_cat");
        Preference preferenceCategory3 = (PreferenceCategory) findPreference("middle_cat");
        Preference preferenceCategory4 = (PreferenceCategory) findPreference("lower_cat");
        String t = getString(R.string.tap_to_edit_long_tap_adjust_padding);
        if (this.viewMode.getValue().startsWith("edge")) {
            String t2 = getString(R.string.display_edge_header);
            SpannableString spannableString = new SpannableString(StringUtils.concat(t2, "\n", t));
            spannableString.setSpan(new RelativeSizeSpan(0.75f), t2.length() + 1, t2.length() + 1 + t.length(), 0);
            preferenceCategory.setTitle(spannableString);
            if (!this.prefs.getBoolean("include_edge_init_data", false)) {
                ((SettingsActivity) getActivity()).addEdgeInitData();
            }
            preferenceCategory.setVisible(true);
            preferenceCategory2.setVisible(false);
            preferenceCategory3.setVisible(false);
            preferenceCategory4.setVisible(false);
            return;
        }
        String t3 = getString(R.string.display_top_header);
        SpannableString spannableString2 = new SpannableString(StringUtils.concat(t3, "\n", t));
        spannableString2.setSpan(new RelativeSizeSpan(0.75f), t3.length() + 1, t3.length() + 1 + t.length(), 0);
        preferenceCategory2.setTitle(spannableString2);
        preferenceCategory2.setVisible(true);
        preferenceCategory3.setVisible(true);
        preferenceCategory4.setVisible(true);
        if (this.viewMode.getValue().equals("mix")) {
            if (!this.prefs.getBoolean("include_edge_init_data", false)) {
                ((SettingsActivity) getActivity()).addEdgeInitData();
            }
            preferenceCategory.setVisible(true);
            preferenceCategory.setTitle(R.string.display_edge_header);
            return;
        }
        preferenceCategory.setVisible(false);
    }

    /**
     * Without a purchase the title gets the lock marker in parentheses after the reload button
     * label; with one the plain label is used.
     */
    public final void updateReloadButtonSummary(boolean hasPurchase) {
        Preference preference = this.reloadButton;
        if (!hasPurchase) {
            preference.setTitle(getString(R.string.show_reload_button) + " (\uD83D\uDD12)");
            return;
        }
        preference.setTitle(R.string.show_reload_button);
    }

    // Shows on the service switch which permission is still missing
    public final void updateWarnings() {
        SpannableString spannableString;
        int i = Build.VERSION.SDK_INT;
        boolean z = false;
        // Under the vendor check from API 27, op 10020 not allowed unchecks show_on_lock_screen
        // and raises the first-priority warning; when allowed the switch is hidden.
        if (CommonUtils.isMiui() && i >= 27) {
            SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("show_on_lock_screen");
            if (!isAppOpAllowed(10020)) {
                if (this.prefs.getBoolean("show_on_lock_screen", false)) {
                    switchPreferenceCompat.setChecked(false);
                }
                z = true;
            } else if (switchPreferenceCompat.isVisible()) {
                switchPreferenceCompat.setVisible(false);
            }
        }
        boolean z2 = false;
        // From Android 14 a missing full-screen intent grant shows the full_intent switch
        // unchecked with vendor-specific texts and raises the second warning.
        if (i >= 34) {
            if (!((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).canUseFullScreenIntent()) {
                z2 = true;
                if (CommonUtils.isMiui()) {
                    this.fullIntent.setTitle(R.string.full_screen_intent_title_miui);
                    this.fullIntent.setSummary(R.string.click_to_grant_full_screen_intent_permission_miui);
                } else {
                    this.fullIntent.setTitle(R.string.full_screen_intent_title);
                    this.fullIntent.setSummary(R.string.click_to_grant_full_screen_intent_permission);
                }
                this.fullIntent.setChecked(false);
                this.fullIntent.setVisible(true);
            } else {
                this.fullIntent.setVisible(false);
            }
        }
        boolean z3 = false;
        // Without overlay permission the switch is shown unchecked on every device, but the
        // service warning is raised only when now_allow is on or the model starts with a listed
        // prefix.
        if (Settings.canDrawOverlays(getContext())) {
            this.drawOverlay.setVisible(false);
        } else {
            boolean z4 = this.prefs.getBoolean("now_allow", false);
            for (String str : this.overlayExemptModels) {
                if (Build.MODEL.startsWith(str)) {
                    z4 = true;
                }
            }
            boolean z5 = z4;
            if (CommonUtils.isSamsung()) {
                this.drawOverlay.setTitle(R.string.draw_overlay_title_samsung);
            } else {
                this.drawOverlay.setTitle(R.string.draw_overlay_title);
            }
            this.drawOverlay.setChecked(false);
            this.drawOverlay.setVisible(true);
            z3 = z5;
        }
        boolean z6 = false;
        // A missing POST_NOTIFICATIONS grant on Android 13 and later is the third warning; the
        // overlay one comes last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermission("android.permission.POST_NOTIFICATIONS")) {
            z6 = true;
        }
        SwitchPreferenceCompat switchPreferenceCompat2 = (SwitchPreferenceCompat) findPreference("start_service");
        // While auto-start is not allowed under the vendor check and fewer than two prompts were
        // shown, the service switch is unchecked, labelled not started, and the remaining checks
        // are skipped.
        if (CommonUtils.isMiui() && !isAutoStartAllowed() && this.prefs.getInt("open_auto_start", 0) < 2) {
            switchPreferenceCompat2.setChecked(false);
            switchPreferenceCompat2.setSummary(R.string.service_not_start);
            return;
        }
        // Only one warning is shown, in the order lock screen, full-screen intent, notifications,
        // overlay; with none the summary says started.
        if (this.prefs.getBoolean("start_service", false)) {
            if (z) {
                SpannableString spannableString2 = new SpannableString(getResources().getString(R.string.require_grant_show_on_lock_screen_permission));
                spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString2.length(), 0);
                switchPreferenceCompat2.setSummary(spannableString2);
            } else if (z2) {
                if (CommonUtils.isMiui()) {
                    spannableString = new SpannableString(getResources().getString(R.string.require_grant_full_screen_intent_permission_miui));
                } else {
                    spannableString = new SpannableString(getResources().getString(R.string.require_grant_full_screen_intent_permission));
                }
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString.length(), 0);
                switchPreferenceCompat2.setSummary(spannableString);
            } else if (z6) {
                SpannableString spannableString3 = new SpannableString(getResources().getString(R.string.require_grant_post_notifications_permission));
                spannableString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString3.length(), 0);
                switchPreferenceCompat2.setSummary(spannableString3);
            } else if (z3) {
                SpannableString spannableString4;
                if (CommonUtils.isSamsung()) {
                    spannableString4 = new SpannableString(getResources().getString(R.string.require_draw_overlay_permission_samsung));
                } else {
                    spannableString4 = new SpannableString(getResources().getString(R.string.require_draw_overlay_permission));
                }
                spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString4.length(), 0);
                switchPreferenceCompat2.setSummary(spannableString4);
            } else {
                switchPreferenceCompat2.setSummary(R.string.service_started);
            }
        }
        // Comparing with the started text shows whether the branch above chose it; a started
        // service that is background-restricted on Android 9 and later gets a warning instead.
        if (getString(R.string.service_started).equals(switchPreferenceCompat2.getSummary())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted()) {
                SpannableString spannableString5 = new SpannableString(getResources().getString(R.string.require_disable_background_restriction));
                spannableString5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString5.length(), 0);
                switchPreferenceCompat2.setSummary(spannableString5);
                return;
            }
        } else if (!switchPreferenceCompat2.isChecked()) {
            // A switch that is off shows not started, in the warning colour when a widget source
            // is present.
            if (this.prefs.getString("data_sources", "").contains("Widget-")) {
                SpannableString spannableString6 = new SpannableString(getResources().getString(R.string.service_not_start_warning));
                spannableString6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, getContext().getTheme())), 0, spannableString6.length(), 0);
                switchPreferenceCompat2.setSummary(spannableString6);
                return;
            }
            switchPreferenceCompat2.setSummary(R.string.service_not_start);
        }
    }
}
