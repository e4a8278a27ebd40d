/*
 * Wraps one Android Context and exposes it through several callback and factory interfaces. It
 * opens drawables by resource id and builds a resource loader that uses this object as its
 * drawable opener. It hands the context to receivers and asks the model to notify the context
 * after a success or failure when a feature flag allows. It also queries the package manager and
 * decides whether the Binder caller is an instant app.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Binder;

public final class ContextHelper implements LoaderFactory, DrawableOpener, ResultCallback, ValueCallback2, SuppliedValueSource {
    public final Context context;

    public ContextHelper(final Context context) {
        this.context = context;
    }

    @Override
    public final void onFailure(final Throwable t) {
        // A failure is reported only when the flag is on and the throwable is a HandledException;
        // any other throwable is ignored.
        if ((Boolean) FeatureFlags.reportFailures.get() && t instanceof HandledException) {
            BaseModel.notifyContext(this.context);
        }
    }

    @Override
    public final Class dataClass() {
        // Declares Drawable as the type that open produces and release receives.
        return Drawable.class;
    }

    @Override
    public final void release(final Object o) {
        Drawable drawable = (Drawable) o;
    }

    @Override
    public final Object open(final int resId, final Resources.Theme theme, final Resources resources) {
        final Context context = this.context;
        // The same context is passed twice to the compat helper together with the theme; the
        // resources argument is not used.
        return DrawableCompatUtil.getDrawable(context, context, resId, theme);
    }

    @Override
    public final void onValue(final Object o) {
        ((ContextReceiver) o).setContext(this.context);
    }

    @Override
    public final void onSuccess(final Object o) {
        SuccessResult result = (SuccessResult) o;
        if ((Boolean) FeatureFlags.reportSuccesses.get()) {
            BaseModel.notifyContext(this.context);
        }
    }

    @Override
    public final Object get() {
        return ContextLookup.lookup(this.context);
    }

    @Override
    public final DataLoader createLoader(final LoaderRegistry registry) {
        // The registry is not used; the loader gets this object so it can call open for each
        // resource id.
        return new ResourceModelLoader(this.context, this);
    }

    public final ApplicationInfo getApplicationInfo2(final int flags, final String packageName) throws PackageManager.NameNotFoundException {
        // The package manager takes the arguments in the opposite order to this method's
        // parameters; NameNotFoundException propagates when the package is unknown.
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final PackageInfo getPackageInfo2(final int flags, final String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final boolean isCallerInstantApp() {
        final int callingUid = Binder.getCallingUid();
        final int myUid = android.os.Process.myUid();
        final Context context = this.context;
        // When the call comes from this process, the instant-app check uses the own context
        // instead of looking up a name for the uid.
        if (callingUid == myUid) {
            return MiscUtils.isInstantApp2(context);
        }
        final String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // A uid with no package name gives null, which counts as not an instant app.
        return nameForUid != null && context.getPackageManager().isInstantApp(nameForUid);
    }
}
