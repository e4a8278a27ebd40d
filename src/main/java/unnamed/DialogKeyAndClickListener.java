/*
 * Connects an AlertDialog2 that shows a menu list with dialogHost and adapterHost. Item clicks
 * look up the adapter item and pass it to dialogHost.q, and dismissing the dialog reports a full
 * close to adapterHost. Closing the matching menu dismisses the dialog, and a finished menu or
 * back key press also dismisses it. All three fields must be set before the dialog sends events.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class DialogKeyAndClickListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuCallback {
   public pb1 dialogHost;
   public AlertDialog2 dialog;
   public ListMenuHost adapterHost;

   @Override
   public final boolean onOpenSubMenu(pb1 menu) {
      return false;
   }

   @Override
   public final void onCloseMenu(pb1 menu, boolean closeAll) {
      // Dismisses when every menu is closing or when the closing menu is this dialog's own; a null
      // dialog is skipped.
      if (closeAll || menu == this.dialogHost) {
         if (this.dialog != null) {
            this.dialog.dismiss();
         }
      }

   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      pb1 menu = this.dialogHost;
      ListMenuHost host = this.adapterHost;
      MenuListAdapter existing = host.adapter;
      MenuListAdapter adapter = existing;
      // The adapter is created lazily and cached on the host, so each click's index maps into the
      // same adapter.
      if (existing == null) {
         adapter = new MenuListAdapter(host);
         host.adapter = adapter;
      }

      menu.q(adapter.getItem(which), null, 0);
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      ListMenuHost host = this.adapterHost;
      pb1 menu = this.dialogHost;
      host.onCloseMenu(menu, true);
   }

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      pb1 menu = this.dialogHost;
      boolean handled;
      // Key code 82 is KEYCODE_MENU and 4 is KEYCODE_BACK.
      if (keyCode == 82 || keyCode == 4) {
         // Only the first key-down (action 0, no repeat) starts tracking, so the matching key-up
         // can be recognised later.
         if (event.getAction() == 0 && event.getRepeatCount() == 0) {
            Window window;
            View decorView;
            KeyEvent.DispatcherState dispatcherState;
            if ((window = this.dialog.getWindow()) != null && (decorView = window.getDecorView()) != null && (dispatcherState = decorView.getKeyDispatcherState()) != null) {
               dispatcherState.startTracking(event, this);
               handled = true;
               return handled;
            }
         } else if (event.getAction() == 1 && !event.isCanceled()) {
            Window window;
            View decorView;
            KeyEvent.DispatcherState dispatcherState;
            if ((window = this.dialog.getWindow()) != null && (decorView = window.getDecorView()) != null && (dispatcherState = decorView.getKeyDispatcherState()) != null && dispatcherState.isTracking(event)) {
               menu.c(true);
               dialogInterface.dismiss();
               handled = true;
               return handled;
            }
         }
      }

      // Other keys, and presses that can't be tracked because the window, decor view or dispatcher
      // state is null, are passed to performShortcut with flags 0.
      handled = menu.performShortcut(keyCode, event, 0);
      return handled;
   }
}
