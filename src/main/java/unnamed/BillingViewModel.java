package unnamed;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblavel.lockscreen.SubApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BillingViewModel extends i5 {
   public final ke1 purchaseState;
   public final ke1 productDetails;
   public final ke1 ownedProducts;
   public final ke1 purchaseResult;
   public final ke1 connectionState;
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
      if (!CommonUtils.hasAnyPurchaseSku((List)this.ownedProducts.d(), new String[]{sku})) {
         ke1 detailsData = this.productDetails;
         jq1 details;
         if (detailsData.d() != null) {
            details = (jq1)((Map)detailsData.d()).get(sku);
         } else {
            details = null;
         }

         if (details == null) {
            Application context = this.b;
            context.getClass();
            Toast.makeText(context, "Could not find Product Details to make purchase.", 1).show();
            return;
         }

         String productType = details.d_2;
         hh paramsList;
         if ("inapp".equals(productType)) {
            xp4 builder = new xp4((byte)7, false);
            builder.w = details;
            if (details.a() != null) {
               details.a().getClass();
               String offerToken = details.a().b;
               if (offerToken != null) {
                  builder.x = offerToken;
               }
            }

            if ((jq1)builder.w == null) {
               d.p("ProductDetails is required for constructing ProductDetailsParams.");
               return;
            }

            jh[] params = {new jh(builder)};
            paramsList = new hh(1, (byte)2);
            Collections.addAll(paramsList, params);
         } else if ("subs".equals(productType)) {
            xp4 builder = new xp4((byte)7, false);
            builder.w = details;
            if (details.a() != null) {
               details.a().getClass();
               String offerToken = details.a().b;
               if (offerToken != null) {
                  builder.x = offerToken;
               }
            }

            String offerToken = ((iq1)details.h.get(0)).a;
            if (TextUtils.isEmpty(offerToken)) {
               d.l("offerToken can not be empty");
               return;
            }

            builder.x = offerToken;
            if ((jq1)builder.w == null) {
               d.p("ProductDetails is required for constructing ProductDetailsParams.");
               return;
            }

            jh[] params = {new jh(builder)};
            paramsList = new hh(1, (byte)2);
            Collections.addAll(paramsList, params);
         } else {
            paramsList = null;
         }

         if (paramsList != null) {
            ArrayList list = new ArrayList<>(paramsList);
            boolean empty = list.isEmpty();
            if (!empty) {
               int size = list.size();
               int index = 0;
               while (index < size) {
                  Object item = list.get(index);
                  index++;
                  if ((jh)item == null) {
                     d.l("ProductDetailsParams cannot be null.");
                     return;
                  }
               }

               kh flowParams = new kh();
               flowParams.a = !empty && !((jh)list.get(0)).a.b.optString("packageName").isEmpty();
               boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
               boolean noExternalTransaction = TextUtils.isEmpty(null);
               if (hasOldPurchase && !noExternalTransaction) {
                  d.l("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                  return;
               }

               flowParams.b = new d6((byte)3);
               flowParams.d = new ArrayList<>();
               flowParams.c = k34.j(list);
               this.purchaseTracker.i(flowParams);
               return;
            }

            d.l("Details of the products must be provided.");
         }
      }
   }
}
