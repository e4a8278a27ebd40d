/*
 * Immutable description of one media period's window: its id, start, requested and end positions,
 * duration, and three flags about where it ends. The constructor requires that being last in the
 * timeline, or being followed by a transition, implies being last in the period. withPositions
 * derives a copy with new start and requested positions. equals compares every field.
 */
package unnamed;

public final class PeriodInfo {
   public final MediaSourceId periodId;
   public final long startPosition;
   public final long requestedPosition;
   public final long endPosition;
   public final long duration;
   public final boolean isLastInPeriod;
   public final boolean isFollowedByTransition;
   public final boolean isLastInTimeline;

   public PeriodInfo(MediaSourceId mediaSourceId, long startPositionUs, long requestedPositionUs, long endPositionUs, long durationUs, boolean isLastInPeriod, boolean isFollowedByTransition, boolean isLastInTimeline) {
      super();
      // This condition is false only when isLastInTimeline is set without isLastInPeriod; e.g. the
      // flags (false, false, true) fail it.
      Checks.checkArgument(!isLastInTimeline || isLastInPeriod);
      // Likewise a following transition is only allowed on the last entry of a period.
      Checks.checkArgument(!isFollowedByTransition || isLastInPeriod);
      this.periodId = mediaSourceId;
      this.startPosition = startPositionUs;
      this.requestedPosition = requestedPositionUs;
      this.endPosition = endPositionUs;
      this.duration = durationUs;
      this.isLastInPeriod = isLastInPeriod;
      this.isFollowedByTransition = isFollowedByTransition;
      this.isLastInTimeline = isLastInTimeline;
   }

   /**
    * Returns this when both positions already match, so no object is allocated; the id, end,
    * duration and flags are always carried over.
    */
   public final PeriodInfo withPositions(long startPositionUs, long requestedPositionUs) {
      return startPositionUs == this.startPosition && requestedPositionUs == this.requestedPosition
             ? this
             : new PeriodInfo(this.periodId, startPositionUs, requestedPositionUs, this.endPosition, this.duration, this.isLastInPeriod, this.isFollowedByTransition, this.isLastInTimeline);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else {
         // The getClass comparison also rejects null and any object of another type.
         if (obj != null && this.getClass() == obj.getClass()) {
            PeriodInfo that = (PeriodInfo) obj;
            // hashCode ignores requestedPosition; equal infos still hash equally.
            return this.startPosition == that.startPosition
                  && this.requestedPosition == that.requestedPosition
                  && this.endPosition == that.endPosition
                  && this.duration == that.duration
                  && this.isLastInPeriod == that.isLastInPeriod
                  && this.isFollowedByTransition == that.isFollowedByTransition
                  && this.isLastInTimeline == that.isLastInTimeline
                  && this.periodId.equals(that.periodId);
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      // 527 is 17 * 31 as the seed and 961 is 31 * 31; the long fields are cast to int, so only
      // their low 32 bits affect the hash.
      int hash = (
            (((((this.periodId.hashCode() + 527) * 31
                  + (int) this.startPosition) * 31
            + (int) this.endPosition) * 31
            + (int) this.duration) * 961
                  + (this.isLastInPeriod ? 1 : 0)) * 31
            + (this.isFollowedByTransition ? 1 : 0)) * 31
                  + (this.isLastInTimeline ? 1 : 0);
      return hash;
   }
}
