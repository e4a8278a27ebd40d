/*
 * Reads two TextView getters through reflection and falls back to defaults when the call fails:
 * false for horizontal scrolling and FIRSTSTRONG_LTR for text direction. The direction result is
 * applied to a StaticLayout builder.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextLayoutHelper {
    public boolean isHorizontallyScrolling(TextView textView) {
        Object objInvoke = Boolean.FALSE;
        try {
            // A null argument array invokes the getter with no arguments. The catch covers both a
            // failed lookup and a failed call.
            objInvoke = ReflectionUtil.findMethod("getHorizontallyScrolling").invoke(textView, null);
        } catch (Exception unused) {
            // Keeps the default when the method cannot be called.
        }
        return (Boolean) objInvoke;
    }

    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        Object textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        try {
            textDirectionHeuristic = ReflectionUtil.findMethod("getTextDirectionHeuristic").invoke(textView, null);
        } catch (Exception unused) {
            // Keeps the default when the method cannot be called.
        }
        builder.setTextDirection((TextDirectionHeuristic) textDirectionHeuristic);
    }
}
