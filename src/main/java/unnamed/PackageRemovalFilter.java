package unnamed;

import android.content.pm.PackageManager;

import java.util.function.Predicate;

/**
 * A test selected by kind:
 * 0, equal to the given text (an AM/PM marker);
 * 1, anything but the given element;
 * 3, a package name of an app that is no longer installed (the fragment's context asks the
 * package manager).
 */
public final class PackageRemovalFilter implements Predicate<Object> {
    public final Object target;
    public final byte kind;

    public PackageRemovalFilter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 0:
                return target.equals(value);
            case 3: {
                AppFilterFragment fragment = (AppFilterFragment) target;
                if (fragment.getContext() == null || value == null) {
                    return false;
                }
                try {
                    fragment.getContext().getPackageManager().getPackageInfo(value.toString(), 0);
                    return false;
                } catch (PackageManager.NameNotFoundException e) {
                    return true;
                }
            }
            default:
                return value == null || !value.equals(target);
        }
    }
}
