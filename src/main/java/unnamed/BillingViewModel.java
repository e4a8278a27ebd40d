/*
 * Exposes billing LiveData streams taken from the shared BillingLifecycle instance and turns a
 * product id into a Play Billing purchase request. launchPurchaseFlow reads the owned purchases
 * and the product-details map from those streams. It builds one product entry whose offer token
 * depends on whether the product is "inapp" or "subs", checks it, and hands the finished
 * BillingFlowParams to purchaseTracker.update. Each failed check ends the call early with a log
 * line or, for missing details, a toast, and no request is made.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.ProductDetails;

import com.oblavel.lockscreen.SubApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BillingViewModel extends AndroidViewModel {
   /**
    * Despite its name this field holds the lifecycle's price stream, just as purchaseResult holds
    * the premium-status stream and connectionState the error stream.
    */
   public final LiveData purchaseState;
   public final LiveData productDetails;
   public final LiveData ownedProducts;
   public final LiveData purchaseResult;
   public final LiveData connectionState;
   /**
    * Receives each completed BillingFlowParams through update at the end of launchPurchaseFlow.
    */
   public final BillingClientHolder purchaseTracker = new BillingClientHolder((byte)1);

   public BillingViewModel(Application application) {
      super(application);
      new BillingClientHolder((byte)1);
      SubApp app = (SubApp)application;
      this.ownedProducts = BillingLifecycle.getInstance(app).purchasesLiveData;
      this.productDetails = BillingLifecycle.getInstance(app).productDetailsLiveData;
      this.purchaseState = BillingLifecycle.getInstance(app).priceLiveData;
      this.purchaseResult = BillingLifecycle.getInstance(app).premiumStatusLiveData;
      Object sharedComponent = app.getAppComponent().sharedComponent;
      this.connectionState = BillingLifecycle.getInstance(app).errorLiveData;
   }

   public final void launchPurchaseFlow(String sku) {
      // The whole flow is skipped when hasAnyPurchaseSku returns true for the current
      // owned-purchases value and this single sku.
      if (!CommonUtils.hasAnyPurchaseSku((List)this.ownedProducts.getValue(), new String[]{sku})) {
         LiveData detailsData = this.productDetails;
         ProductDetails details;
         // The details map is null until the lifecycle has loaded it; a missing map and a missing
         // key both end in the toast below.
         if (detailsData.getValue() != null) {
            details = (ProductDetails)((Map)detailsData.getValue()).get(sku);
         } else {
            details = null;
         }

         if (details == null) {
            Application context = getApplication();
            context.getClass();
            Toast.makeText(context, "Could not find Product Details to make purchase.", 1).show();
            return;
         }

         String productType = details.getProductType();
         ProductDetailsParamsList paramsList;
         // One-time products take their offer token from the one-time offer, and only when that
         // offer and its token are non-null.
         if ("inapp".equals(productType)) {
            ProductDetailsParamsBuilder builder = new ProductDetailsParamsBuilder((byte)7, false);
            builder.w = details;
            if (details.getOneTimePurchaseOfferDetails() != null) {
               details.getOneTimePurchaseOfferDetails().getClass();
               String offerToken = details.getOneTimePurchaseOfferDetails().zzb();
               if (offerToken != null) {
                  builder.x = offerToken;
               }
            }

            if ((ProductDetails)builder.w == null) {
               Log2.error("ProductDetails is required for constructing ProductDetailsParams.");
               return;
            }

            jh[] params = {new jh(builder)};
            paramsList = new ProductDetailsParamsList(1, (byte)2);
            Collections.addAll(paramsList, params);
         } else if ("subs".equals(productType)) {
            ProductDetailsParamsBuilder builder = new ProductDetailsParamsBuilder((byte)7, false);
            builder.w = details;
            if (details.getOneTimePurchaseOfferDetails() != null) {
               details.getOneTimePurchaseOfferDetails().getClass();
               String offerToken = details.getOneTimePurchaseOfferDetails().zzb();
               if (offerToken != null) {
                  builder.x = offerToken;
               }
            }

            String offerToken = ((ProductDetails.SubscriptionOfferDetails)details.getSubscriptionOfferDetails().get(0)).getOfferToken();
            if (TextUtils.isEmpty(offerToken)) {
               Log2.error("offerToken can not be empty");
               return;
            }

            builder.x = offerToken;
            if ((ProductDetails)builder.w == null) {
               Log2.error("ProductDetails is required for constructing ProductDetailsParams.");
               return;
            }

            jh[] params = {new jh(builder)};
            paramsList = new ProductDetailsParamsList(1, (byte)2);
            Collections.addAll(paramsList, params);
         } else {
            // Any other product type leaves the list null, so the method ends with no request and
            // no message.
            paramsList = null;
         }

         if (paramsList != null) {
            // Copied so each entry can be checked for null before it goes into the immutable list.
            ArrayList list = new ArrayList<>(paramsList);
            boolean empty = list.isEmpty();
            if (!empty) {
               int size = list.size();
               int index = 0;
               while (index < size) {
                  Object item = list.get(index);
                  index++;
                  if ((jh)item == null) {
                     Log2.error("ProductDetailsParams cannot be null.");
                     return;
                  }
               }

               BillingFlowParams flowParams = new BillingFlowParams();
               flowParams.a = !empty && !((jh)list.get(0)).a.zza().isEmpty();
               // Both checks pass null, so TextUtils.isEmpty returns true each time:
               // hasOldPurchase is false, noExternalTransaction is true, and this error branch is
               // not taken.
               boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
               boolean noExternalTransaction = TextUtils.isEmpty(null);
               if (hasOldPurchase && !noExternalTransaction) {
                  Log2.error("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                  return;
               }

               // Fresh update parameters and an empty list accompany the immutable copy of the
               // product entries.
               flowParams.b = new SubscriptionUpdateParams((byte)3);
               flowParams.d = new ArrayList<>();
               flowParams.c = ImmutableLists.copyOf(list);
               this.purchaseTracker.update(flowParams);
               return;
            }

            Log2.error("Details of the products must be provided.");
         }
      }
   }
}
