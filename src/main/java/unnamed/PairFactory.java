package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

/**
 * Factory of two inputs. Kind 2 supplies the display-density signal and kind 3 the font-scale
 * signal, both read from the context; kind 1 supplies the two inputs as a Pair.
 */
public final class PairFactory implements AdTypeProvider {
    public final ContextHolder first;
    public final ContextHolder second;
    public final byte kind;

    public PairFactory(ContextHolder first, ContextHolder second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 1) {
            return new Pair<>(first.instance, second.instance);
        }
        Context context = (Context) first.instance;
        return (SignalSource) () -> {
            Bundle bundle = new Bundle();
            if (context != null) {
                if (kind == 2) {
                    bundle.putInt("density_dpi", context.getResources().getConfiguration().densityDpi);
                } else {
                    bundle.putFloat("font_scale", context.getResources().getConfiguration().fontScale);
                }
            }
            return FutureUtils.immediate(bundle);
        };
    }
}
