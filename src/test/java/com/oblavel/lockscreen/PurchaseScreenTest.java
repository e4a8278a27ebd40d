/*
 * Drives SettingsActivity from its launcher intent through the premium purchase screen and checks
 * what the stored purchase token unlocks. Each test clears the billing and app singletons, builds
 * the activity, and reaches the purchase screen either from the menu or by choosing a pro view
 * mode. Purchases are fed straight into BillingLifecycle.onPurchasesUpdated as Purchase objects
 * built from JSON. Only the test that swaps the billing client for AcceptingStore gets code 0 back
 * for the acknowledgement, and only that test expects purchase_token in the preferences and the
 * professional title. The payment-code path is reached by pushing null into the purchase tracker.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.oblavel.lockscreen.SettingsScreens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AcknowledgeRequest;
import unnamed.AlertDialog2;
import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.BillingClientWrapper;
import unnamed.BillingLifecycle;
import unnamed.BillingResponse;
import unnamed.CommonUtils;
import unnamed.PurchaseAcknowledgedListener;
import unnamed.SwitchableHelper;

/**
 * The premium purchase screen and the purchase state: the served billing client finds no Play
 * Store here, so nothing is purchased unless a test hands BillingLifecycle a paid answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {

    /**
     * JUnit builds a new instance for each test, so these fields are read afresh every time from
     * the one application.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = AppPreferences.getPrefs(app);
    /**
     * Set in launch and closed in close; every helper below reaches the activity through these two
     * fields.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    /** Test-only: the store's answer to acknowledging a purchase is "OK". */
    private static final class AcceptingStore extends BillingClientWrapper {
        AcceptingStore(Context context, BillingLifecycle lifecycle) {
            // Only acknowledgePurchase is overridden, so every other call keeps the base wrapper's
            // behaviour.
            super(new SwitchableHelper((byte) 5), context, lifecycle, null);
        }

        @Override
        public void acknowledgePurchase(AcknowledgeRequest request, PurchaseAcknowledgedListener listener) {
            // Answers at once, on the calling thread, with response code 0 and an empty message,
            // the same shape the tests pass to onPurchasesUpdated as a success.
            listener.onAcknowledgePurchaseResponse(new BillingResponse(0, ""));
        }
    }

    @Before
    public void launch() {
        // the app-wide singletons still hold the application of an earlier test
        BillingLifecycle.instance = null;
        AppComponent.instance = null;
        // The manifest's MAIN/LAUNCHER entry, so the activity starts as it would from the home
        // screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the navigation graph has
        // placed its first screen before idle() drains the posted work.
        controller = Robolectric.buildActivity(SettingsActivity.class, launch).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void close() {
        // Destroys the activity so its fragments and billing connection do not carry over into the
        // next test.
        controller.close();
    }

    private Fragment shown() {
        // The NavHostFragment keeps its screens in its child manager, and its primary navigation
        // fragment is the screen on top after each navigate or back press.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private PurchaseItemFragment openFromTheMenu() {
        // clickMenuItem returns false when the menu has no item with this id, so the test fails
        // here before any navigation is checked.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_purchase));
        idle();
        assertTrue(shown() instanceof PurchaseItemFragment);
        return (PurchaseItemFragment) shown();
    }

    /** A purchase of the premium product as the store reports it (test-only). */
    private static Purchase paid(String token) throws Exception {
        // purchaseState 0 with acknowledged false makes this a purchase that still needs
        // acknowledging. Only the token changes between tests, so a stored token can be traced
        // back to its test.
        return new Purchase("{\"orderId\":\"GPA.0000-0000-0000-00000\",\"packageName\":\"com.oblavel.lockscreen\","
                + "\"productId\":\"aod_premium\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"" + token + "\",\"quantity\":1,\"acknowledged\":false}", "test-signature");
    }

    /** Chooses a view mode on the root settings screen, as its list preference stores it. */
    private void chooseViewMode(String mode) {
        SettingsFragment settings = (SettingsFragment) shown();
        // The value goes through the preference's change listener, which can refuse it, so callers
        // check the stored view_mode afterwards rather than this value.
        settings.viewMode.setValue(mode);
        idle();
    }

    @Test
    public void theMenuOpensThePurchaseScreenWithTheBenefitsAndTheBuyAndSubscribeButtons() {
        View screen = openFromTheMenu().requireView();

        String benefits = ((TextView) screen.findViewById(R.id.textViewPremiumDesc)).getText().toString();
        // Each line of the benefits string is checked on its own, so the test passes whatever the
        // view puts between the lines.
        for (String line : app.getString(R.string.premium_benefit).split("\n")) {
            assertTrue(line, benefits.contains(line));
        }
        Button buy = screen.findViewById(R.id.buy_premium_button);
        Button subscribe = screen.findViewById(R.id.subscription_premium_button);
        assertEquals(app.getString(R.string.buy_premium_message), buy.getText().toString());
        assertEquals(app.getString(R.string.subscription_premium_message), subscribe.getText().toString());
        assertTrue(buy.isEnabled() && subscribe.isEnabled());
        assertEquals(app.getString(R.string.purchase), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void withoutAPurchaseAProViewModeIsRefusedAndOpensThePurchaseScreen() throws Exception {
        assertFalse(CommonUtils.hasPurchaseToken(activity));
        assertFalse(activity.isProVersion());

        chooseViewMode("mix");
        // The refused "mix" leaves the default "normal" stored.
        assertEquals("normal", prefs.getString("view_mode", ""));
        assertTrue(shown() instanceof PurchaseItemFragment);

        // a paid answer whose acknowledgement the served client can't get (no Play Store) stores nothing
        activity.billingLifecycle.onPurchasesUpdated(new BillingResponse(0, ""), List.of(paid("unacknowledged")));
        idle();
        // A purchase with no acknowledgement leaves no purchase_token key at all, not even an
        // empty one.
        assertFalse(prefs.contains("purchase_token"));
        assertFalse(activity.isProVersion());
    }

    @Test
    public void anAcknowledgedPaidAnswerStoresTheTokenAndUnlocksTheProValues() throws Exception {
        openFromTheMenu();
        BillingLifecycle billing = activity.billingLifecycle;
        // Swapped in before the purchase arrives, so the acknowledgement request reaches
        // AcceptingStore and gets its code 0 answer.
        billing.billingClient = new AcceptingStore(activity, billing);

        billing.onPurchasesUpdated(new BillingResponse(0, ""), List.of(paid("test-token")));
        idle();
        assertEquals("test-token", prefs.getString("purchase_token", ""));
        assertTrue(CommonUtils.hasPurchaseToken(activity));
        // The title has already changed while the purchase screen is still on top, before any
        // navigation back.
        assertEquals(app.getString(R.string.title_activity_settings_professional), activity.getTitle().toString());

        // Back pops the purchase screen, so the root settings screen that chooseViewMode casts to
        // is shown again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.isProVersion());
        assertEquals(app.getString(R.string.title_activity_settings_professional), activity.getTitle().toString());
        chooseViewMode("mix");
        assertEquals("mix", prefs.getString("view_mode", ""));
        // With the token stored, the accepted mode keeps the settings screen on top instead of
        // opening the purchase screen.
        assertTrue(shown() instanceof SettingsFragment);
    }

    @Test
    public void aWrongPaymentCodeIsRefusedWithTheCodesMessage() {
        openFromTheMenu();
        // the billing flow can't be set up (no product details without the store): the view
        // model's purchase flow carries no params, so the payment-code dialog is offered
        activity.billingManager.purchaseTracker.update(null);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's field is found by walking the decor view rather than by an id.
        EditText code = findEditText(dialog.getWindow().getDecorView());
        assertEquals(app.getString(R.string.input_payment_code), code.getContentDescription().toString());

        // the code is six hex digits read as a number, so it is never above 0xFFFFFF
        code.setText("99999999");
        ((AlertDialog2) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Read as hex, the entered 99999999 is 2,576,980,377, far above 0xFFFFFF (16,777,215), so
        // the check must refuse it.
        idle();

        // The refusal is reported with the code_invalid toast and writes nothing.
        assertEquals(app.getString(R.string.code_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("purchase_token"));
        assertFalse(activity.isProVersion());
    }

    /**
     * Searches depth first in child order and returns the first EditText it meets, or null when
     * the tree holds none, so the caller's next line then fails.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
