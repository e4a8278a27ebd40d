// Stand-in for androidx.viewbinding.ViewBinding (artifact not served): the interface the served Balloon library's generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
