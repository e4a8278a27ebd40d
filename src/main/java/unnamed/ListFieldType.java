/*
 * An abstract CollectionFieldType whose collections are ArrayLists: createList makes a new empty
 * list and add2 appends one element to it. The class also holds fourteen shared ListFieldVariant
 * constants with byte tags 0 to 13, each built with a null first argument. Subclasses supply the
 * rest of CollectionFieldType and pass a FieldDescriptor up to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFieldType extends CollectionFieldType {
   public static final ListFieldVariant BYTE_TAG_7 = new ListFieldVariant(null, (byte)7);
   public static final ListFieldVariant BYTE_TAG_8 = new ListFieldVariant(null, (byte)8);
   public static final ListFieldVariant BYTE_TAG_9 = new ListFieldVariant(null, (byte)9);
   public static final ListFieldVariant BYTE_TAG_10 = new ListFieldVariant(null, (byte)10);
   public static final ListFieldVariant BYTE_TAG_11 = new ListFieldVariant(null, (byte)11);
   public static final ListFieldVariant BYTE_TAG_12 = new ListFieldVariant(null, (byte)12);
   public static final ListFieldVariant BYTE_TAG_13 = new ListFieldVariant(null, (byte)13);
   public static final ListFieldVariant BYTE_TAG_0 = new ListFieldVariant(null, (byte)0);
   public static final ListFieldVariant BYTE_TAG_1 = new ListFieldVariant(null, (byte)1);
   public static final ListFieldVariant BYTE_TAG_2 = new ListFieldVariant(null, (byte)2);
   public static final ListFieldVariant BYTE_TAG_3 = new ListFieldVariant(null, (byte)3);
   public static final ListFieldVariant BYTE_TAG_4 = new ListFieldVariant(null, (byte)4);
   public static final ListFieldVariant BYTE_TAG_5 = new ListFieldVariant(null, (byte)5);
   public static final ListFieldVariant BYTE_TAG_6 = new ListFieldVariant(null, (byte)6);

   @Override
   public final void add2(Object list, Object element) {
      ((List)list).add(element);
   }

   @Override
   public final Object createList() {
      return new ArrayList();
   }

   public ListFieldType(FieldDescriptor descriptor) {
      super(descriptor);
   }
}
