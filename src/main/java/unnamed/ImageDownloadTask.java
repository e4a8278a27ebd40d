/*
 * Fetches one image or video picked from a web page. onPreExecute starts loading the page in a
 * WebView with JavaScript off and the page address sent as Referer. doInBackground later reads the
 * url field, downloads it to a temp file while hashing it with MD5, and decodes and classifies it.
 * It returns 0 on success and -1 when offline, when url is unset or the text "null", when the data
 * is neither a decodable image nor an .mp4/.cmfv link, or on I/O failure. writeImageFile depends
 * on the fields a successful doInBackground fills, and moves tempFile into the app files directory
 * under a digest-based name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class ImageDownloadTask extends AsyncTask<Void, Integer, Long>
{
	public final SettingsActivity activity;
	public final String pageUrl;
	public String url = null;
	public File	tempFile = null;
	public Bitmap bitmap = null;
	public ImageFormatType imageType = null;
	/**
	 * Hex MD5 of the downloaded bytes; it forms the output file name, so identical downloads get
	 * the same name.
	 */
	public String digest = "";
	public String orientation = null;
	public boolean isVideo = false;
	public WebView webView = null;
	/**
	 * Polled once a second by the wait loop in doInBackground; setting it ends the wait early.
	 */
	public boolean cancelled = false;
	
	public ImageDownloadTask(SettingsActivity act, String pageUrl) {
		activity = act;
		this.pageUrl = pageUrl;
	}

	@Override
	public final void onPreExecute()
	{
		webView = new WebView(activity);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(false);
		webView.setWebViewClient(new SentPageWebClient(this));
		Map<String, String> headers = new HashMap<>();
		headers.put("Referer", pageUrl);
		webView.loadUrl(pageUrl, headers);
	}

	@Override
	public final Long doInBackground(Void... params) {
		ConnectivityManager cm =
				(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		Long result = 0L;
		if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()) {
			activity.getResources().getString(R.string.network_disconnected);
			result = -1L;
		} else {
			// wait loading completed
			for (int i = 0; i < 10; i++) {
				// The wait is at most ten one-second sleeps; cancellation or an interrupt stops
				// waiting, and the url check below still runs.
				if (cancelled) break;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					break;
				}
			}
			if (url != null && !"null".equals(url)) {
				InputStream in = null;
				try {
					MessageDigest digest = MessageDigest.getInstance("MD5");
					URL imageUrl = new URL(url);
					in = new DigestInputStream(imageUrl.openStream(), digest);
					tempFile = File.createTempFile("temp", null);
					Files.copy(in, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
					in.close();
					// decodeFile returns null for data BitmapFactory cannot decode, which sends
					// videos and unsupported formats to the branches below.
					bitmap = BitmapFactory.decodeFile(tempFile.getCanonicalPath());
					imageType = ImageTypeDetector.detect(tempFile.getCanonicalPath());
					this.digest = CommonUtils.bytesToHex(digest.digest());
					if (bitmap != null) {
						bitmap.hasAlpha();
						// Of the combined checks only the JPEG one decides, so orientation is read
						// for JPEG files alone and stays null otherwise.
						if (!imageType.equals(ImageFormats.GIF) &&
								(!imageType.equals(ImageFormats.WEBP) ||
								 Build.VERSION.SDK_INT < Build.VERSION_CODES.P) &&
								imageType.equals(ImageFormats.JPEG))
						{
							ExifEditor exifEditor = new ExifEditor(tempFile);
							orientation = exifEditor.getAttribute("Orientation");
						}
					} else if (url.endsWith(".mp4") || url.endsWith(".cmfv")) {
						isVideo = true;
					} else {
						activity.getString(R.string.not_supported_image_format);
						result = -1L;
					}
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
					result = -1L;
				} catch (IOException e) {
					e.printStackTrace();
					result = -1L;
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ignored) {}
					}
				}
			} else {
				result = -1L;
			}
		}
		return result;
	}

	@Override
	public final void onProgressUpdate(Integer... progress) {}

	@Override
	public final void onPostExecute(Long result) {}
	
	/**
	 * Videos get .mp4, and GIF and WebP keep their bytes under a matching extension. Other images
	 * are moved to a name without an extension and may be downscaled.
	 */
	public final File writeImageFile() {
		File imageFile = null;
		try {
			if (isVideo) {
				imageFile = new File(activity.getFilesDir(), "image-" + digest + ".mp4");
				tempFile.renameTo(imageFile);
				return imageFile;
			}
			if (imageType.equals(ImageFormats.GIF) || imageType.equals(ImageFormats.WEBP)) {
				imageFile = imageType.equals(ImageFormats.GIF)
						? new File(activity.getFilesDir(), "image-" + digest + ".gif")
						: new File(activity.getFilesDir(), "image-" + digest + ".webp");
				tempFile.renameTo(imageFile);
				return imageFile;
			}
			imageFile = new File(activity.getFilesDir(), "image-" + digest);
			tempFile.renameTo(imageFile);
			Bitmap bitmap = this.bitmap;
			// reduce too large image
			int rate = (int) (2 * Math.sqrt(bitmap.getWidth() * bitmap.getHeight() / 800000));
			int widthRatio = bitmap.getWidth();
			int heightRatio = bitmap.getHeight();
			if (rate > 2) {
				// The scaled copy goes to a separate .small file that is returned, while the
				// full-size file renamed above stays in place.
				imageFile = new File(activity.getFilesDir(), "image-" + digest + ".small");
				this.bitmap = Bitmap.createScaledBitmap(bitmap, 2 * widthRatio / rate,
						2 * heightRatio / rate, true);
				FileOutputStream out = new FileOutputStream(imageFile);
				// PNG keeps transparency and opaque bitmaps go to JPEG; imageType is updated to
				// the format actually written.
				if (this.bitmap.hasAlpha()) {
					this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					imageType = ImageFormats.PNG;
				} else {
					this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					imageType = ImageFormats.JPEG;
				}
				out.close();
				// The orientation read from the source JPEG is set on the new file together with
				// its scaled width and height.
				if (orientation != null && imageType.equals(ImageFormats.JPEG)) {
					ExifEditor exifEditor = new ExifEditor(imageFile);
					exifEditor.setAttribute("Orientation", orientation);
					exifEditor.setAttribute("ImageWidth", this.bitmap.getWidth() + "");
					exifEditor.setAttribute("ImageLength", this.bitmap.getHeight() + "");
					exifEditor.saveAttributes();
				}
			}
		} catch (IOException e) {
			// On an I/O error the method still returns imageFile, which by then may name the
			// .small file being written.
			e.printStackTrace();
		}
		return imageFile;
	}
}
