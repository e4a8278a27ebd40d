/*
 * Keeps a process-wide registry of named typefaces in static fields. getInstance fills the
 * typefaces map once with bundled, system and locale-dependent fonts, then loadExternalFonts adds
 * .ttf and .otf files found on disk under a marker prefix. getTypefaceByName and getTypeface turn
 * a display name, a style and a Latin flag into a Typeface, falling back to "Sans Serif" for
 * unknown names. The static helpers scaleFor and fontWeight give per-font size factors and
 * weights, and contrastColors picks black or white from the luminance of two colours. Until
 * getInstance has run the map is empty, so unknown names resolve to null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;

import com.oblavel.lockscreen.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class FontCache {
   /**
    * Key of the default entry; getInstance maps it to the same font resource as "Rajdhani Medium".
    */
   public static final String systemDefaultName = "System Default";
   public static String defaultTag = "S";

   /**
    * Name-to-typeface registry shared by every caller; LinkedHashMap keeps registration order, so
    * the built-in fonts come before those added from files.
    */
   public static final LinkedHashMap<String, Typeface> typefaces = new LinkedHashMap<>();
   /**
    * File names loadExternalFonts has already seen, across both folders. A name is recorded before
    * its extension is checked, so each file, font or not, is examined once per process, and a file
    * with the same name in the second folder is skipped.
    */
   public static final HashSet<String> loadedFileNames = new HashSet<>();
   /**
    * Kept outside the map and reached only through the name "Symbol"; it stays null until
    * getInstance loads it.
    */
   public Typeface symbolTypeface;

   public static FontCache instance = null;
   /**
    * Counts the entries that getInstance puts, after resetting to 0; fonts added from files are
    * not counted.
    */
   public static int fontCount = 0;

   /**
    * A map entry always wins. Otherwise "Normal" gives Typeface.DEFAULT and "Symbol" gives
    * symbolTypeface, and any name that is not handled falls back to the "Sans Serif" entry, which
    * is null while the map is still empty.
    */
   public final Typeface getTypefaceByName(String name) {
      Typeface ctf = typefaces.get(name);
      if (ctf == null) {
         if ("Normal".equals(name)) {
            return Typeface.DEFAULT;
         } else if ("Symbol".equals(name)) {
            return this.symbolTypeface;
         } else if (systemDefaultName.equals(name)) {
            return typefaces.get(systemDefaultName);
         } else {
            return typefaces.get("Sans Serif");
         }
      } else {
         return ctf;
      }
   }

   /**
    * Size factor for a font name, with one table for regular use and one for light use. A null
    * name gives 1.0. Without light, the listed names get 0.9, 1.1 or 1.2 and all others 1.0; the
    * "Open Sans" prefix covers every Open Sans variant, so scaleFor("Open Sans Bold", false) is
    * 0.9. With light, Niconne gets 0.6, Aldrich and Orbitron get 1.1, and any other name gets
    * 0.95.
    */
   public static float scaleFor(String font, boolean light) {
      if (font != null) {
         if (!light) {
            if ("Niconne".equals(font) ||
                    "Anton".equals(font) ||
                    "Rajdhani Medium".equals(font) ||
                    "Jura Light".equals(font) ||
                    "Judson".equals(font) ||
                    font.startsWith("Open Sans") ||
                    "WW Digital".equals(font)) {
               return 0.9f;
            }

            if ("Blogger Sans Light".equals(font) ||
                    "Special Elite".equals(font) ||
                    "5by7".equals(font) ||
                    "Matrix Complex NC".equals(font)) {
               return 1.1f;
            }

            if ("jf open 粉圓".equals(font) ||
                    "Aldrich".equals(font) ||
                    "Orbitron".equals(font) ||
                    "Gaded".equals(font)) {
               return 1.2f;
            }
         } else {
            if ("Niconne".equals(font)) {
               return 0.6f;
            }

            if ("Aldrich".equals(font) ||
                    "Orbitron".equals(font)) {
               return 1.1f;
            }

            return 0.95f;
         }

         return 1f;
      } else {
         return 1.0f;
      }
   }

   // Picks black or white for each colour depending on its perceived luminance.
   public static OutlineColors contrastColors(int bg, int fg) {
      // Luma with the weights 0.299, 0.587 and 0.114, divided by 255 so that it runs from 0 to 1:
      // white gives 1.0, and grey with 128 in each channel gives about 0.502.
      double lum1 = (0.299 * Color.red(bg) +
              0.587 * Color.green(bg) + 0.114 * Color.blue(bg)) / 255;
      // A fg of 0 means only bg counts, and all three colours match: black over a light bg, white
      // over a dark one.
      if (fg == 0) {
         if (lum1 > 0.5) {
            return new OutlineColors(Color.BLACK, Color.BLACK, Color.BLACK);
         } else {
            return new OutlineColors(Color.WHITE, Color.WHITE, Color.WHITE);
         }
      } else {
         double lum2 = (0.299 * Color.red(fg) +
                 0.587 * Color.green(fg) + 0.114 * Color.blue(fg)) / 255;

         // The first colour follows the summed luminance and the other two follow each colour on
         // its own. Example: a white bg (1.0) with pure red fg (0.299) sums to 1.299 and gives
         // BLACK, BLACK, WHITE, while a black bg with the same red sums to 0.299 and gives WHITE,
         // WHITE, WHITE.
         if (lum1 + lum2 > 1.0) {
            return new OutlineColors(Color.BLACK,
                    lum1 > 0.5 ? Color.BLACK : Color.WHITE,
                    lum2 > 0.5 ? Color.BLACK : Color.WHITE);
         }

         return new OutlineColors(Color.WHITE,
                 lum1 > 0.5 ? Color.BLACK : Color.WHITE,
                 lum2 > 0.5 ? Color.BLACK : Color.WHITE);
      }
   }

   /** The same as contrastColors: a colour pair that contrasts with the two colours. */
   public static OutlineColors resolve(int bg, int fg) {
      return contrastColors(bg, fg);
   }

   /**
    * Builds the registry only on the first call, because the null check is on instance alone. The
    * symbol font and the file fonts load before instance is set, and later calls return the same
    * object without touching the map.
    */
   public static FontCache getInstance(Context context) {
      if (instance == null) {
         FontCache tmp = new FontCache();
         tmp.symbolTypeface = null;

         // The system's first locale, not the context's, picks at most one script font: Tajawal
         // for Arabic or Persian, Krub for Thai, and none otherwise.
         Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
         fontCount = 0;

         Typeface temporaryTypeface = DrawableCache.get(context, R.font.rajdhani_medium);
         typefaces.put(systemDefaultName, temporaryTypeface); ++fontCount;

         typefaces.put("Serif", Typeface.create("serif", Typeface.NORMAL)); ++fontCount;
         typefaces.put("Serif Bold", Typeface.create("serif", Typeface.BOLD)); ++fontCount;
         typefaces.put("Serif Light", DrawableCache.get(context, R.font.noto_serif_thin)); ++fontCount;


         if ("ar".equals(locale.getLanguage()) ||
                 "fa".equals(locale.getLanguage())) {
            typefaces.put("Tajawal", DrawableCache.get(context, R.font.tajawal)); ++fontCount;
         } else if ("th".equals(locale.getLanguage())) {
            typefaces.put("Krub", DrawableCache.get(context, R.font.krub)); ++fontCount;
         }


         typefaces.put("jf open 粉圓", DrawableCache.get(context, R.font.openhuninn)); ++fontCount;
         typefaces.put("5by7", DrawableCache.get(context, R.font.five_by_seven)); ++fontCount;
         typefaces.put("Abeezee", DrawableCache.get(context, R.font.abeezee)); ++fontCount;
         typefaces.put("Aldrich", DrawableCache.get(context, R.font.aldrich)); ++fontCount;
         typefaces.put("Almendra", DrawableCache.get(context, R.font.almendra)); ++fontCount;
         typefaces.put("Anton", DrawableCache.get(context, R.font.anton)); ++fontCount;
         typefaces.put("Audiowide", DrawableCache.get(context, R.font.audiowide)); ++fontCount;
         typefaces.put("Beon", DrawableCache.get(context, R.font.beon)); ++fontCount;
         typefaces.put("Blogger Sans Light", DrawableCache.get(context, R.font.blogger_sans_light)); ++fontCount;
         typefaces.put("Devroye", DrawableCache.get(context, R.font.devroye)); ++fontCount;
         typefaces.put("Fredericka The Great", DrawableCache.get(context, R.font.fredericka_the_great)); ++fontCount;
         typefaces.put("Gaded", DrawableCache.get(context, R.font.dg_gaded_regular)); ++fontCount;
         typefaces.put("Judson", DrawableCache.get(context, R.font.judson)); ++fontCount;
         typefaces.put("Jura Light", DrawableCache.get(context, R.font.jura_light)); ++fontCount;
         typefaces.put("Karnivore", DrawableCache.get(context, R.font.karnivore)); ++fontCount;
         typefaces.put("Matrix Complex NC", DrawableCache.get(context, R.font.matrix_complex_nc)); ++fontCount;
         typefaces.put("Monospace", Typeface.create("monospace", Typeface.NORMAL)); ++fontCount;
         typefaces.put("Niconne", DrawableCache.get(context, R.font.niconne)); ++fontCount;
         typefaces.put("Open Sans", DrawableCache.get(context, R.font.open_sans)); ++fontCount;
         typefaces.put("Open Sans Bold", DrawableCache.get(context, R.font.open_sans_bold)); ++fontCount;
         typefaces.put("Open Sans Light", DrawableCache.get(context, R.font.open_sans_light)); ++fontCount;
         typefaces.put("Open Sans Light Italic", DrawableCache.get(context, R.font.open_sans_light_italic)); ++fontCount;
         typefaces.put("Orbitron", DrawableCache.get(context, R.font.orbitron)); ++fontCount;
         typefaces.put("Patrick Hand", DrawableCache.get(context, R.font.patrick_hand)); ++fontCount;
         typefaces.put("Rajdhani Medium", DrawableCache.get(context, R.font.rajdhani_medium)); ++fontCount;
         typefaces.put("Righteous", DrawableCache.get(context, R.font.righteous)); ++fontCount;
         typefaces.put("Sans Serif", Typeface.create("sans-serif", Typeface.NORMAL)); ++fontCount;
         typefaces.put("Sans Serif Bold", Typeface.create("sans-serif", Typeface.BOLD)); ++fontCount;
         typefaces.put("Sans Serif Light", Typeface.create("sans-serif-light", Typeface.NORMAL)); ++fontCount;
         typefaces.put("Sans Serif Condensed",
                 Typeface.create("sans-serif-condensed", Typeface.NORMAL)); ++fontCount;
         typefaces.put("Sans Serif Condensed Bold",
                 Typeface.create("sans-serif-condensed", Typeface.BOLD)); ++fontCount;
         typefaces.put("Sans Serif Condensed Light",
                 Typeface.create("sans-serif-condensed-light", Typeface.NORMAL)); ++fontCount;
         typefaces.put("STIX Two Text", DrawableCache.get(context, R.font.stix_two_text)); ++fontCount;
         typefaces.put("Special Elite", DrawableCache.get(context, R.font.special_elite)); ++fontCount;
         typefaces.put("Tourney", DrawableCache.get(context, R.font.tourney_thin)); ++fontCount;
         typefaces.put("Tulpen One", DrawableCache.get(context, R.font.tulpen_one)); ++fontCount;
         typefaces.put("WW Digital", DrawableCache.get(context, R.font.ww_digital)); ++fontCount;

         tmp.symbolTypeface = DrawableCache.get(context, R.font.symbol);

         // Runs after the bundled fonts are in the map, so file fonts follow them in order, and
         // their prefixed keys cannot replace a bundled entry.
         loadExternalFonts(context);
         instance = tmp;
      }
      return instance;
   }

   /**
    * Fixed weight per name: 2 for the first group, Typeface.BOLD for the second and
    * Typeface.NORMAL for any other name. A null name throws NullPointerException, since a switch
    * on a String calls hashCode.
    */
   public static int fontWeight(String fontName) {
      switch (fontName) {
         case "Audiowide":
         case "Matrix Complex NC":
         case "Monospace":
         case "Orbitron":
            return 2;

         case "Abeezee":
         case "Aldrich":
         case "Devroye":
         case "jf open 粉圓":
         case "Karnivore":
         case "Open Sans":
         case "Open Sans Bold":
         case "Open Sans Light":
         case "Serif":
         case "Serif Bold":
         case "Serif Light":
         case "WW Digital":
            return Typeface.BOLD;

         default:
            return Typeface.NORMAL;
      }
   }

   /**
    * Only a style of exactly 700 picks a Bold variant; any other value, such as 400 or 800, picks
    * Light. The three system families are checked before useLatin, so "Serif" keeps its own
    * variants even with useLatin set, while useLatin sends every other name to Open Sans. Example:
    * getTypeface(700, "Anton", true) gives "Open Sans Bold", and getTypeface(400, "Anton", false)
    * gives the "Anton" entry.
    */
   public Typeface getTypeface(int style, String fontName, boolean useLatin) {
      if ("Sans Serif Condensed".equals(fontName)) {
         return style == 700 ?
                 this.getTypefaceByName("Sans Serif Condensed Bold") :
                 this.getTypefaceByName("Sans Serif Condensed Light");
      } else if ("Serif".equals(fontName)) {
         return style == 700 ?
                 this.getTypefaceByName("Serif Bold") :
                 this.getTypefaceByName("Serif Light");
      } else if ("Sans Serif".equals(fontName)) {
         return style == 700 ?
                 this.getTypefaceByName("Sans Serif Bold") :
                 this.getTypefaceByName("Sans Serif Light");
      } else if (useLatin || "Open Sans".equals(fontName)) {
         return style == 700 ?
                 this.getTypefaceByName("Open Sans Bold") :
                 this.getTypefaceByName("Open Sans Light");
      }
      return this.getTypefaceByName(fontName);
   }

   // Registers .ttf/.otf files from the external "font" folder (when enabled) and from the app's files dir.
   public static void loadExternalFonts(Context context) {
      SharedPreferences sp = AppPreferences.get(context);

      // The shared-storage folder is scanned only when the "use_external_font" preference is true;
      // it defaults to false.
      if (sp.getBoolean("use_external_font", false)) {
         File fontPath = new File(Environment.getExternalStorageDirectory().getPath() + "/font/");
         // listFiles returns null when the folder is missing or unreadable, and the scan is then
         // skipped.
         File[] files = fontPath.listFiles();
         if (files != null) {
            for (int index = 0; index < files.length; index++) {
               String name = files[index].getName();
               if (files[index].isFile() && !loadedFileNames.contains(files[index].getName())) {
                  loadedFileNames.add(files[index].getName());
                  if (files[index].getName().toLowerCase().endsWith(".ttf") ||
                          files[index].getName().toLowerCase().endsWith(".otf")) {
                     // The typeface comes from the path, while the family and style names are read
                     // by BalloonViews.parse from a separate stream. The key joins the marker
                     // prefix, the family and the style, so of two files with the same family and
                     // style, only the later one stays.
                     Typeface tf = Typeface.createFromFile(files[index].getPath());
                     InputStream fis = null;
                     try {
                        fis = new FileInputStream(files[index]);
                        BalloonViews balloonViews = BalloonViews.parse(fis);
                        typefaces.put("\u2b07\ufe0f " + balloonViews.familyName + " " + balloonViews.styleName, tf);
                        if (fis != null) {
                           fis.close();
                           fis = null;
                        }
                     } catch (IOException e) {
                        // A read failure skips only this file's registration, and the loop goes on
                        // with the next file.
                        e.printStackTrace();
                     } finally {
                        // Closes the stream when parse threw before the close in the try block.
                        if (fis != null) {
                           try {
                              fis.close();
                              fis = null;
                           } catch (IOException e) {
                              e.printStackTrace();
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // The app's own files folder is scanned on every call, whatever the preference says.
      File[] files = context.getFilesDir().listFiles();
      if (files != null) {
         for (int index = 0; index < files.length; index++) {
            String name = files[index].getName();
            if (files[index].isFile() && !loadedFileNames.contains(files[index].getName())) {
               loadedFileNames.add(files[index].getName());
               if (files[index].getName().toLowerCase().endsWith(".ttf") ||
                       files[index].getName().toLowerCase().endsWith(".otf")) {
                  Typeface tf = Typeface.createFromFile(files[index].getPath());
                  try {
                     BalloonViews balloonViews = BalloonViews.parse(new FileInputStream(files[index]));
                     typefaces.put("\u2b07\ufe0f " + balloonViews.familyName + " " + balloonViews.styleName, tf);
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }
            }
         }
      }
   }
}
