/*
 * Starts SettingsActivity the ways the manifest allows, by the launcher intent and by ACTION_SEND
 * shares resolved against this package, and checks what each start writes to the shared
 * preferences, which dialog or toast it shows and which screen the navigation graph puts on top.
 * Shared text is kept as imported_url only when it is a URL. Shared streams are served by
 * Robolectric's content resolver from registered bytes, and a backup or a video is written only
 * after its confirm dialog. Other tests cover the root screen's switches, the pro gating of the
 * view mode and the preview, the install keys of the first start, and the server registration,
 * which only a new install makes. Static fields of SettingsActivity keep their values between
 * tests.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.oblavel.util.ResourceListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import standin.StandInServer;

import unnamed.AlertDialog2;
import unnamed.AppPreferences;

/** The launcher SettingsActivity and its root screen SettingsFragment. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return AppPreferences.getPreferences(app);
    }

    /** The activity the manifest picks for an intent of this package. */
    private Intent resolved(Intent intent) {
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(intent, 0);
        // Exactly one activity must answer, so start() never meets a chooser.
        assertEquals(1, targets.size());
        // Pins the component, so the controller builds exactly the activity the manifest picked.
        return intent.setComponent(new ComponentName(app, targets.get(0).activityInfo.name));
    }

    private static ActivityController<SettingsActivity> start(Intent intent) {
        // Fails early when a share resolves to some other activity.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        // Runs work posted during the start, such as the toasts and dialogs a share causes, before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static SettingsFragment shownFragment(SettingsActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The cast holds only while the root screen is on top; tests that navigate away use
        // SettingsScreens.shown instead.
        return (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The manifest's MAIN/LAUNCHER intent. */
    private Intent launch() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private Intent share(String text) {
        return resolved(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    @Test
    public void aSharedUrlIsStoredAsImportedUrlAndOfferedForAdding() {
        String url = "https://example.org/feed.json";
        try (ActivityController<SettingsActivity> controller = start(share(url))) {
            // The URL is stored during the start itself, before any further idling.
            assertEquals(url, prefs().getString("imported_url", null));

            // Moves the main looper's clock 500 ms ahead, so work posted with a delay up to that
            // runs and the imported_url row gets its title.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Preference imported = shownFragment(controller.get()).findPreference("imported_url");
            assertEquals(url, imported.getTitle().toString());
            assertEquals(app.getString(R.string.click_to_add), imported.getSummary().toString());
            // The row's parent category becomes visible once a URL is waiting.
            assertTrue(imported.getParent().isVisible());
        }
    }

    @Test
    public void tappingTheImportedUrlAddsASourceForItInTheFirstEmptySlot() throws Exception {
        // Only Top-1 is taken, so the first empty slot is Top-2.
        prefs().edit().putString("data_sources", "{data_sources:[{type:Battery,position:'Top-1'}]}").commit();
        String url = "https://example.org/feed.json";
        try (ActivityController<SettingsActivity> controller = start(share(url))) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            SettingsScreens.tap(shownFragment(controller.get()), "imported_url");
            // the type is picked in the editor
            ((DataSourceFragment) SettingsScreens.shown(controller.get())).dataTypePreference.setValue("JSON");
            // Navigating up leaves the editor of the new source, after which its entry is read
            // from the stored data_sources.
            controller.get().onSupportNavigateUp();
            SettingsScreens.idle();
        }
        // Index 1, because the new source comes after the existing Battery entry.
        JSONObject added = new JSONObject(prefs().getString("data_sources", "")).getJSONArray("data_sources").getJSONObject(1);
        assertEquals("Top-2", added.getString("position"));
        assertEquals("JSON", added.getString("type"));
        assertEquals(url, added.getString("url"));
    }

    @Test
    public void aUrlSharedWhileTheScreenIsOpenIsImportedToo() {
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            // A plain launch imports nothing.
            assertFalse(prefs().contains("imported_url"));
            // The system pauses a resumed activity around onNewIntent.
            controller.pause().newIntent(share("https://example.org/page")).resume();
            // Drains the work that the new intent posted before the stored URL is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("https://example.org/page", prefs().getString("imported_url", null));
        }
    }

    @Test
    public void sharedTextThatIsNoUrlIsNotImported() {
        try (ActivityController<SettingsActivity> controller = start(share("just some words"))) {
            assertFalse(prefs().contains("imported_url"));
            // Text that is not a URL is refused with a toast that repeats it after a fixed prefix.
            assertEquals("Unknown content format:just some words", ShadowToast.getTextOfLatestToast());
        }
    }

    private Intent shareStream(String type, String content) {
        // The path ends with the hash of the content, so different contents in one test get
        // different URIs.
        Uri uri = Uri.parse("content://com.example.files/shared/" + content.hashCode());
        // After this, opening the URI through the content resolver yields these bytes.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        return resolved(new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri));
    }

    @Test
    public void aSharedSettingsBackupIsRestoredOnceConfirmed() {
        String backup = "{\"data_sources\":[{\"type\":\"Battery\",\"position\":\"Top-2\"}],"
                + "\"view_mode\":\"expand\",\"screen_orientation\":\"landscape\"}";
        try (ActivityController<SettingsActivity> controller = start(shareStream("application/json", backup))) {
            Dialog confirm = ShadowDialog.getLatestDialog();
            TextView message = confirm.findViewById(android.R.id.message);
            assertEquals(app.getString(R.string.restore_shared_settings), message.getText().toString());
            // Nothing is written before the restore is confirmed.
            assertFalse(prefs().contains("data_sources"));

            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(prefs().getString("data_sources", "").contains("\"position\":\"Top-2\""));
            // The backup's "expand" is not stored: the test expects view_mode "normal", while
            // screen_orientation comes over as "landscape".
            assertEquals("normal", prefs().getString("view_mode", ""));
            assertEquals("landscape", prefs().getString("screen_orientation", ""));
        }
    }

    @Test
    public void aProViewModeInARestoredBackupIsNotTakenWithoutAPurchase() {
        String backup = "{\"data_sources\":[],\"view_mode\":\"mix\"}";
        try (ActivityController<SettingsActivity> controller = start(shareStream("application/json", backup))) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("normal", prefs().getString("view_mode", ""));
            // The pro "mix" in the backup is dropped and the purchase screen is put on top.
            assertEquals(R.id.PurchaseFragment, controller.get().getNavController().getCurrentDestination().getId());
        }
    }

    @Test
    public void aSharedVideoBecomesTheWallpaperOnceConfirmed() throws Exception {
        String video = new File(app.getFilesDir(), "wallpaper.video").getAbsolutePath();
        // The shadow retriever answers by data source, so metadata and a frame are registered for
        // the filesDir path the shared video is copied to; the frame is at 1,000,000 µs, which is
        // 1 s into the 2000 ms clip.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video, 1_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        try (ActivityController<SettingsActivity> controller = start(shareStream("video/mp4", "not really a video"))) {
            Dialog confirm = ShadowDialog.getLatestDialog();
            TextView message = confirm.findViewById(android.R.id.message);
            assertEquals(app.getString(R.string.set_shared_video_as_wallpaper), message.getText().toString());

            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Drains the copy and the frame extraction started by the confirm before the files are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // The shared bytes are copied unchanged to wallpaper.video.
            assertEquals("not really a video", new String(Files.readAllBytes(new File(video).toPath()), StandardCharsets.UTF_8));
            // A non-empty wallpaper file shows a still picture was written from the registered
            // frame.
            assertTrue(new File(app.getFilesDir(), "wallpaper").length() > 0);
            // The wallpaper path then names the gallery entry and the wallpaper is shown.
            assertEquals("gallery_wallpaper", prefs().getString("wallpaper_path", ""));
            assertTrue(prefs().getBoolean("show_wallpaper", false));
        }
    }

    @Test
    public void aSettingsBackupSharedAsAPlainTextFileIsOfferedForRestoring() {
        String backup = "{\"data_sources\":[{\"type\":\"Battery\",\"position\":\"Top-2\"}]}";
        try (ActivityController<SettingsActivity> controller = start(shareStream("text/plain", backup))) {
            Dialog confirm = ShadowDialog.getLatestDialog();
            // A text/plain stream holding JSON with data_sources is treated like a JSON backup and
            // offered for restoring.
            assertNotNull(confirm);
            TextView message = confirm.findViewById(android.R.id.message);
            assertEquals(app.getString(R.string.restore_shared_settings), message.getText().toString());
        }
    }

    @Test
    public void aSharedJsonFileWithoutDataSourcesIsRefused() {
        try (ActivityController<SettingsActivity> controller = start(shareStream("application/json", "{\"view_mode\":\"mix\"}"))) {
            // Without data_sources the file is refused with a toast, and its "mix" is not stored.
            assertEquals(app.getString(R.string.invalid_settings_file), ShadowToast.getTextOfLatestToast());
            assertFalse("mix".equals(prefs().getString("view_mode", "")));
        }
    }

    @Test
    public void aProViewModeIsNotTakenWithoutAPurchaseAndThePurchaseScreenIsOffered() {
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            SettingsFragment fragment = shownFragment(controller.get());
            ResourceListPreference viewMode = fragment.findPreference("view_mode");
            String before = viewMode.getValue();
            viewMode.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            DialogFragment dialogFragment = (DialogFragment) fragment.getParentFragmentManager()
                    .findFragmentByTag("ResourceListDialogFragment");
            assertNotNull(dialogFragment);
            ListView list = ((AlertDialog2) dialogFragment.getDialog()).getListView();
            // The row position is the index of "mix" among the preference's entry values.
            int mix = Arrays.asList(viewMode.getEntryValues()).indexOf("mix");
            list.performItemClick(null, mix, mix);
            shadowOf(Looper.getMainLooper()).idle();

            // Refused: the preference keeps its old value, nothing is stored and the dialog stays
            // open.
            assertEquals(before, viewMode.getValue());
            assertFalse("mix".equals(prefs().getString("view_mode", "")));
            assertTrue(dialogFragment.getDialog().isShowing());

            View action = dialogFragment.getDialog().getWindow().getDecorView()
                    .findViewById(com.google.android.material.R.id.snackbar_action);
            // The purchase action exists only as a Snackbar in the dialog's window.
            assertNotNull(action);
            action.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.PurchaseFragment, controller.get().getNavController().getCurrentDestination().getId());
        }
    }

    @Test
    public void thePreviewIsGatedWhileAProWallpaperIsSelectedWithoutAPurchase() {
        // A pro wallpaper is stored before the start, so the gate is in force from the first menu
        // click.
        prefs().edit().putString("wallpaper_path", "demo_wallpaper_6").commit();
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            SettingsActivity activity = controller.get();
            // Empties Robolectric's queue of started activities, so the checks below see only what
            // the preview click starts.
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // the permission requests of the first start
            }
            assertTrue(shadowOf(activity).clickMenuItem(R.id.preview_button));
            shadowOf(Looper.getMainLooper()).idle();
            // Gated: no activity is started, and an offer dialog is shown instead.
            assertNull(shadowOf(activity).getNextStartedActivity());
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());

            ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button closes the offer and opens the purchase screen.
            assertFalse(offer.isShowing());
            assertEquals(R.id.PurchaseFragment, activity.getNavController().getCurrentDestination().getId());

            // A free wallpaper opens the preview.
            prefs().edit().putString("wallpaper_path", "demo_wallpaper_1").commit();
            // Back to the root screen, so the menu click below belongs to it again.
            activity.getNavController().navigateUp();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.preview_button));
            Intent preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(InformationDisplayActivity.class.getName(), preview.getComponent().getClassName());
            // The preview runs InformationDisplayActivity with the preview extra set to true.
            assertTrue(preview.getBooleanExtra("preview", false));
        }
    }

    @Test
    public void aSlotOpensItsEditorAndBackReturnsToTheRootScreen() {
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            SettingsActivity activity = controller.get();
            // Slot preferences are keyed by data_source_ followed by the position name.
            Preference slot = shownFragment(activity).findPreference("data_source_Edge-1");
            slot.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(shown instanceof DataSourceFragment);
            // The editor gets the slot's key as its "key" argument.
            assertEquals("data_source_Edge-1", shown.requireArguments().getString("key"));

            // onSupportNavigateUp returns true when a screen was popped.
            assertTrue(activity.onSupportNavigateUp());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shownFragment(activity) instanceof SettingsFragment);
        }
    }

    @Test
    public void theBatteryLevelDropDownMarksOnlyTheChosenLevel() {
        // The stored level 20 is expected at drop-down position 1.
        prefs().edit().putString("enable_on_battery_level", "20").commit();
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            Spinner spinner = SettingsScreens.row(shownFragment(controller.get()), "enable_on_battery_level").findViewById(R.id.spinner);
            View chosen = spinner.getAdapter().getDropDownView(1, null, spinner);
            // The chosen row carries a check-mark drawable.
            assertNotNull(((CheckedTextView) chosen).getCheckMarkDrawable());
            // the open list reuses that row for another level
            CheckedTextView other = (CheckedTextView) spinner.getAdapter().getDropDownView(2, chosen, spinner);
            // A row passed back in for another position must lose the mark, so the adapter resets
            // it instead of keeping the old state.
            assertNull(other.getCheckMarkDrawable());
        }
    }

    @Test
    public void theWidgetSwitchShowsAndHidesTheWidgetSection() {
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            SettingsFragment fragment = shownFragment(controller.get());
            Preference widgets = fragment.findPreference("widget_cat");
            // The widget section starts hidden, and each tap on the switch flips it.
            assertFalse(widgets.isVisible());
            SettingsScreens.tap(fragment, "show_home_screen_widget");
            assertTrue(widgets.isVisible());
            SettingsScreens.tap(fragment, "show_home_screen_widget");
            assertFalse(widgets.isVisible());
        }
    }

    @Test
    public void theStartServiceSwitchStartsAndStopsBackgroundService() {
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            TwoStatePreference startService = shownFragment(controller.get()).findPreference("start_service");
            ShadowApplication shadowApp = shadowOf(app);
            // The switch is off on a fresh install.
            assertFalse(startService.isChecked());

            startService.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(prefs().getBoolean("start_service", false));
            // The shadow application keeps started and stopped services in separate queues, and
            // each get takes one intent off its queue.
            Intent started = shadowApp.getNextStartedService();
            assertNotNull(started);
            assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());

            startService.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(prefs().getBoolean("start_service", true));
            Intent stopped = shadowApp.getNextStoppedService();
            assertNotNull(stopped);
            assertEquals(BackgroundService.class.getName(), stopped.getComponent().getClassName());
            // Turning the switch off starts nothing new.
            assertNull(shadowApp.getNextStartedService());
        }
    }

    @Test
    public void aServiceThatCouldNotStartIsReportedOnceOnReturn() {
        prefs().edit().putBoolean("not_allow", true).commit();
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            SettingsActivity activity = controller.get();
            // The flag is read and removed during the start, and its warning is shown in the
            // Snackbar kept in messageBar.
            assertFalse(prefs().contains("not_allow"));
            assertNotNull(activity.messageBar);
            TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(app.getString(R.string.service_not_start_warning), text.getText().toString());

            // Clearing the field shows whether a later resume shows the warning again; it stays
            // null because the flag is gone.
            activity.messageBar = null;
            controller.pause().resume();
            assertNull(activity.messageBar);
        }
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void theLanguageAndRegionFollowTheLocaleAndTheStoredServerReply() {
        prefs().edit().putString("ip_country", "hk")
                .putString("features", "[{\"website_url_array\":[\"https://a.example\",\"https://b.example\"]}]").commit();
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            // The language is lower case with an underscore, and the country code is the locale's
            // region in upper case, while region comes from the stored ip_country.
            assertEquals("zh_tw", SettingsActivity.currentLang);
            assertEquals("TW", SettingsActivity.countryCode);
            assertEquals("hk", SettingsActivity.region);
            // website_url_array from the object inside features reaches sharedValues as a list in
            // the same order.
            assertEquals(Arrays.asList("https://a.example", "https://b.example"), SettingsActivity.sharedValues.get("website_url_array"));
        }
    }

    @Test
    public void theLauncherShowsTheAppsOwnName() {
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch(), 0);
        // The label comes from resolving the launcher intent, as the home screen would read it.
        assertEquals("Lock Screen", launcher.loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void onlyANewInstallRegistersSoALaterStartKeepsTheUsersSlots() throws Exception {
        StandInServer.startOnce();
        // The SIM country is set before the first start, so that start sees "de".
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("de");
        start(launch()).close();
        SettingsScreens.awaitServerSync();
        // The new install's registration fills data_sources with a Battery slot.
        assertTrue(prefs().getString("data_sources", "").contains("\"Battery\""));
        String mine = "{\"data_sources\":[{\"type\":\"Text\",\"position\":\"Top-1\",\"title_key\":\"Mine\"}]}";
        // The user's own slots replace those before the second start.
        prefs().edit().putString("data_sources", mine).commit();
        start(launch()).close();
        SettingsScreens.awaitServerSync();
        // sharedValues is static on SettingsActivity, so it is emptied here rather than left for
        // later tests.
        SettingsActivity.sharedValues.clear();
        // The second start keeps the user's slots unchanged.
        assertEquals(mine, prefs().getString("data_sources", ""));
    }

    @Test
    public void theFirstStartWritesTheInstallKeysAndLaterStartsKeepThem() {
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            String id = prefs().getString("instance_id", "");
            // The id is 32 lower-case hex digits.
            assertTrue(id.matches("[0-9a-f]{32}"));
            // The first start writes install_version, and deviceId mirrors instance_id.
            assertEquals(22706, prefs().getInt("install_version", 0));
            assertEquals(id, SettingsActivity.deviceId);
        }
        // A lower install_version set by hand survives the next start, so only the first start
        // writes it.
        prefs().edit().putInt("install_version", 20400).commit();
        String id = prefs().getString("instance_id", "");
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            assertEquals(id, prefs().getString("instance_id", ""));
            assertEquals(20400, prefs().getInt("install_version", 0));
        }
        // An id too short to be one of ours is replaced.
        prefs().edit().putString("instance_id", "abc").commit();
        try (ActivityController<SettingsActivity> controller = start(launch())) {
            // The short id is replaced by a new 32-digit hex id.
            assertTrue(prefs().getString("instance_id", "").matches("[0-9a-f]{32}"));
        }
    }

    @Test
    public void aSharedVideoThatCannotBeReadLeavesTheWallpaperAsItWas() throws Exception {
        Files.write(new File(app.getFilesDir(), "wallpaper.video").toPath(), "my video".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app.getFilesDir(), "wallpaper").toPath(), "my picture".getBytes(StandardCharsets.UTF_8));
        Uri uri = Uri.parse("content://com.example.files/shared/broken");
        // Every read throws, so copying the shared stream fails at its first byte.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new java.io.InputStream() {
            @Override
            public int read() throws java.io.IOException {
                throw new java.io.IOException("stream error");
            }
        });
        Intent intent = resolved(new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri));
        try (ActivityController<SettingsActivity> controller = start(intent)) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Both wallpaper files keep their old contents, and a toast reports the failure.
            assertEquals("my video", new String(Files.readAllBytes(new File(app.getFilesDir(), "wallpaper.video").toPath()), StandardCharsets.UTF_8));
            assertEquals("my picture", new String(Files.readAllBytes(new File(app.getFilesDir(), "wallpaper").toPath()), StandardCharsets.UTF_8));
            assertNotNull(ShadowToast.getTextOfLatestToast());
        }
    }
}
