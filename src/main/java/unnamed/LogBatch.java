/*
 * A protobuf-lite message with four repeated fields: two lists of messages (records, spans) and
 * two scalar lists (ids, weights). Every instance starts with shared empty lists. Each addAll
 * method first checks whether its list is mutable and, if not, swaps in a grown copy before
 * appending, so the shared empty lists are never written to. Each clear method puts the shared
 * empty list back rather than emptying the current one. The n method answers the base class's
 * numbered requests: the field table, a new instance, a builder or the shared default.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LogBatch extends GeneratedMessageLite {
   private static final LogBatch DEFAULT_INSTANCE;
   private CompositeMarker records;
   private CompositeMarker spans;
   private ProtoList ids;
   private ProtoList weights;
   static {
      // One default instance is built here. getDefault, newBuilder and n cases 3, 5 and 6 all
      // return or use it.
      LogBatch defaultInstance = new LogBatch();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.l(LogBatch.class, defaultInstance);
   }

   {
      // These empty lists are shared by every instance, which is why each addAll must replace them
      // before adding.
      this.records = ProtoArrayList.EMPTY;
      this.spans = ProtoArrayList.EMPTY;
      this.ids = EmptyProtoList.EMPTY;
      this.weights = EmptyProtoList.EMPTY;
   }

   public static SessionControls newBuilder() {
      return (SessionControls)DEFAULT_INSTANCE.g();
   }

   public static LogBatch getDefault() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object n(int i) {
      // Shifted by one, so i = 1 returns the byte 1, i = 3 the field table, i = 4 a fresh message,
      // i = 5 a builder and i = 6 the default. i = 2 and any other value throw
      // NullPointerException.
      switch (i - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            // The Class entries give the element types of the two message lists.
            Object[] objs = new Object[]{"", "", "", EventRecord.class, "", SpanMarker.class};
            LogBatch defaultInstance = DEFAULT_INSTANCE;
            return new ProtoInfo(defaultInstance, "", objs);
         case 3:
            return new LogBatch();
         case 4:
            return new SessionControls(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }


   public final List getRecords() {
      return this.records;
   }


   public final int getRecordsCount() {
      return ((ProtoArrayList) this.records).size();
   }

   public final List getSpans() {
      return this.spans;
   }


   public final int getSpansCount() {
      return ((ProtoArrayList) this.spans).size();
   }

   public final ProtoList getIds() {
      return this.ids;
   }


   public final int getIdsCount() {
      return this.ids.size();
   }

   public final List getWeights() {
      return this.weights;
   }


   public final int getWeightsCount() {
      return this.weights.size();
   }


   public final void addAllRecords(Iterable iterable) {
      CompositeMarker list = this.records;
      if (!((MutableProtoList) list).mutable) {
         ProtoArrayList current = (ProtoArrayList) list;
         int capacity = current.capacity;
         // The new capacity is double the old one. A capacity of 8 asks for 16.
         int newCapacity = capacity + capacity;
         list = current.grow(newCapacity);
         this.records = list;
      }

      // At this point list is mutable, either as it was or as the grown copy just stored in
      // records.
      ProtoWrapperBase.addAll(iterable, list);
   }

   public final void clearRecords() {
      this.records = ProtoArrayList.EMPTY;
   }

   public final void addAllSpans(List iterable) {
      CompositeMarker list = this.spans;
      if (!((MutableProtoList) list).mutable) {
         ProtoArrayList current = (ProtoArrayList) list;
         int capacity = current.capacity;
         int newCapacity = capacity + capacity;
         list = current.grow(newCapacity);
         this.spans = list;
      }

      ProtoWrapperBase.addAll(iterable, list);
   }

   public final void clearSpans() {
      this.spans = ProtoArrayList.EMPTY;
   }

   public final void addAllIds(ArrayList iterable) {
      ProtoList list = this.ids;
      if (!((MutableProtoList) list).mutable) {
         // The scalar lists double their size, not their capacity, when they are copied. A size of
         // 3 asks for 6.
         int size = list.size();
         int newCapacity = size + size;
         list = list.grow(newCapacity);
         this.ids = list;
      }

      ProtoWrapperBase.addAll(iterable, list);
   }

   public final void clearIds() {
      this.ids = EmptyProtoList.EMPTY;
   }

   public final void addAllWeights(Iterable iterable) {
      ProtoList list = this.weights;
      if (!((MutableProtoList) list).mutable) {
         int size = list.size();
         int newCapacity = size + size;
         list = list.grow(newCapacity);
         this.weights = list;
      }

      ProtoWrapperBase.addAll(iterable, list);
   }

   public final void clearWeights() {
      this.weights = EmptyProtoList.EMPTY;
   }


}
