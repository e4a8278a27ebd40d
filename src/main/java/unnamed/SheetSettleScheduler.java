package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SheetSettleScheduler {
   public final byte kind;
   public int targetState;
   public final Object settleRunnable;
   public Object sheet;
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
            Reference refer = behavior.Y;
            if (refer != null && refer.get() != null) {
               this.targetState = state;
               if (!this.posted) {
                  View sheetView = (View) behavior.Y.get();
                  TaskRunnable task = (TaskRunnable) settleRunnable;
                  sheetView.postOnAnimation(task);
                  this.posted = true;
               }
            }
            return;
         default:
            SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.sheet;
            Reference refer2 = sideSheetBehavior.p;
            if (refer2 != null && refer2.get() != null) {
               this.targetState = state;
               if (!this.posted) {
                  View sheetView = (View) sideSheetBehavior.p.get();
                  InitTask task = (InitTask) settleRunnable;
                  sheetView.postOnAnimation(task);
                  this.posted = true;
               }
            }
            return;
      }
   }
}
