/*
 * Drives dragging of either a bottom sheet or a side sheet through one callback class, choosing
 * the code path by `kind`. Kind 0 casts `sheet` to `BottomSheetBehavior`, and every other kind
 * casts it to `SideSheetBehavior`. Position clamping limits movement to the sheet's own axis and
 * pins the other axis to the child's current coordinate. On release, a state code (3 by default,
 * or 4, 5 or 6) is chosen from the velocity and position and handed back to the behavior together
 * with the child.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class SheetDragCallback extends DragCallback {
	/**
	 * `kind` must agree with the runtime class of `sheet`, because every callback casts on `kind`
	 * alone; a mismatch throws `ClassCastException` on the first call.
	 */
	public SheetDragCallback(SheetBehavior sheet, byte type) {
		this.kind = type;
		this.sheet = sheet;
	}
	
	public final byte kind;
	public final SheetBehavior sheet;
	
	@Override
	public final int clampViewPositionHorizontal(View child, int left) {
		return switch(kind) {
			// A bottom sheet never moves sideways, so the left edge stays where it is.
			case 0 -> child.getLeft();
			default -> {
				SideSheetBehavior behavior = (SideSheetBehavior)sheet;
				SheetState state = behavior.a;
				int min = switch(state.type) {
					// For type 0 the lower bound is the negated `l`; with l = 300 the child can
					// move left as far as -300.
					case 0 -> -state.sheetBehavior.l;
					default -> state.getExpandedOffset();
				};
				
				state = behavior.a;
				int max = switch(state.type) {
					case 0 -> state.sheetBehavior.o;
					default -> state.sheetBehavior.m;
				};
				yield AppUtils.clampInt(left, min, max);
			}
		};
	}
	
	@Override
	public final int clampViewPositionVertical(View child, int top) {
		return switch(kind) {
			case 0 -> {
				BottomSheetBehavior behavior = (BottomSheetBehavior)sheet;
				// The bounds come from `E()` and from `getExpandedOffset()`, and the latter
				// resolves to the kind 0 override below.
				yield AppUtils.clampInt(top, behavior.E(), getExpandedOffset());
			}
			default -> child.getTop();
		};
	}
	
	@Override
	public int getViewVerticalDragRange(View child) {
		return switch(kind) {
			case 1 -> {
				SideSheetBehavior behavior = (SideSheetBehavior)sheet;
				// The range is `o + l`; with o = 1080 and l = 300 it is 1380. Only kind 1 gets
				// this sum, and every other kind, 0 included, uses the superclass value.
				yield behavior.o + behavior.l;
			}
			default -> super.getViewVerticalDragRange(child);
		};
	}
	
	@Override
	public int getExpandedOffset() {
		switch(kind) {
			case 0:
				BottomSheetBehavior behavior = (BottomSheetBehavior)sheet;
				// `J` chooses between `X` and `H` as the expanded offset.
				return behavior.J ? behavior.X : behavior.H;
			default:
				return super.getExpandedOffset();
		}
	}
	
	@Override
	public final void onViewDragStateChanged(int state) {
		switch(kind) {
			case 0 -> {
				// Only the move into dragging is forwarded, and only while `L` is set (`g` for
				// side sheets); every other drag state is ignored.
				if(state == BottomSheetBehavior.STATE_DRAGGING) {
					BottomSheetBehavior behavior = (BottomSheetBehavior)sheet;
					if(behavior.L) {
						behavior.M(BottomSheetBehavior.STATE_DRAGGING);
					}
				}
			}
			default -> {
				if(state == SideSheetBehavior.STATE_DRAGGING) {
					SideSheetBehavior behavior = (SideSheetBehavior)sheet;
					if(behavior.g) {
						behavior.x(SideSheetBehavior.STATE_DRAGGING);
					}
				}
			}
		}
	}
	
	@Override
	public final void onViewPositionChanged(View child, int left, int top) {
		switch(kind) {
			case 0 -> {
				BottomSheetBehavior behavior = (BottomSheetBehavior)sheet;
				behavior.A(top);
			}
			default -> {
				SideSheetBehavior behavior = (SideSheetBehavior)sheet;
				// `q` can be unset or its referent can be cleared, and in either case the margin
				// update is skipped.
				View sheet = behavior.q != null ? (View)behavior.q.get() : null;
				if(sheet != null) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)sheet.getLayoutParams();
					if(params != null) {
						SheetState state = behavior.a;
						int childLeft = child.getLeft();
						int childRight = child.getRight();
						
						// Type 0 sets `leftMargin` to the child's right edge. Other types set
						// `rightMargin` to m - childLeft, so m = 1080 and childLeft = 780 give
						// 300. Both happen only while childLeft <= m.
						switch(state.type) {
							case 0:
								if(childLeft <= state.sheetBehavior.m) {
									params.leftMargin=childRight;
								}
								break;
							default:
								int parentWidth = state.sheetBehavior.m;
								if(childLeft<=parentWidth) {
									params.rightMargin=parentWidth-childLeft;
								}
								break;
						}
						
						// Setting the params back is what makes the edited margins take effect in
						// layout.
						sheet.setLayoutParams(params);
					}
				}
				
				if(!behavior.v.isEmpty()) {
					SheetState state = behavior.a;
					int sheetLeft;

					switch(state.type) {
						case 0:
							sheetLeft = state.getHiddenOffset();
							sheetLeft = state.getExpandedOffset();
							break;
						default:
							sheetLeft = state.sheetBehavior.m;
							sheetLeft = state.getExpandedOffset();
							break;
					}

					Iterator<?> iterator = behavior.v.iterator();
					if (iterator.hasNext()) {
						throw Errors.fromIterator(iterator);
					}
				}
			}
		}
	}
	
	@Override
	public final void onViewReleased(View child, float xvel, float yvel) {
		// 3 is the fallback code. It is sent whenever no branch picks 4, 5 or 6.
		int type = 3;
		switch(kind) {
			case 0 -> {
				BottomSheetBehavior behavior = (BottomSheetBehavior)sheet;
				// Downward or zero vertical velocity goes here; an upward release goes to the
				// `else if` at the end.
				if (!(yvel < 0.0F)) {
					if (behavior.J && behavior.N(child, yvel)) {
						if (!(Math.abs(xvel) < Math.abs(yvel)) || !(yvel > behavior.d_2))
						{
							int currentTop = child.getTop();
							// The midpoint is (E() + X) / 2, so E() = 100 and X = 900 give 500. A
							// top of 600 gives 5, and a top of 400 may still give 6.
							if (currentTop <= (behavior.E() + behavior.X) / 2) {
								if (!behavior.b && Math.abs(child.getTop() - behavior.E()) >= Math.abs(child.getTop() - behavior.F)) {
									type = 6;
								}
							} else {
								type = 5;
							}
						} else
						{
							type = 5;
						}
					} else if (yvel != 0.0F && !(Math.abs(xvel) > Math.abs(yvel))) {
						if (!behavior.b) {
							int currentTop = child.getTop();
							if (Math.abs(currentTop - behavior.F) < Math.abs(currentTop - behavior.H))
							{
								type = 6;
							} else
							{
								type = 4;
							}
						} else {
							type = 4;
						}
					} else {
						int currentTop = child.getTop();
						if (behavior.b) {
							if (Math.abs(currentTop - behavior.E) >= Math.abs(currentTop - behavior.H))
							{
								type = 4;
							}
						} else {
							int halfOffset = behavior.F;
							if (currentTop < halfOffset) {
								if (currentTop >= Math.abs(currentTop - behavior.H))
								{
									type = 6;
								}
							} else if (Math.abs(currentTop - halfOffset) < Math.abs(currentTop - behavior.H))
							{
								type = 6;
							} else
							{
								type = 4;
							}
						}
					}
				} else if (!behavior.b) {
					int currentTop = child.getTop();
					SystemClock.uptimeMillis();
					if (currentTop > behavior.F)
					{
						type = 6;
					}
				}
				behavior.O(child, type, true);
			}
			default -> {
				SideSheetBehavior behavior = (SideSheetBehavior)sheet;
				byte direction = behavior.a.type;
				// Type 0 treats positive `xvel` as the valid direction and other types treat
				// negative `xvel` that way; a release in the valid direction keeps code 3.
				boolean isValidDir = false;
				switch(direction) {
					case 0:
						if(xvel > 0.0F) isValidDir = true;
						break;
					default:
						if(xvel < 0.0F) isValidDir = true;
						break;
				}
				if(!isValidDir) {
					SheetState state = behavior.a;
					boolean beyondThreshold;
					switch(state.type) {
						case 0:
							// The edge is projected by k * xvel. With k = 0.1, xvel = -2000 and
							// left = 150, |-200 + 150| = 50 > 0.5, so the threshold is passed.
							beyondThreshold = Math.abs(state.sheetBehavior.k*xvel+(float)child.getLeft()) > 0.5F;
							break;
						default:
							beyondThreshold = Math.abs(state.sheetBehavior.k*xvel+(float)child.getRight()) > 0.5F;
							break;
					}
					
					if (beyondThreshold) {
						boolean fastFling;
						switch(behavior.a.type) {
							case 0:
								// A fast fling needs horizontal speed above vertical speed and
								// above 500 in absolute value, and it forces code 5.
								fastFling = Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 500.0F;
								break;
							default:
								fastFling = Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 500.0F;
								break;
						}

						if (!fastFling) {
							state = behavior.a;
							boolean shouldHide = false;
							
							switch(state.type) {
								case 0:
									if (child.getRight() < (state.getExpandedOffset() - state.getHiddenOffset()) / 2) {
										shouldHide = true;
									}
									break;
								default:
									int childLeft = child.getLeft();
									int parentWidth = state.sheetBehavior.m;
									// With an expanded offset of 780 and m = 1080, the midpoint is
									// 930, so a left edge past 930 gives 5.
									if (childLeft > (state.getExpandedOffset() + parentWidth) / 2) {
										shouldHide = true;
									}
									break;
							}
							
							if (shouldHide) {
								type = 5;
							}
						} else {
							type = 5;
						}
					} else if (xvel == 0.0F || !(Math.abs(xvel) > Math.abs(yvel))) {
						int childLeft = child.getLeft();
						// In a slow or mainly vertical release, the child takes code 5 when it is
						// at least as close to the hidden offset as to the expanded one.
						if (Math.abs(childLeft - behavior.a.getExpandedOffset()) >= Math.abs(childLeft - behavior.a.getHiddenOffset())) {
							type = 5;
						}
					} else {
						type = 5;
					}
				}
				behavior.z(child, type, true);
			}
		}
	}
	
	@Override
	public final boolean tryCaptureView(View child, int pointerId) {
		switch(kind) {
			case 0 -> {
				BottomSheetBehavior behavior = (BottomSheetBehavior)sheet;
				int state = behavior.P;
				// Capture is refused while `P` is 1 or `g0` is set.
				if(state != 1 && !behavior.g0) {
					if(state == 3 && behavior.d0 == pointerId) {
						// The pointer may still belong to a nested child that can scroll up.
						View scrollingChild = null;
						// `e` decides whether the candidate comes from the single `f0` reference
						// or from the first entry of `Z`; an empty `Z` leaves no candidate.
						if(behavior.e) {
							Reference scrollingRef = behavior.f0;
							if(scrollingRef != null) {
								scrollingChild = (View)scrollingRef.get();
							}
						} else {
							ArrayList list = behavior.Z;
							if(!list.isEmpty()) {
								scrollingChild = (View)((WeakReference)list.get(0)).get();
							}
						}
						if(scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
							return false;
						}
					}
					SystemClock.uptimeMillis();
					Reference viewRef = behavior.Y;
					// Only the view held by `Y` can be captured; any other child is refused.
					if(viewRef != null && viewRef.get() == child) {
						return true;
					}
				}
				return false;
			}
			default -> {
				SideSheetBehavior behavior = (SideSheetBehavior)sheet;
				// A side sheet refuses capture when `h` is 1, when `p` is unset, or when `p` holds
				// a different view.
				return behavior.h != 1 && behavior.p != null && behavior.p.get() == child;
			}
		}
	}
}
