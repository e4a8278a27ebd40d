/*
 * Produces a quote widget's content as a WidgetContent holding a success flag, a markup template
 * with $1/$2 slots and the values to fill them. buildContent dispatches on the inherited language
 * setting. Most languages go through fetchJson to a remote JSON endpoint, one setting reads a
 * random row from a user-chosen SQLite file, and the rest take a random record from a bundled raw
 * resource via loadLocalQuote. The constructor resolves apiKey once, and the token-based branches
 * read that field. Failures become error cards with localized messages, or null in some local and
 * interrupt cases.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.SocketTimeoutException;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

public final class QuoteProvider extends WidgetConfig {
  /**
   * Decoded once in the constructor; sent as the token header value in the Ukrainian, Hebrew,
   * Hindi and Arabic branches.
   */
  public final String apiKey;
  /**
   * Shared by every loadLocalQuote call on this instance; only one 1024-byte window of the
   * resource is examined per call.
   */
  public final byte[] readBuffer = new byte[1024];
  
  public final WidgetContent loadLocalQuote(Context ctx) {
    InputStream in = null;
    try {
      WidgetContent result = null;
      byte[] buffer = readBuffer;
      in = ctx.getResources().openRawResource(com.oblavel.lockscreen.R.raw.quotes);
      // Jump to a random position in the bundled quotes file
      in.skip((int) (413391 * Math.random() * 0.95f));
      // The skip offset is below 0.95 × 413391; for example, Math.random() of 0.5 gives 196360
      // after the int cast. A read of -1 at end of stream leaves both indexes at -1.
      int readCount = in.read(readBuffer);
      int startIndex = -1;
      int endIndex = -1;
      // Records the first byte equal to 123, then the first later byte equal to 125; the record
      // must lie wholly within this one read, or the method returns null.
      for(int i = 0; i < readCount; ++i) {
        if(startIndex == -1) {
          if(buffer[i] == 123) {
            startIndex = i;
          }
        } else if(buffer[i] == 125) {
          endIndex = i;
          break;
        }
      }
      
      if(startIndex >= 0 && endIndex >= 0) {
        // The length includes both end bytes, so start 10 and end 40 give 31 bytes, decoded with
        // the platform default charset.
        String contents = new String(buffer, startIndex, endIndex - startIndex + 1);
        Object json = GsonHolder.getInstance().gson.parse(contents);
        String content = (String) JsonValues.read(json, "$.content");
        String author = (String) JsonValues.read(json, "$.author");
        // Without an author, only the quote fills the template; with one, a right-aligned small
        // second slot gets the author prefixed by a tilde.
        if(author == null) {
          result = new WidgetContent(true, "$1", Arrays.asList(content));
        } else {
          result = new WidgetContent(true, "$1<right><small>$2</small></right>", Arrays.asList(content, "~ " + author));
        }
      }
      
      return result;
    } catch(Resources.NotFoundException | IOException ex) {
      ex.printStackTrace();
    } finally {
      if(in != null) {
        try {
          in.close();
        } catch(IOException ex) {
          ex.printStackTrace();
        }
      }
    }
    return null;
  }
  
  @Override
  public final boolean isLocal() {
    return false;
  }
  
  @Override
  public final boolean requiresNetwork() {
    return true;
  }
  
  @Override
  public final WidgetContent buildContent(Context ctx, LocalDateTime updateTime) {
    // Appended to most endpoint URLs; it embeds the current timestamp, so each call's URL differs.
    String random = "&random=" + LocalDateTime.now().toString();
    
    // Only this check is a prefix match, so any setting starting with Chinese selects this
    // endpoint, which is called with no auth header.
    if(language.startsWith("Chinese")) {
      return fetchJson(ctx, "https://v1.hitokoto.cn/", null, null, "$.hitokoto", "$.from");
    } else if("Russian".equals(language)) {
      // These branches send a fixed x-rapidapi-key header and read $.content and
      // $.originator.name; only the language_code query value differs.
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=ru" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("English2".equals(language)) {
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=en" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("French".equals(language)) {
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=fr" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("German".equals(language)) {
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=de" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("Italian".equals(language)) {
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=it" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("Portuguese".equals(language)) {
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=pt" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("Spanish".equals(language)) {
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=es" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("Turkish".equals(language)) {
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=tr" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("Hungarian".equals(language)) {
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=hu" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("Ukrainian".equals(language)) {
      // These quote-of-the-day branches send "Token " plus apiKey in the Authorization header and
      // read $.quote and $.author.
      return fetchJson(
          ctx,
          "https://api.paperquotes.com/apiv1/qod/?lang=uk" + random,
          "Authorization",
          "Token " + apiKey,
          "$.quote",
          "$.author"
      );
    } else if("Hebrew".equals(language)) {
      return fetchJson(
          ctx,
          "https://api.paperquotes.com/apiv1/qod/?lang=he" + random,
          "Authorization",
          "Token " + apiKey,
          "$.quote",
          "$.author"
      );
    } else if("Polish".equals(language)) {
      return fetchJson(
          ctx,
          "https://quotes15.p.rapidapi.com/quotes/random/?language_code=pl" + random,
          "x-rapidapi-key",
          "YOUR_RAPIDAPI_KEY",
          "$.content",
          "$.originator.name"
      );
    } else if("Hindi".equals(language)) {
      return fetchJson(
          ctx,
          "https://api.paperquotes.com/apiv1/qod/?lang=hi" + random,
          "Authorization",
          "Token " + apiKey,
          "$.quote",
          "$.author"
      );
    } else if("Arabic".equals(language)) {
      return fetchJson(
          ctx,
          "https://api.paperquotes.com/apiv1/qod/?lang=ar" + random,
          "Authorization",
          "Token " + apiKey,
          "$.quote",
          "$.author"
      );
    } else if("Select Sqlite File".equals(language)) {
      // With no configured files, this setting yields the file-not-found card without touching the
      // disk.
      if(files.size() > 0) {
        SQLiteDatabase db = null;
        try {
          Iterator iterator = files.iterator();
          
          // Entries are "database.table.column"; the second entry, if any, names the author column
          StringTokenizer tokenizer = new StringTokenizer((String) iterator.next(), ".");
          // Tokens split on every dot, so the file name cannot itself contain dots. An entry with
          // fewer than three tokens throws NoSuchElementException, which the catch below does not
          // handle. For example, "notes.quotes.text" opens notes.db, table quotes, column text.
          String path = tokenizer.nextToken();
          String table = tokenizer.nextToken();
          String contentColumn = tokenizer.nextToken();
          String authorColumn = null;
          // Only the third token of the second entry is used; its database and table tokens are
          // skipped, so the author column is read from the first entry's table.
          if(iterator.hasNext()) {
            tokenizer = new StringTokenizer((String) iterator.next(), ".");
            tokenizer.nextToken();
            tokenizer.nextToken();
            authorColumn = tokenizer.nextToken();
          }
          
          WidgetContent result = null;
          // Resolved under the app's files directory with a .db suffix and opened read-only;
          // getCanonicalPath can throw IOException, which is handled below.
          db = SQLiteDatabase.openDatabase(new File(ctx.getFilesDir(), path + ".db").getCanonicalPath(), null, SQLiteDatabase.OPEN_READONLY);
          String query = "select " + contentColumn;
          if(authorColumn != null) {
            query += "," + authorColumn;
          }
          // order by random() limit 1 makes SQLite return one randomly chosen row.
          query += " from " + table + " order by random() limit 1";
          
          Cursor cursor = db.rawQuery(query, null);
          String quote;
          String author = null;
          try {
            // An empty table leaves no first row, so getString throws
            // CursorIndexOutOfBoundsException and the error card is returned; the cursor is closed
            // either way.
            cursor.moveToFirst();
            quote = cursor.getString(0);
            if(authorColumn != null) {
              author = cursor.getString(1);
            }
          } finally {
            cursor.close();
          }
          if(author == null) {
            result = new WidgetContent(true, "$1", Arrays.asList(quote));
          } else {
            result = new WidgetContent(true, "$1<right><small>$2</small></right>", Arrays.asList(quote, "~ " + author));
          }
          
          return result;
        } catch(SQLiteException | CursorIndexOutOfBoundsException | IOException ioe) {
          ioe.printStackTrace();
          return new WidgetContent(false, "<small>$1</small>", Arrays.asList(ctx.getString(com.oblavel.lockscreen.R.string.error_file_not_found))); 
        } finally {
          if(db != null) {
            db.close();
          }
        }
      } else {
        return new WidgetContent(false, "<small>$1</small>", Arrays.asList(ctx.getString(com.oblavel.lockscreen.R.string.error_file_not_found)));  
      }
    } else if("English3".equals(language) || "English4".equals(language)) {
      return loadLocalQuote(ctx);
    } else {
      return loadLocalQuote(ctx);
    }
  }
  
  /**
   * Fetches url with a fixed User-Agent, a 3000 timeout and redirects followed, adding apiHeader:
   * apiKey2 only when apiHeader is non-null. It then builds a card from the strings at textKey and
   * originatorKey.
   */
  public static WidgetContent fetchJson(Context ctx, String url, String apiHeader, String apiKey2, String textKey, String originatorKey) {
    try {
      // Checked once before any attempt, so an offline device gets the disconnected message at
      // once.
      if(!isNetworkAvailable(ctx)) {
        return new WidgetContent(false, "<small>$1</small>", Arrays.asList(ctx.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected)));
      }
      // Up to two attempts; timeouts and unchecked I/O errors trigger a retry
      for(int i = 0; i < 2; ++i) {
        try {
          HttpResponse response = null;
          if(apiHeader != null) {
            HttpRequest request = HttpRequest.create(url);
            request.setTimeout(3000);
            request.config.addHeader(apiHeader, apiKey2);
            request.config.addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
            request.config.followRedirects = true;
            response = request.send();
          } else {
            HttpRequest request = HttpRequest.create(url);
            request.setTimeout(3000);
            request.config.addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
            request.config.followRedirects = true;
            response = request.send();
          }
          
          // Non-string values at either path fail the cast and reach the generic handler below,
          // which yields the retrieve-failed card.
          Object json = GsonHolder.getInstance().gson.parse(response.body());
          String content = (String) JsonValues.read(json, textKey);
          String originator = (String) JsonValues.read(json, originatorKey);
          WidgetContent result = null;
          // Remote quotes without an originator are wrapped in <wrap> tags, unlike the bare $1
          // template of the local paths.
          if(originator == null) {
            result = new WidgetContent(true, "<wrap>$1</wrap>", Arrays.asList(content));
          } else {
            result = new WidgetContent(true, "$1<right><small>$2</small></right>", Arrays.asList(content, "~ " + originator));
          }
          
          return result;
        } catch(SocketTimeoutException | UncheckedIOException ex) {
          ex.getMessage();
        } catch(HttpStatusException hsex) {
          hsex.printStackTrace();
          return new WidgetContent(false, "<small>$1</small>", Arrays.asList(ctx.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed)));
        }
      }
      return new WidgetContent(false, "<small>$1</small>", Arrays.asList(ctx.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed)));
    } catch(SocketTimeoutException ex) {
      ex.printStackTrace();
      return new WidgetContent(false, "<small>$1</small>", Arrays.asList(ctx.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout)));
    } catch(Exception ex) {
      ex.getMessage();
      // An exception whose message is exactly "thread interrupted" returns null after
      // Guard.restoreInterrupt instead of an error card.
      if(!"thread interrupted".equals(ex.getMessage())) {
        return new WidgetContent(false, "<small>$1</small>", Arrays.asList(ctx.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed)));
      } else {
        Guard.restoreInterrupt();
        return null;
      }
    }
  }
  
  /**
   * Resolves apiKey once. A stored APIKey_Quote preference wins; otherwise one of two built-in
   * encoded defaults is used, picked by whether purchase_token is empty. The result is decoded
   * with KeyCipher.decryptBase64Xor.
   */
  public QuoteProvider(Context ctx) {
    super();
    this.name = "Quotes";
    SharedPreferences pref = AppPreferences.getPreferences(ctx);
    String apiKey;
    if(pref.getString("purchase_token", "").isEmpty()) {
      apiKey = KeyCipher.decryptBase64Xor(pref.getString("APIKey_Quote", "c6GNqNQztlz1k3i4mYKuHkrqq1QjkQDUS1YINTHqTtoCUdLiUt7P9h=="));
    } else {
      apiKey = KeyCipher.decryptBase64Xor(pref.getString("APIKey_Quote", "dPFNdRR0eKygsT45mX8dqIUpx808taAJeGbgY+K7D9jJJFDnBu7C1E=="));
    }
    this.apiKey = apiKey;
  }
}
