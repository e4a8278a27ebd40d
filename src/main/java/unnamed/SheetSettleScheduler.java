/*
 * Posts a sheet's settle runnable on the next animation frame without posting it twice. Kind 0
 * wraps a bottom sheet with a TaskRunnable, kind 1 a side sheet with an InitTask, and kind 2 only
 * an array of table entries of the given size. scheduleSettle reads the behavior's "viewRef" field
 * through HiddenMembers, and nothing is posted while that reference or its view is null.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SheetSettleScheduler {
   public final byte kind;
   public int targetState;
   /**
    * The runnable's type depends on the constructor, so scheduleSettle casts it according to kind.
    */
   public final Object settleRunnable;
   public Object sheet;
   /**
    * Once set, later calls only replace targetState; this class never sets it back to false after
    * posting.
    */
   public boolean posted;

   public SheetSettleScheduler(BottomSheetBehavior bottomSheetBehavior) {
      super();
      this.kind = 0;
      this.sheet = bottomSheetBehavior;
      this.settleRunnable = new TaskRunnable(this, (byte) 4);
   }

   public SheetSettleScheduler(int size) {
      super();
      this.kind = 2;
      this.settleRunnable = new TableEntry[size];
      this.posted = false;
   }

   public SheetSettleScheduler(SideSheetBehavior sideSheetBehavior) {
      super();
      this.kind = 1;
      this.sheet = sideSheetBehavior;
      this.settleRunnable = new InitTask(this, (byte) 20);
   }

   public void scheduleSettle(int state) {
      byte kind = this.kind;
      Object settleRunnable = this.settleRunnable;

      switch (kind) {
         case 0:
            BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheet;
            Reference refer = (Reference) HiddenMembers.readField(behavior, BottomSheetBehavior.class, "viewRef");
            if (refer != null && refer.get() != null) {
               // The state is stored even when a post is already pending, so the latest call wins.
               // Example: calls with 3 and then 4 before the frame runs leave 4 stored with one
               // post.
               this.targetState = state;
               if (!this.posted) {
                  View sheetView = (View) refer.get();
                  TaskRunnable task = (TaskRunnable) settleRunnable;
                  sheetView.postOnAnimation(task);
                  this.posted = true;
               }
            }
            return;
         default:
            // Every kind other than 0 is handled as a side sheet.
            SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.sheet;
            Reference refer2 = (Reference) HiddenMembers.readField(sideSheetBehavior, SideSheetBehavior.class, "viewRef");
            if (refer2 != null && refer2.get() != null) {
               this.targetState = state;
               if (!this.posted) {
                  View sheetView = (View) refer2.get();
                  InitTask task = (InitTask) settleRunnable;
                  sheetView.postOnAnimation(task);
                  this.posted = true;
               }
            }
            return;
      }
   }
}
