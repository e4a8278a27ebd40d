/*
 * Consumer whose behaviour is chosen by the kind byte given at construction. Kind 0 treats the
 * item as a purchase list and reads the purchases held by the target's billing client holder. Any
 * other kind attaches a dialog fragment's view to its dialog. The target is cast to the type its
 * kind expects, so pairing a kind with the wrong target throws ClassCastException.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ValueConsumer implements Consumer {
    public final byte kind;
    public final Object target;

    public ValueConsumer(Object target, byte b) {
        this.kind = b;
        this.target = target;
    }

    @Override
    public final void accept(Object item) {
        byte b = this.kind;
        Object target = this.target;
        switch (b) {
            case 0:
                Object res = (List)item;
                List purchases = (List) ((BillingClientHolder) ((PurchaseOwner)target).owner).getPurchases();
                if (purchases != null) {
                    Iterator it = purchases.iterator();
                    while (it.hasNext()) {
                        throw StringUtils2.newException(it);
                    }
                }
                break;
            default:
                Object res2 = (LifecycleOwner)item;
                DialogOwner dialogFragment = (DialogOwner)target;


                // Nothing happens for a null item or a fragment that is not added. The root view
                // becomes the dialog's content only when it has no parent and the dialog exists; a
                // view that is already inside a container is logged as an error.
                if (res2 != null) {
                    if (!dialogFragment.isAdded()) {
                        return;
                    }
                    View rootView = dialogFragment.getView();
                    if (rootView.getParent() == null) {
                        if (dialogFragment.dialog != null) {
                            if (FragmentLogger.isLoggable(3)) {
                                Objects.toString(dialogFragment.dialog);
                            }
                            dialogFragment.dialog.setContentView(rootView);
                        }
                    } else {
                        Logger2.error("DialogFragment can not be attached to a container view");
                    }
                }
                break;

        }
    }
}
