/*
 * Preference that carries an Intent and a category read from XML attributes. readAttributes fills
 * the intent's package, component, action and data, and replaces the ${applicationId} placeholder
 * with the app package. equals, hashCode and toString build on the base class and compare intents
 * by filter fields only.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import java.util.Objects;

public final class IntentAttributes extends BasePreference {
   public String category;
   public Intent intent;

   public IntentAttributes(PreferenceDefinition definition) {
      super(definition);
   }

   /**
    * Replaces the ${applicationId} placeholder with the package name, so "${applicationId}.files"
    * becomes the package followed by ".files"; null input returns null.
    */
   public static String expandApplicationId(Context context, String value) {
      if (value != null) {
         String packageName = context.getPackageName();
         Objects.requireNonNull(packageName);
         return TextUtil.replace(value, "${applicationId}", packageName);
      } else {
         return null;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean intentsEqual = true;
      // Equality needs the same class and equal base fields. The intents must match by
      // filterEquals, which ignores extras, or both be null, and the categories must be equal.
      if (this != other) {
         if (other != null && other instanceof IntentAttributes && super.equals(other)) {
            Intent ownIntent = this.intent;
            if (ownIntent != null) {
               intentsEqual = ownIntent.filterEquals(((IntentAttributes) other).intent);
            } else if (((IntentAttributes) other).intent != null) {
               intentsEqual = false;
            }

            if (intentsEqual && Objects2.equal(this.category, ((IntentAttributes) other).category)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final void readAttributes(Context context, AttributeSet attrs) {
      super.readAttributes(context, attrs);
      TypedArray array = context.getResources().obtainAttributes(attrs, Styleables.IntentAttributes);
      Objects.requireNonNull(array);
      // Attribute 4 gives the target package; when it is absent, the package is set to null.
      String targetPackage = expandApplicationId(context, array.getString(4));
      Intent current = this.intent;
      // The intent is created only when missing, so an existing intent keeps whatever fields these
      // attributes don't overwrite.
      if (current == null) {
         current = new Intent();
         this.intent = current;
      }

      current.setPackage(targetPackage);
      String className = array.getString(0);
      if (className != null) {
         // A leading dot means the class name is relative to the app package.
         if (className.charAt(0) == '.') {
            className = StringUtil.joinPackage(context.getPackageName(), className);
         }

         // A class name makes the intent explicit, naming that class within this context's
         // package.
         ComponentName component = new ComponentName(context, className);
         current = this.intent;
         if (current == null) {
            current = new Intent();
            this.intent = current;
         }

         current.setComponent(component);
      }

      String action = array.getString(1);
      current = this.intent;
      if (current == null) {
         current = new Intent();
         this.intent = current;
      }

      // The action is set even when attribute 1 is absent, which clears any earlier action.
      current.setAction(action);
      String data = expandApplicationId(context, array.getString(2));
      // Data is applied only when present, so any earlier URI is kept otherwise.
      if (data != null) {
         Uri uri = Uri.parse(data);
         current = this.intent;
         if (current == null) {
            current = new Intent();
            this.intent = current;
         }

         current.setData(uri);
      }

      // The category is read last and stored apart from the intent.
      this.category = expandApplicationId(context, array.getString(3));
      array.recycle();
   }

   @Override
   public final int hashCode() {
      // Combines the base hash, filterHashCode and the category hash with factor 31, matching what
      // equals compares; null parts add 0.
      int result = super.hashCode() * 31;
      Intent current = this.intent;
      int categoryHash = 0;
      int intentHash;
      if (current != null) {
         intentHash = current.filterHashCode();
      } else {
         intentHash = 0;
      }

      int combined = (result + intentHash) * 31;
      String currentCategory = this.category;
      if (currentCategory != null) {
         categoryHash = currentCategory.hashCode();
      }

      return combined + categoryHash;
   }

   @Override
   public final String toString() {
      Intent current = this.intent;
      ComponentName component;
      if (current != null) {
         component = current.getComponent();
      } else {
         component = null;
      }

      StringBuilder builder = new StringBuilder(super.toString());
      // Shows the component class when set, otherwise the action if any, otherwise only the base
      // text.
      if (component != null) {
         builder.append(" class=").append(component.getClassName());
      } else {
         String action = null;
         Intent actionIntent = this.intent;
         if (actionIntent != null) {
            action = actionIntent.getAction();
         }

         if (action != null) {
            builder.append(" action=").append(action);
         }
      }

      return builder.toString();
   }
}
