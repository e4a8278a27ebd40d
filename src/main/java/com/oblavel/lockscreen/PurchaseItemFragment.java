/*
 * Shows the premium purchase screen inside the settings activity and reports a screen view when
 * created. onCreateView gets the billing and screen view models from the host activity's store,
 * inflates the data-bound layout, ties the binding to this fragment's lifecycle and gives it the
 * billing model. onViewCreated turns the premium benefit text into a bulleted list. While resumed,
 * the fragment listens to the default preferences so that a stored purchase token changes the
 * host's title. onStop tells the host's purchase controller that the screen has closed.
 */
package com.oblavel.lockscreen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.StringTokenizer;

import unnamed.FragmentHolder;
import unnamed.AppHelpers;
import unnamed.Logger2;
import unnamed.ScreenViewModel;
import unnamed.StringUtils2;
import unnamed.AppActionBar;
import unnamed.BindingUtil;
import unnamed.PurchaseItemListBinding;
import unnamed.ClassRefs;
import unnamed.BillingViewModel;
import unnamed.BindingLifecycleListener;
import unnamed.MergedDataBinderMapper;
import unnamed.FieldObserver;
import unnamed.ClassRef;
import unnamed.AppPreferences;

public class PurchaseItemFragment extends FragmentHolder implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Simple class name, sent as the screen_class value of the screen-view event.
     */
    public final String className = getClass().getSimpleName();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableOptionsMenu();

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Purchase");
        // The host is cast to SettingsActivity here and in onStop, so this fragment must be hosted
        // there or a ClassCastException follows.
        bundle.putString("screen_class", className);
        ((SettingsActivity) getHostActivity()).logScreenView(bundle);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Menu.removeItem does nothing for an id that is absent, so these calls hold even if the
        // host menu lacks the items.
        menu.removeItem(R.id.preview_button);
        menu.removeItem(R.id.transportation_button);

        // The purchase action must be in the menu, because the result is used without a null
        // check. It stays disabled while this screen is shown.
        MenuItem item = menu.findItem(R.id.action_purchase);
        item.setEnabled(false);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Both view models come from the activity's store, not the fragment's, so the same
        // instances are shared with other screens of that activity.
        ViewModelStoreOwner billingOwner = requireHostActivity();
        ViewModelProvider billingProvider = new ViewModelProvider(billingOwner.getViewModelStore(),
                AppHelpers.getDefaultFactory(billingOwner), AppHelpers.getDefaultExtras(billingOwner));
        ClassRef billingClass = ClassRefs.of(BillingViewModel.class);
        String billingClassName = billingClass.getQualifiedName();
        // With no qualified name the fragment returns no view and shows no UI.
        if (billingClassName == null) {
            Logger2.error("Local and anonymous classes can not be ViewModels");
            return null;
        }
        // The key matches the default key that ViewModelProvider.get(Class) builds, so this finds
        // the same instance that other code gets by class alone.
        final BillingViewModel billingViewModel = (BillingViewModel) billingProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(billingClassName), (Class) billingClass.jClass);

        ViewModelStoreOwner screenOwner = requireHostActivity();
        ViewModelProvider screenProvider = new ViewModelProvider(screenOwner.getViewModelStore(),
                AppHelpers.getDefaultFactory(screenOwner), AppHelpers.getDefaultExtras(screenOwner));
        ClassRef screenClass = ClassRefs.of(ScreenViewModel.class);
        String screenClassName = screenClass.getQualifiedName();
        if (screenClassName == null) {
            Logger2.error("Local and anonymous classes can not be ViewModels");
            return null;
        }
        final ScreenViewModel screenViewModel = (ScreenViewModel) screenProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(screenClassName), (Class) screenClass.jClass);

        MergedDataBinderMapper mapper = BindingUtil.mapper;
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned root itself.
        PurchaseItemListBinding binding = (PurchaseItemListBinding) mapper.getDataBinder(
                inflater.inflate(R.layout.fragment_purchase_item_list, container, false));

        // attach the binding to this fragment's lifecycle
        FragmentHolder previousOwner = binding.lifecycleOwner;
        // Rewiring happens only when the owner changes. The old owner's observer is removed so its
        // lifecycle no longer drives the binding, and the listener is created once and then
        // reused.
        if (previousOwner != this) {
            if (previousOwner != null) {
                previousOwner.getLifecycle().removeObserver(binding.lifecycleListener);
            }
            binding.lifecycleOwner = this;
            BindingLifecycleListener listener = binding.lifecycleListener;
            if (listener == null) {
                listener = new BindingLifecycleListener(binding);
                binding.lifecycleListener = listener;
            }
            getLifecycle().addObserver(listener);
            // Each non-null field observer is moved to this fragment, so observed fields follow
            // the lifecycle of this fragment rather than the previous owner's.
            for (FieldObserver observer : binding.localFieldObservers) {
                if (observer != null) {
                    observer.listener.setLifecycleOwner(this);
                }
            }
        }

        binding.billingViewModel = billingViewModel;
        // mark the view model binding as dirty
        synchronized (binding) {
            binding.dirtyFlags |= 0x20L;
        }
        // lock the binding once more before rebinding
        synchronized (binding) {
        }
        // The rebind comes after the dirty flag is set, so the new billing view model reaches the
        // layout.
        binding.requestRebind();
        return binding.root;
    }

    @Override
    public final void onStop() {
        // This runs on every stop, including when another activity covers the screen, not only
        // when the fragment is removed.
        super.onStop();
        ((SettingsActivity) getHostActivity()).purchaseController.onScreenClosed();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so preference changes are handled only
        // while the screen is in the foreground.
        AppPreferences.getDefaultPreferences(getHostContext()).registerOnSharedPreferenceChangeListener(this);

        AppActionBar bar = getHostActivity().getAppActionBar();
        // With no action bar, only the title and up-button setup is skipped.
        if (bar != null) {
            bar.setDisplayHomeAsUp(true);
            bar.setTitleResource(R.string.purchase);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        AppPreferences.getDefaultPreferences(getHostContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvPremiumDesc = view.findViewById(R.id.textViewPremiumDesc);
        String premiumBenefit = getStringResource(R.string.premium_benefit);
        // StringTokenizer skips empty tokens, so blank lines give no empty bullets. For example,
        // "A\nB" becomes "<br><ul><li>A</li><li>B</li></ul>".
        StringTokenizer stringTokenizer = new StringTokenizer(premiumBenefit, "\n");
        String source = "<br><ul>";
        while (stringTokenizer.hasMoreTokens()) {
            source = StringUtils2.builderOf(source, "<li>").append(stringTokenizer.nextToken()).append("</li>").toString();
        }
        source += "</ul>";
        tvPremiumDesc.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));

    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key fails this equals check, so only a real purchase_token change is handled.
        if ("purchase_token".equals(key)) {
            String purchaseToken = sharedPreferences.getString("purchase_token", "");
            // An empty or missing token counts as not purchased and leaves the title as it is.
            if (!purchaseToken.isEmpty()) {
                getHostActivity().setTitle(R.string.title_activity_settings_professional);
            }
        }
    }
}
