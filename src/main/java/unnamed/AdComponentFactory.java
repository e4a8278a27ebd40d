/*
 * Builds one object per numeric kind fixed at construction: create() switches on that kind and
 * returns a constant string, a new signal source, interactor or executor, a list read from a
 * config flag, or null. Nothing is cached, so each call for a constructor-based kind yields a new
 * instance. Kinds needing the shared callback read AppHolder.callback when create() runs, not when
 * the factory is built, so the callback must already be set by then.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class AdComponentFactory implements AdTypeProvider
{
    /**
     * Read on every create() call; kinds 0 to 28 have their own branch, and any other byte value,
     * negatives included, falls through to the default executor.
     */
    public final byte kind;

    public AdComponentFactory(byte kind)
    {
        this.kind = kind;
    }

    // The kind chosen at construction selects what this provider supplies.
    @Override
    public Object create()
    {
        switch (kind)
        {
            case 0:
                return "interstitial";
            case 1:
                return AdType.AD_LOADER;
            case 2:
                return "native";
            case 3:
                // Kinds 3 and 5 to 7 supply null, so callers must cope with a null result.
                return null;
            case 4:
                return new RequestSignalSource();
            case 5:
            case 6:
            case 7:
                return null;
            case 8:
                return new AppSignalSource();
            case 9:
                return new DeviceSignalSource();
            case 10:
                return new NetworkSignalSource();
            case 11:
            {
                // The callback is fetched from the static holder at call time and passed through
                // HtmlParser.requireNonNull before the source receives it.
                AppCallback callback = AppHolder.callback;
                HtmlParser.requireNonNull(callback);
                return new CallbackSignalSource(callback);
            }
            case 12:
                return new InterstitialInteractor(11, 12, 1007);
            case 13:
                return new InterstitialInteractor(19, 20, 1008);
            case 14:
                return new InterstitialInteractor(13, 14, 1004);
            case 15:
                return new InterstitialInteractor(1001, 1002, 1003);
            case 16:
                return new InterstitialInteractor(15, 16, 1005);
            case 17:
                return new InterstitialInteractor(17, 18, 1006);
            case 18:
                return new NamedSignalSource("", SignalType.SIGNALS);
            case 19:
                return new NamedSignalSource("t_load_as", SignalType.PRELOADED_LOADER);
            case 20:
                return new LocaleSignalSource();
            case 21:
                return new ScreenSignalSource();
            case 22:
            {
                Launcher launcher = App.graph.launcher;
                // A new random UUID string is produced on every call, so kind 22 never returns a
                // shared identifier.
                String id = UUID.randomUUID().toString();
                HtmlParser.requireNonNull(id);
                return id;
            }
            case 23:
                return new StorageSignalSource();
            case 24:
            {
                AppCallback callback = AppHolder.callback;
                HtmlParser.requireNonNull(callback);
                return new AsyncSignalSource(callback);
            }
            case 25:
                return new SessionSignalSource();
            case 26:
                return new SdkSignalSource();
            case 27:
            {
                AppCallback callback = AppHolder.callback;
                HtmlParser.requireNonNull(callback);
                // Kind 27 and the default branch build the same executor type with the same
                // callback, differing only in the trailing byte, 0 here and 1 below.
                return new ScopedExecutor(callback, (byte) 0);
            }
            case 28:
            {
                // comma-separated values from a config flag, empty when the flag is empty
                List<String> list = new ArrayList<>();
                ConfigFlag flag = ConfigFlags.listFlag;
                FlagRegistry registry = FlagRegistry.instance;
                // The flag value is split on commas, and String.split drops trailing empty pieces:
                // "a,b" gives [a, b], "a,,b" gives [a, , b], "a,b," gives [a, b]; an empty value
                // keeps the empty ArrayList instead.
                if (!((String) registry.store.get(flag)).isEmpty())
                {
                    list = Arrays.asList(((String) registry.store.get(flag)).split(","));
                }
                HtmlParser.requireNonNull(list);
                return list;
            }
            default:
            {
                AppCallback callback = AppHolder.callback;
                HtmlParser.requireNonNull(callback);
                return new ScopedExecutor(callback, (byte) 1);
            }
        }
    }
}
