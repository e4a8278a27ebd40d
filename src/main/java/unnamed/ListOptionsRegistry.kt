/*
 * Implements many callback interfaces in one class; the kind byte picks the behaviour only in
 * streamType and getSummary. The callbacks cover opening, wrapping and closing input streams,
 * creating and recycling bitmaps, copying GIF bytes, building preference summaries, deciding
 * whether a token needs quoting, and collecting step results. The companion holds two shared
 * instances and static helpers that build Source byte blocks from Base64, hex, UTF-8 text or a
 * copied array. getSummary is the largest path: kind 11 treats the preference as a
 * CustomListPreference and builds a summary from its key, and any other kind treats it as a
 * TitleContentTextPreference. Several overrides are empty.
 */
package unnamed

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.Toast
import androidx.preference.Preference
import com.oblavel.lockscreen.R
import com.oblavel.lockscreen.SettingsActivity
import com.oblavel.lockscreen.SettingsFragment
import com.oblavel.util.CustomListPreference
import com.oblavel.util.TitleContentTextPreference
import com.bumptech.glide.load.resource.gif.GifDrawable
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

open class ListOptionsRegistry(@JvmField val kind: Byte) : ReleasableRegistry, BitmapPool,
    DecodeCallbacks, LoaderFactory, Constants, ResourceConverter, Teardown, FileOpener,
    ValueCallback3, ListResetter, SummarySource, FloatFormatter, QuotingCheck, AdListener {

    companion object {
        @JvmField
        var instance: ListOptionsRegistry? = null

        @JvmField
        var secondary: ListOptionsRegistry? = null

        /** Decodes standard or URL-safe Base64, skipping whitespace; returns null on malformed input. */
        @JvmStatic
        fun decodeBase64(s: String): Source? {
            // Trailing padding and whitespace are dropped first, so limit ends at the last
            // character that can carry data; for example, four characters with one trailing '='
            // give limit 3.
            var limit = s.length
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // Each character carries 6 bits, so limit*6/8 bounds the output size, and Long math
            // keeps the product from overflowing Int; limit 3 gives 2 bytes. Whitespace inside the
            // text is counted here but yields no bits, so the real output can be shorter.
            val outLength = (limit * 6L / 8L).toInt()
            var out = ByteArray(outLength)
            var inCount = 0
            var word = 0
            var outCount = 0
            for (pos in 0 until limit) {
                val c = s[pos].code
                // Maps the standard alphabet: 'A'..'Z' to 0..25, 'a'..'z' minus 71 to 26..51 and
                // digits plus 4 to 52..61. Both '+' and '-' map to 62, and both '/' and '_' to 63,
                // so standard and URL-safe text decode alike. Any other character makes the whole
                // call return null.
                val bits = when {
                    c in 65..90 -> c - 65
                    c in 97..122 -> c - 71
                    c in 48..57 -> c + 4
                    c == 43 || c == 45 -> 62
                    c == 47 || c == 95 -> 63
                    // Whitespace is skipped without counting toward inCount, so it never shifts
                    // the 4-character grouping.
                    c == 10 || c == 13 || c == 32 || c == 9 -> continue
                    else -> return null
                }
                // word collects 6-bit groups. Only its low 24 bits are read later, because toByte
                // keeps just the lowest 8 bits of each shifted value.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }
            // One leftover character (6 bits) cannot form a byte, so the input is rejected. Two
            // leftover characters give 12 bits, and shifting left 12 and then right 16 keeps the
            // top 8 of them. Three leftover characters with values 16, 20 and 8 give word 66824;
            // shifted left by 6 this is 4276736, which yields bytes 65 and 66.
            when (inCount % 4) {
                1 -> return null
                2 -> out[outCount++] = (word shl 12 shr 16).toByte()
                3 -> {
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }
            // The array is trimmed only when skipped whitespace left it shorter than the estimate.
            if (outCount != outLength) {
                out = out.copyOf(outCount)
            }
            return Source(out)
        }

        @JvmStatic
        fun decodeHex(s: String): Source {
            // An odd length throws IllegalArgumentException before anything is decoded.
            require(s.length % 2 == 0) { "Unexpected hex string: $s" }
            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                // The first character of each pair is shifted into the high four bits and added to
                // the second; decoded values 1 and 15 give byte 31.
                val high = HexDigits.decode(s[i * 2]) shl 4
                result[i] = (HexDigits.decode(s[i * 2 + 1]) + high).toByte()
            }
            return Source(result)
        }

        @JvmStatic
        fun fromString(text: String): Source {
            // The block keeps both its UTF-8 bytes and the original string.
            val block = Source(text.toByteArray(Charsets.UTF_8))
            block.text = text
            return block
        }

        @JvmStatic
        fun of(bs: ByteArray): Source {
            val length = bs.size
            // The check covers the whole array. copyOfRange then copies it, so later writes to bs
            // do not reach the Source.
            Utils.checkOffsetAndCount(bs.size.toLong(), 0L, length.toLong())
            return Source(bs.copyOfRange(0, length))
        }
    }

    override fun removeReleasable(s: Releasable) {}

    /**
     * Both branches return InputStream, so kind does not change the result here.
     */
    override fun streamType(): Class<*> =
        when (kind) {
            5.toByte() -> InputStream::class.java
            else -> InputStream::class.java
        }

    override fun createBitmap(i: Int, i1: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(i, i1, config)

    /**
     * A non-InputStream argument fails with ClassCastException.
     */
    override fun closeStream(o: Any?) {
        (o as InputStream).close()
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun getSummary(preference: Preference?): CharSequence? {
        return when (kind) {
            // Kind 11 summaries depend on the preference key; most keys show a prompt string while
            // no value is chosen.
            11.toByte() -> {

                preference as CustomListPreference
                val context = preference.getContext()
                val sharedPreferences = AppPreferences.getPreferences(context)
                val k = preference.getKey()
                if ("destination" == k) {
                    if (TextUtils.isEmpty(preference.getValue())) context.getString(R.string.destination_summary) else {

                        // Values starting with "EAL-" or "TKL-" show the number parsed from
                        // characters 5 and 6, so they must be at least 7 characters long and have
                        // digits there, or toInt throws. Other values show their position in the
                        // entries plus one, so index 2 appears as 3. The entry label follows after
                        // a space.
                        val index = preference.findIndexOfValue(preference.getValue())
                        NumberFormatter.format(
                            if (preference.getValue().startsWith("EAL-") ||
                                preference.getValue().startsWith(
                                    "TKL-"
                                )
                            ) preference.getValue()
                                .substring(5, 7).toInt() else index + 1
                        ) + " " + preference.getEntry()
                    }
                } else if ("return_time" == k) {
                    if (TextUtils.isEmpty(preference.getValue())) context.getString(R.string.return_time_summary) else {

                        preference.getEntry()
                    }
                } else if ("duration" == k) {
                    if (TextUtils.isEmpty(preference.getValue())) context.getString(R.string.click_to_select) else {

                        var stringBuilder = ""
                        // Value "0" means following the system screen-off timeout, which is read
                        // in milliseconds from Settings.System.
                        if ("0" == preference.getValue()) {
                            try {
                                val duration = Settings.System.getInt(
                                    context.contentResolver,
                                    Settings.System.SCREEN_OFF_TIMEOUT
                                )
                                // Under 60000 ms the timeout is shown in whole seconds, so 45000
                                // shows as 45. Larger values are shown in whole minutes, so 120000
                                // shows as 2. A value equal to Int.MAX_VALUE leaves the text
                                // empty.
                                if (duration < 60000) {
                                    stringBuilder = (duration / 1000).toString() + " " +
                                            context.getString(R.string.seconds)
                                } else if (duration < Int.MAX_VALUE) {
                                    stringBuilder = (duration / 60000).toString() + " " +
                                            context.getString(R.string.minutes)
                                }
                            } catch (ignored: Settings.SettingNotFoundException) {
                                // If the setting is missing, a toast is shown and the text stays
                                // empty, although the charging suffix may still be added.
                                Toast.makeText(
                                    context, R.string.warning_encounter_some_problem,
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            // The charging note is appended after a comma whenever the
                            // ignore-during-charging flag is on.
                            if (sharedPreferences.getBoolean(
                                    "ignore_duration_during_charging",
                                    false
                                )
                            ) stringBuilder + "," +
                                    context.getString(R.string.during_charging) else stringBuilder

                        } else {
                            // The entry set is swapped before getEntry() so that the label
                            // matches the charging option.
                            if (sharedPreferences.getBoolean(
                                    "ignore_duration_during_charging",
                                    false
                                )
                            ) {
                                preference.setEntries(R.array.duration_charging_entries)
                            } else {
                                preference.setEntries(R.array.duration_entries)
                            }
                            // A value that is not an integer makes toInt throw
                            // NumberFormatException.
                            val duration = preference.getValue().toInt()
                            // Without a purchase token, values above 5 or equal to -1 show the
                            // label paired with "5" in entryValues. If no "5" entry exists, the
                            // actual entry is shown.
                            if ((duration > 5 || duration == -1) && !CommonUtils.hasPurchaseToken(
                                    context
                                )
                            ) {
                                // Without a purchase only the "5" entry is offered here, except for the Italian locale
                                if (SettingsActivity.currentLocale != "it") {
                                    val entryValues: Array<CharSequence?> = preference.getEntryValues()
                                    for (i in entryValues.indices) {
                                        if ("5" == entryValues[i]) {
                                            return preference.getEntries()[i]
                                        }
                                    }
                                }
                            }
                            preference.getEntry()
                        }
                    }
                } else if ("screen_saver" == k) {
                    if (TextUtils.isEmpty(preference.getValue())) {
                        context.getString(R.string.click_to_select)
                    } else {
                        val shared = preference.getSharedPreferences()
                        var stringBuilder = ""
                        // The preference must have SharedPreferences attached, or the !! throws.
                        if (shared!!.getBoolean("shift_vertically", false))
                            stringBuilder = ". " + context.getString(R.string.only_shift_vertically)
                        "${preference.getEntry()}" + stringBuilder
                    }
                } else if ("wake_up_event" == k) {
                    // Only a notification-listener value without granted access gets the warning.
                    // That case also needs a non-null entry, because of the !! on getEntry.
                    if (preference.getValue().contains("NotificationListener") &&
                        !SettingsFragment.isNotificationAccessGranted(context)
                    ) {
                        val text = "${preference.getEntry()}\n" +
                                context.getString(R.string.require_grant_read_notification_permission)
                        val warning = SpannableString(text)
                        // The colour starts one past the entry's length, skipping the newline, and
                        // runs to the end of the text, so only the warning line is tinted.
                        warning.setSpan(
                            ForegroundColorSpan(context.resources.getColor(R.color.colorWarn, context.theme)),
                            preference.getEntry()!!.length + 1, text.length, 0
                        )
                        warning
                    } else preference.getEntry()
                } else if (k == "data_type") {

                    val currentEntry = preference.getEntry()
                    val key: String = preference.getValue()
                    // The four known data types get a second line describing them; any other value
                    // yields null here.
                    val valueDescription: String? =
                        when (key) {
                            "Web Site" -> context.getString(R.string.web_site_summary)
                            "JSON" -> context.getString(R.string.json_summary)
                            "Lock" -> context.getString(R.string.lock_summary)
                            "Text" -> context.getString(R.string.text_summary)
                            else -> null
                        }
                    // Without a description or an entry, the summary falls back to the prompt or
                    // the bare entry. Otherwise the description line is drawn at 0.85 of the
                    // normal size, starting after the newline.
                    var summary: CharSequence? =
                        if (valueDescription == null || currentEntry == null) {

                            if (TextUtils.isEmpty(preference.getValue())) context.getString(R.string.click_to_select) else
                                currentEntry
                        } else {
                            val summaryBuilder: SpannableString =
                                SpannableString((currentEntry.toString() + "\n" + valueDescription))
                            summaryBuilder.setSpan(
                                RelativeSizeSpan(0.85f),
                                currentEntry.length + 1, summaryBuilder.length, 0
                            )
                            summaryBuilder
                        }
                    summary
                } else {
                    // For max_lines, a locked value shown without a purchase token gets a lock
                    // prefix; all other keys show the entry.
                    if (TextUtils.isEmpty(preference.getValue())) context.getString(R.string.click_to_select) else
                        if (!CommonUtils.hasPurchaseToken(context) && "max_lines" == k &&
                            SettingsActivity.lockedKeys.contains(preference.getValue())
                        ) "(🔒) " + preference.getEntry() else preference.getEntry()
                }
            }

            else -> {

                // The cast fails with ClassCastException for any other preference type.
                preference as TitleContentTextPreference

                // Empty content shows an input prompt. Content containing "<img" is rendered as
                // HTML in legacy mode, and any other content is returned unchanged.
                if (TextUtils.isEmpty(preference.content)) preference.getContext()
                    .getText(R.string.click_to_input_text_or_image) else if (preference.content
                        .toString().contains("<img")
                ) Html.fromHtml(preference.content, Html.FROM_HTML_MODE_LEGACY) else preference.content

            }
        }
    }

    override fun openFile(file: File?): Any {
        return FileInputStream(file)
    }

    override fun finishRelease(s: Releasable) {
        s.f()
    }

    override fun reset() {}

    /**
     * The registry argument is ignored; each call returns a new FileLoaderFactory built with kind
     * 1.
     */
    override fun createFactory(pa: LoaderRegistry?): DataLoader {
        return FileLoaderFactory(1.toByte())
    }

    /**
     * Clears the list that was passed in, so the caller's own list ends up empty.
     */
    override fun accept(o: Any?) {
        (o as MutableList<*>).clear()
    }

    override fun onBitmapReleased(pool: BitmapPool?, bitmap: Bitmap?) {}

    override fun formatValue(f: Float): String {
        // toInt truncates toward zero, so 2.9f formats as "2" and -2.9f as "-2".
        return f.toInt().toString()
    }

    override fun createPooledBitmap(i: Int, i1: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(i, i1, config)

    override fun wrapBytes(bs: ByteArray?): Any {
        // ByteArrayInputStream reads straight from the given array without copying it.
        return ByteArrayInputStream(bs)
    }

    override fun onEvent(event: Int) {}

    /** Tells whether the token has to be quoted: blank edges, special characters, keywords or a valid number. */
    override fun needsQuoting(token: String?): Boolean {
        // Null never needs quoting, while an empty token always does.
        if (token == null) {
            return false
        }
        val length = token.length
        if (length == 0) {
            return true
        }
        // Same test as java.lang.String.trim(): any leading or trailing char up to ' '
        if (token.trim { it <= ' ' } != token) {
            return true
        }
        var ch2 = token[0]
        // The first character is checked with CharChecks. Each later character also forces quoting
        // when it is a closing bracket, comma or colon, since these could end the token early.
        if (CharChecks.isSpecialStart(ch2) || CharChecks.needsEscape(ch2)) {
            return true
        }
        for (i in 1 until length) {
            ch2 = token[i]
            if (ch2 == '}' || ch2 == ']' || ch2 == ',' || ch2 == ':' || CharChecks.needsEscape(ch2)) {
                return true
            }
        }

        // A token matching a keyword is quoted so that it stays a string.
        if (CharChecks.isKeyword(token)) {
            return true
        }

        // Numbers: digits, an optional fraction and an optional exponent
        ch2 = token[0]
        // A token that fully matches the number shape returns true, since unquoted it would read
        // as a number. For "3.5e+2", the digit loop stops at '.', the fraction loop stops at 'e',
        // the sign is skipped and the exponent loop reaches the end, giving true. Because the
        // digit loops may match nothing, a lone "-" or "1." also returns true.
        if (ch2 == '-' || (ch2 in '0'..'9')) {
            var i = 1
            while (i < length) {
                ch2 = token[i]
                if (ch2 < '0' || ch2 > '9') {
                    break
                }
                ++i
            }
            if (i == length) {
                return true
            }
            if (ch2 == '.') {
                ++i
                while (i < length) {
                    ch2 = token[i]
                    if (ch2 < '0' || ch2 > '9') {
                        break
                    }
                    ++i
                }
                if (i == length) {
                    return true
                }
            }
            // An exponent marker with no digits after it, as in "1e" or "1e+", returns false.
            if (ch2 == 'E' || ch2 == 'e') {
                ++i
                if (i == length) {
                    return false
                }
                ch2 = token[i]
                if (ch2 == '+' || ch2 == '-') {
                    ++i
                }
                if (i == length) {
                    return false
                }
                while (i < length) {
                    ch2 = token[i]
                    if (ch2 !in '0'..'9') {
                        break
                    }
                    ++i
                }
                if (i == length) {
                    return true
                }
            }
            // Any other trailing characters, as in "12abc", mean the token is not a number.
            return false
        }
        return false
    }

    override fun transcode(resource: Resource, options: ConvertOptions):
            Resource {
        // A read-only view has its own position, so copying through it leaves the drawable's
        // buffer position unchanged. The resource must hold a GifDrawable.
        val buffer = ((resource.get() as GifDrawable).buffer).asReadOnlyBuffer()
        return ByteArrayResource(IoBuffers.toByteArray(buffer))
    }

    override fun release() {}

    /**
     * getPackageInfo throws PackageManager.NameNotFoundException when the package is not
     * installed.
     */
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    /** Lets the runner fill the step list, then runs every step; the first failure is rethrown with later ones suppressed. */
    suspend fun collectResults(list: List<*>, isOneWay: StepRunner) {
        val results = ArrayList<Any?>()
        // The runner's step fills results, which is empty beforehand.
        isOneWay.execute(CollectStep(list, results, null))
        var failure: Throwable? = null
        // Every step runs even after a failure, and the cast sits inside the try, so a
        // non-SuspendAction entry is also recorded as a failure. If the first and third steps
        // fail, the first error is thrown with the third's attached as suppressed.
        for (item in results) {
            try {
                (item as SuspendAction).run()
            } catch (e: Throwable) {
                val current = failure
                if (current == null) {
                    failure = e
                } else {
                    current.addSuppressed(e)
                }
            }
        }
        val thrown = failure
        if (thrown != null) {
            throw thrown
        }
    }

}
