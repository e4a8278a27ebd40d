/*
 * Unrelated static helpers grouped by concern: scheduling a retry time, constructing ViewModels by
 * reflection, and deciding whether an HTTP response may be cached. Others cover instant-app
 * detection, purchase button state, wrapper normalisation, a guarded remote call, long array
 * concatenation, and filter and reduce for a script interpreter's arrays. The only shared state is
 * the instant-app cache, and isInstantApp2 reads and writes it under the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.oblavel.lockscreen.R;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public abstract class MiscUtils {
    public static Context appContext;
    public static Boolean instantAppCache;
    public static final Object lock = new Object();
    public static final TypedCallback typedCallback = new TypedCallback((byte) 28);
    public static final TypedFactory typedFactory = new TypedFactory((byte) 21);

    /**
     * Checks four cases in order: a flex time with a deadline, backoff, a deadline alone, and a
     * plain delay. For backoff, LINEAR gives initialDelay * attempt and any other policy gives
     * initialDelay * 2^(attempt-1), capped at 18000000 before lastAttemptTime is added. For
     * example, initialDelay 30000 with attempt 3 gives 90000 for LINEAR and 120000 otherwise.
     */
    public static long computeRetryTime(boolean useBackoff, int attempt, BackoffPolicy policy, long initialDelay, long lastAttemptTime, int mode, boolean hasDeadline, long fixedDelay, long minDelay, long maxDelay, long flexDelay) {
        Objects.requireNonNull(policy);
        if (flexDelay != Long.MAX_VALUE && hasDeadline) {
            // With a non-zero mode, a flex time earlier than lastAttemptTime + 900000 is moved to
            // that value. For example, lastAttemptTime 0 with flexDelay 600000 gives 900000, while
            // mode 0 returns 600000.
            return (mode != 0 && flexDelay < lastAttemptTime + 900000) ? lastAttemptTime + 900000 : flexDelay;
        }
        if (useBackoff) {
            long nextDelay = policy == BackoffPolicy.LINEAR ? initialDelay * attempt : (long) Math.scalb(initialDelay, attempt - 1);
            return lastAttemptTime + Math.min(18000000L, nextDelay);
        }
        if (hasDeadline) {
            // With mode 0 the result is lastAttemptTime + fixedDelay, plus maxDelay - minDelay
            // when the two differ. For example, 0 + 1000 with min 200 and max 500 gives 1300. A
            // non-zero mode gives lastAttemptTime + maxDelay.
            long nextDelay = mode == 0 ? lastAttemptTime + fixedDelay : lastAttemptTime + maxDelay;
            return minDelay != maxDelay && mode == 0 ? nextDelay + maxDelay - minDelay : nextDelay;
        }
        // A lastAttemptTime of -1 returns Long.MAX_VALUE instead of a finite time.
        return lastAttemptTime == -1L ? Long.MAX_VALUE : lastAttemptTime + fixedDelay;
    }

    /**
     * Uses the no-argument constructor. A missing constructor or an instantiation or access
     * failure is logged and returns null. A non-public constructor throws RuntimeException, and an
     * exception thrown by the constructor is rethrown still wrapped in InvocationTargetException.
     */
    public static ViewModel newInstance(Class clazz) {
        Constructor constructor;
        try {
            constructor = clazz.getDeclaredConstructor(null);
        } catch (NoSuchMethodException e) {
            Log2.error("Cannot create an instance of ", clazz, e);
            return null;
        }
        if (!Modifier.isPublic(constructor.getModifiers())) {
            throw new RuntimeException("Cannot create an instance of " + clazz);
        }
        try {
            return (ViewModel) constructor.newInstance(null);
        } catch (InstantiationException e2) {
            Log2.error("Cannot create an instance of ", clazz, e2);
            return null;
        } catch (IllegalAccessException e3) {
            Log2.error("Cannot create an instance of ", clazz, e3);
            return null;
        } catch (InvocationTargetException e4) {
            throw rethrowUnchecked(e4);
        }
    }

    public static boolean isAtLeastAndroidR() {
        return android.os.Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isStorableResponse(Call call, Request2 request) {
        Objects.requireNonNull(request);
        int statusCode = call.statusCode;
        boolean isPermanent = false;
        // These statuses, and 300, 301, 308, 404 and 405 below, count as storable by default. 302
        // and 307 need explicit freshness, and any other status returns false at once.
        if (statusCode == 200 || statusCode == 410 || statusCode == 414 || statusCode == 501 || statusCode == 203 || statusCode == 204) {

        } else {
            switch (statusCode) {
                case 300:
                case 301:
                case 308:
                case 404:
                case 405:
                    break;
                case 302:
                case 307:
                    String expires = call.headers.get("Expires");
                    // A 302 or 307 stays a candidate only with an Expires header, a max-age,
                    // no-cache or must-revalidate.
                    if (expires == null && call.getCacheControl().maxAge == -1 && !call.getCacheControl().noCache && !call.getCacheControl().mustRevalidate) {
                        return false;
                    }
                    break;
                default:
                    return false;
            }
        }

        if (!call.getCacheControl().noStore) {
            Storable storable = (Storable) request.storable;
            // The request's Storable is parsed from request.source on first use and saved on the
            // request, so later calls for the same request reuse it.
            if (storable == null) {
                int defaultValue = Storable.DEFAULT_VALUE;
                storable = HtmlParser.parse((ResponseData) request.source);
                request.storable = storable;
            }
            if (!storable.noStore) {
                isPermanent = true;
            }
        }

        return isPermanent;
    }

    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Recomputes when nothing is cached or the application context differs from the cached
        // one, so one context never gets another context's answer.
        if (appContext == null || instantAppCache == null || appContext != applicationContext) {
            instantAppCache = null;
            if (applicationContext.getPackageManager().isInstantApp()) {
                instantAppCache = Boolean.TRUE;
            } else {
                instantAppCache = Boolean.FALSE;
            }
            appContext = applicationContext;
        }
        return instantAppCache;
    }

    /**
     * Matches each purchase by its first product id, so every purchase needs at least one product.
     * "aod_premium" disables both buttons, "sub_aod" disables the subscription button, and an
     * empty list resets both to their buy texts. With a null list, only a non-empty saved
     * purchase_token changes anything, and it marks only the buy button as bought.
     */
    public static void updatePurchaseButtons(View view, List list) {
        boolean premiumPurchased = false;
        boolean premiumSubPurchased = false;
        TextView buyButton = view.findViewById(R.id.buy_premium_button);
        TextView premiumSubButton = view.findViewById(R.id.subscription_premium_button);
        if (list != null) {
            list.size();
            Iterator purchaseIterator = list.iterator();
            while (purchaseIterator.hasNext()) {
                Purchase purchase = (Purchase) purchaseIterator.next();
                if ("aod_premium".equals((String) purchase.getProducts().get(0))) {
                    premiumPurchased = true;
                }
            }
            Iterator purchaseIterator2 = list.iterator();
            while (purchaseIterator2.hasNext()) {
                Purchase purchase = (Purchase) purchaseIterator2.next();
                if ("sub_aod".equals((String) purchase.getProducts().get(0))) {
                    premiumSubPurchased = true;
                }
            }
            if (premiumPurchased) {
                buyButton.setText(R.string.buy_premium_completed_message);
                buyButton.setEnabled(false);
                premiumSubButton.setEnabled(false);
            } else {
                buyButton.setText(R.string.buy_premium_message);
            }
            if (premiumSubPurchased) {
                premiumSubButton.setText(R.string.subscription_premium_completed_message);
                premiumSubButton.setEnabled(false);
            } else {
                premiumSubButton.setText(R.string.subscription_premium_message);
            }
        } else {
            SharedPreferences prefs = AppPreferences.get(view.getContext());
            if (!prefs.getString("purchase_token", "").isEmpty()) {
                buyButton.setText(R.string.buy_premium_completed_message);
                buyButton.setEnabled(false);
            }
        }
    }

    /**
     * PlainWrapper and SerializableWrapper pass through unchanged. Anything else is wrapped once:
     * in SerializableWrapper if it is Serializable, otherwise in PlainWrapper. Calling again on
     * the result therefore returns that same result.
     */
    public static Wrapper toSerializableWrapper(Wrapper wrapper) {
        if (!(wrapper instanceof PlainWrapper)) {
            if (wrapper instanceof SerializableWrapper) {
                return wrapper;
            }
            if (wrapper instanceof Serializable) {
                return new SerializableWrapper(wrapper);
            }
            return new PlainWrapper(wrapper);
        }
        return wrapper;
    }

    /**
     * Does nothing when the reference holds no service. A RemoteException is logged with its
     * stack; a NullPointerException, including one from a null outputPrefixType, is logged at
     * level 5 only. Neither reaches the caller.
     */
    public static void invokeRemoteMethod(AtomicReference reference, OutputPrefixType outputPrefixType) {
        RemoteService remoteService = (RemoteService) reference.get();
        if (remoteService == null) {
            return;
        }
        try {
            Objects.requireNonNull(outputPrefixType);
            remoteService.call();
        } catch (RemoteException e) {
            int logLevel = AdLogger.logLevel;
            AdLogger.error("#007 Could not call remote method.", e);
        } catch (NullPointerException e2) {
            int logLevel = AdLogger.logLevel;
            AdLogger.log(5);
        }
    }

    public static long[] concatLongArrays(long[]... arrays) {
        // Summing into a long lets the check below catch a total too large for an int instead of
        // wrapping. For lengths 3 and 2 the result has length 5, and the second array is copied
        // from index 3.
        long totalLength = 0;
        for (long[] array : arrays) {
            totalLength += array.length;
        }
        boolean intFits = totalLength == ((long) ((int) totalLength));
        Preconditions2.checkArgument("the total number of elements (%s) in the arrays must fit in an int", totalLength, intFits);
        long[] result = new long[(int) totalLength];
        int index = 0;
        for (long[] array : arrays) {
            int length = array.length;
            System.arraycopy(array, 0, result, index, length);
            index += length;
        }
        return result;
    }

    /**
     * For each present index in key order, calls func with (value, index as a number, array);
     * holes are skipped. The callback's result, not the original value, is stored at the same
     * index. A result equal to stopValue returns what has been collected so far, without that
     * result. A result equal to a non-null skipValue is left out.
     */
    public static ValueList filterArray(ValueList arr, EvaluationContext context, Predicate func, Boolean stopValue, Boolean skipValue) {
        ValueList filteredArrayValue = new ValueList();
        Iterator keys = arr.keys();
        ScriptValue value;
        Double key;
        List<ScriptValue> callbackArguments;
        ScriptValue callbackValue;
        while (keys.hasNext()) {
            int index = (Integer) keys.next();
            if (arr.has(index)) {
                value = arr.get(index);
                key = (double) index;
                callbackArguments = Arrays.asList(value, new NumberValue(key), arr);
                callbackValue = func.call(context, callbackArguments);
                if (callbackValue.getValue().equals(stopValue)) {
                    return filteredArrayValue;
                }
                if (skipValue == null || !callbackValue.getValue().equals(skipValue)) {
                    filteredArrayValue.put(index, callbackValue);
                }
            }
        }
        return filteredArrayValue;
    }

    /**
     * The callback takes (accumulator, element, index, array), and the optional second argument is
     * the initial value. Returns null with a log entry when the callback is not a FunctionValue or
     * the initial value evaluates to an ErrorValue. It does the same when the array is empty and
     * no initial value is given, or when any callback call returns an ErrorValue.
     */
    public static ScriptValue reduceArray(ValueList arr, EvaluationContext context, ArrayList functionArguments, boolean reverse) {
        BitmapHelper.checkMinArgs("reduce", 1, functionArguments);
        BitmapHelper.checkMaxArgs("reduce", 2, functionArguments);
        ScriptValue funcValue = ((Interpreter) context.interpreter).evaluateValue(context, (ScriptValue) functionArguments.get(0));
        if (funcValue instanceof FunctionValue) {
            ScriptValue accumulator = null;
            ScriptValue initialValue;
            ScriptValue element;
            Double key;
            List<ScriptValue> callbackArguments;
            ScriptValue callbackValue;
            if (functionArguments.size() == 2) {
                initialValue = (ScriptValue) functionArguments.get(1);
                accumulator = ((Interpreter) context.interpreter).evaluateValue(context, initialValue);
                if (accumulator instanceof ErrorValue) {
                    Logger2.warn("Failed to parse initial value");
                    return null;
                }
            } else if (arr.size() == 0) {
                Logger2.error("Empty array with no initial value error");
                return null;
            }
            FunctionValue callback = (FunctionValue) funcValue;
            int len = arr.size();
            // When reverse is true the walk runs from index 0 up to len - 1; when it is false,
            // from len - 1 down to 0. The loop test (outerBound - i) * delta >= 0 holds until i
            // passes outerBound.
            int i = reverse ? 0 : len - 1;
            int outerBound = reverse ? len - 1 : 0;
            int delta = true == reverse ? 1 : -1;
            // With no initial value, the first element visited becomes the accumulator and is
            // skipped. For len 3 and reverse false, arr.get(2) seeds it, the callback runs for
            // indices 1 and 0, and the loop stops at i = -1 because (0 - (-1)) * -1 is negative.
            if (accumulator == null) {
                accumulator = arr.get(i);
                i += delta;
            }
            while ((outerBound - i) * delta >= 0) {
                if (arr.has(i)) {
                    element = arr.get(i);
                    key = (double) i;
                    callbackArguments = Arrays.asList(accumulator, element, new NumberValue(key), arr);
                    callbackValue = callback.call(context, callbackArguments);
                    if (callbackValue instanceof ErrorValue) {
                        Logger2.error("Reduce operation failed");
                        return null;
                    }
                    accumulator = callbackValue;
                }
                i += delta;
            }
            return accumulator;
        }
        Logger2.warn("Callback should be a method");
        return null;
    }

    public abstract String describe(Describable item);

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // After type erasure the cast to T is unchecked, so a checked exception leaves without a
        // throws clause. The return type lets callers write throw rethrowUnchecked(e) to end a
        // branch.
        throw (T) thrown;
    }
}
