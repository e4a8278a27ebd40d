/*
 * Handles billing results for the settings screen, with resultType choosing the case. Type 0 takes
 * a purchase list, stores each purchase token in preferences and marks the activity as purchased.
 * Any other type takes billing flow parameters and launches the flow when the client is ready;
 * otherwise it shows a warning and reconnects. Failure codes map to toasts, and a null parameter
 * or code 3 opens a dialog for typing a payment code.
 */
package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PurchaseCallback implements ValueObserver {
	public final SettingsActivity activity;
	public final byte resultType;
	public PurchaseCallback(SettingsActivity settingsActivity, byte b) {
		this.resultType = b;
		this.activity = settingsActivity;
	}

	@Override
	public final void onResult(Object obj) {
		byte b = this.resultType;
		SettingsActivity settingsActivity = this.activity;
		switch (b) {
			case 0:
				List list = (List) obj;
				// A null list is ignored and leaves the purchased state unchanged.
				if (list != null) {
					ConcurrentHashMap purchases = SettingsActivity.purchaseMap;
					Iterator it = list.iterator();
					while (it.hasNext()) {
						Purchase purchase = (Purchase) it.next();
						// Only the first product of each purchase is read.
						String str = (String) purchase.getProducts().get(0);
						String purchaseToken = purchase.getPurchaseToken();
						// Preferences are written only when the token differs, and commit() writes
						// synchronously.
						if (!settingsActivity.preferences.getString("purchase_token", "").equals(purchaseToken)) settingsActivity.preferences.edit().putString("purchase_token", purchaseToken).commit();
						settingsActivity.billingManager.getClass();
						// Runs once per purchase, so an empty list sets nothing.
						settingsActivity.setPurchased(true);
					}
					return;
				}
				return;
			default:
				BillingFlowParams billingFlowParams = (BillingFlowParams) obj;
				// 999 stays when the client is not ready; it matches no case below, so no second
				// toast appears.
				int notInit = 999;
				if (billingFlowParams != null) {
					BillingLifecycle billingLifecycle = settingsActivity.billingLifecycle;
					if (billingLifecycle.billingClient.isReady()) notInit = billingLifecycle.billingClient.launchBillingFlow(settingsActivity, billingFlowParams).responseCode;
					else {
						Toast.makeText(settingsActivity, R.string.warning_billing_client_not_ready, 1).show();
						// The retry counter is reset so reconnection starts from its first
						// attempt.
						billingLifecycle.retryCount = 0;
						billingLifecycle.retryConnect();
					}
					// Code 0 means the flow launched, so nothing else is shown.
					if (notInit == 0) return;

					int resID = 0;
					switch (notInit) {
						case 12:
							resID = R.string.network_error;
							break;
						case 0:
						// Code 3 shows no toast; it opens the payment-code dialog below instead.
						case 3:
							break;
						case 2:
							resID = R.string.service_unavailable;
							break;
						case 1:
							resID = R.string.user_canceled;
							break;
						case -1:
							resID = R.string.service_disconnected;
							break;
						default:
					}
					if (resID != 0) Toast.makeText(settingsActivity, resID, 1).show();
				}
				if (billingFlowParams == null || notInit == 3) {
					MaterialAlertDialogBuilder k = new MaterialAlertDialogBuilder(settingsActivity, R.style.CustomDialogTheme);
					EditText editText = new EditText(settingsActivity);
					LinearLayout linearLayout = new LinearLayout(settingsActivity);
					linearLayout.setOrientation(0);
					// -1 means MATCH_PARENT in both directions, so the field fills the row inside
					// the 40-pixel side margins.
					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -1);
					layoutParam.setMarginStart(40);
					layoutParam.setMarginEnd(40);
					linearLayout.addView(editText, layoutParam);
					// Input type 2 is the numeric class, so the field offers a number keyboard.
					editText.setInputType(2);
					editText.setContentDescription(settingsActivity.getString(R.string.input_payment_code));
					k.setSelectItemPrompt(R.string.input_payment_code);
					((AlertController) k.alertParams).view = linearLayout;
					// The OK handler receives the EditText so it can read the entered code.
					k.setNeutralChoice(android.R.string.ok, new DialogResultListener(this, editText, (byte) 1));
					k.pickSingleChoice(android.R.string.cancel, new SheetDismissListener((byte) 4));
					k.setTitleAdapter(settingsActivity.getText(R.string.request) + "📧", new DialogCancelListener(this, (byte) 5));
					k.show();
					return;
				}
				return;
		}
	}

}
