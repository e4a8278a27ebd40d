/*
 * Builds RecyclerView overscroll edge effects tinted with a color that AdapterFactory.resolveColor
 * derives from two theme attributes.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import com.oblavel.lockscreen.R;

public final class EdgeEffectFactory extends EdgeEffectProvider
{
    public final Context context;
    
    public EdgeEffectFactory(Context context) {
        this.context = context;
    }
    
    @Override
    public final EdgeEffect createEdgeEffect(final RecyclerView recyclerView) {
        final EdgeEffect edgeEffect = new EdgeEffect(recyclerView.getContext());
        // The color is resolved against the context given at construction, while the effect itself
        // is created with the RecyclerView's own context.
        edgeEffect.setColor(AdapterFactory.resolveColor(this.context, new int[] { R.attr.sheetsPrimaryColor, R.attr.colorPrimary }));
        return edgeEffect;
    }
}
