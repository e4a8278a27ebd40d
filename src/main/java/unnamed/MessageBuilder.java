/*
 * Builds LiteMessage values in a copy-on-write style. The builder keeps a mutable instance made
 * from an immutable default; buildPartial freezes that instance through the schema registry and
 * returns it, and ensureMutable swaps in a fresh mutable copy before further edits to a frozen
 * instance. build adds an initialization check, and clone creates a new builder that shares the
 * frozen instance.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
   public final LiteMessage defaultInstance;
   public LiteMessage instance;

   public MessageBuilder(LiteMessage defaultInstance) {
      this.defaultInstance = defaultInstance;
      // A mutable default is rejected: Log2.fail runs and then a NullPointerException is thrown.
      if (!defaultInstance.isMutable()) {
         this.instance = defaultInstance.newMutableInstance();
      } else {
         Log2.fail("Default instance must be immutable.");
         throw null;
      }
   }

   public final LiteMessage build() {
      LiteMessage message = this.buildPartial();
      message.getClass();
      // A message that fails this check throws MissingFieldsException instead of being returned.
      if (LiteMessage.isInitialized(message, true)) {
         return message;
      } else {
         throw new MissingFieldsException();
      }
   }

   public final LiteMessage buildPartial() {
      // Only a mutable instance is frozen, so a repeated call returns the same frozen object
      // without repeating the work.
      if (this.instance.isMutable()) {
         LiteMessage message = this.instance;
         message.getClass();
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.getClass();
         SchemaHandler schema = registry.schemaFor(message.getClass());
         // The schema step runs before markImmutable, so isMutable still reports true while the
         // schema works.
         schema.makeImmutable(message);
         message.markImmutable();
      }

      return this.instance;
   }

   public final void ensureMutable() {
      LiteMessage current = this.instance;
      if (current.isMutable()) {
         return;
      } else {
         // A new mutable instance is filled by merging in the frozen one and then takes its place,
         // so the builder can change values without writing to the object it handed out.
         LiteMessage copy = this.defaultInstance.newMutableInstance();
         LiteMessage previous = this.instance;
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.getClass();
         SchemaHandler schema = registry.schemaFor(copy.getClass());
         schema.mergeFrom(copy, previous);
         this.instance = copy;
      }
   }

   @Override
   public final Object clone() {
      int newBuilderMethod = 5;
      // dynamicMethod(5) has to return a MessageBuilder, or this cast throws ClassCastException.
      MessageBuilder builder = (MessageBuilder)this.defaultInstance.dynamicMethod(newBuilderMethod);
      // Freezes this builder's instance and shares it with the clone, so whichever builder edits
      // next has to copy it first through ensureMutable.
      builder.instance = this.buildPartial();
      return builder;
   }
}
