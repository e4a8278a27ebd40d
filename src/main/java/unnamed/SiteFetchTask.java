/*
 * Checks a source address the user typed, fetches it in the background, and feeds what it finds
 * back into settings preferences. It works out or checks the kind of source: web page, RSS/Atom or
 * article feed, JSON, or image. The constructor disables the dependent preferences, and
 * onPreExecute starts the refresh spinner and, in the image web view mode, a WebView.
 * doInBackground then runs fetchContent, which fills the public fields title, url, contentType,
 * contentKind, imageUrls, selectors and errorMessage. onPostExecute reads those fields on the UI
 * thread to update the type, title, URL and image preferences, or to show errorMessage in a
 * Snackbar. fetchContent returns 0 on success, -1 on failure and -2 for an image format it does
 * not save.
 */
package unnamed;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.webkit.WebView;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblavel.lockscreen.R;
import com.oblavel.util.AutoCompleteTextPreference;
import com.oblavel.util.FieldFormatPreference;
import com.oblavel.util.PathDialogPreference;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * As with any AsyncTask, an instance is executed once; its result fields build up across all
 * requests passed to execute.
 */
public final class SiteFetchTask extends AsyncTask<LabeledList, Integer, Long> {
	public final Context context;
	public final SwipeRefreshLayout refreshLayout;
	public final ListPreference typePreference;
	public final AutoCompleteTextPreference urlPreference;
	public final EditTextPreference titlePreference;
	public final PathDialogPreference imagePreference;
	public final FieldFormatPreference formatPreference;

	/**
	 * Starts empty; the RSS branch takes a feed title only while this is still empty, and stores a
	 * blank feed title as a single space so it counts as set.
	 */
	public String title = "";
	/**
	 * contentKind stays empty until auto-detection recognises the reply; errorMessage matters only
	 * when fetchContent returns non-zero; url is rewritten as the fetch normalises it, redirects
	 * or saves data locally.
	 */
	public String sourceType = null, contentKind = "", contentType = null, url = null, errorMessage = "";
	
	/**
	 * Filled with one result per selector, or by another thread while the web view mode waits;
	 * handed to the image preference on success.
	 */
	public final ArrayList<String> imageUrls = new ArrayList<>();
	/**
	 * Receives every selector of a Web Site request before its page is handled.
	 */
	public final ArrayList<String> selectors = new ArrayList<>();
	/** The values of the paths as a page's scripts left them (ScriptValueCallback, mode 0). */
	public final ArrayList<String> values = new ArrayList<>();

	/**
	 * Created in onPreExecute only in the web view image mode, and destroyed in onPostExecute.
	 */
	public WebView webView = null;
	/**
	 * Handles requests in order, and every error path returns at once, so later requests are
	 * skipped. Requests share the result fields, so a later request can overwrite the title, url
	 * or contentType of an earlier one.
	 */
	public final Long fetchContent(LabeledList... requests) {
		if (!isNetworkAvailable()) {
			errorMessage = context.getResources().getString(R.string.network_disconnected);
			return -1L;
		}
	
		for (LabeledList request : requests) {
			try {
				XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = xmlPullParserFactory.newPullParser();
				url = request.value;
	
				if (!url.startsWith("http"))
					url = "http://" + url;
	
				sourceType = request.key;
				// The first system locale as a language tag, for example "en-US".
				String acceptLang = Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag().replace("_", "-");
				HttpURLConnection conn = null;
				byte[] data = null;
				boolean contentByJsoup = false;
				URL urlObj = new URL(url);
				try {
				    // The URI constructor below quotes every '%' in the path and query as "%25", so
				    // those are restored afterwards and both stay encoded exactly once. For example,
				    // "q=a%20b" is sent as "q=a%20b", not "q=a%2520b".
				    String queryURL = urlObj.getQuery();
			        // Let URI encode query/path
			        URI uri = new URI(urlObj.getProtocol(), urlObj.getUserInfo(), urlObj.getHost(), urlObj.getPort(), urlObj.getPath().isEmpty() ?"/":urlObj.getPath(), queryURL, urlObj.getRef());
				    String uriText = uri.toASCIIString();
				    // Only the part before the fragment gets %25 turned back into %, so the
				    // fragment is left exactly as URI encoded it.
				    int refStart = uriText.indexOf('#');
				    if (refStart < 0)
					    refStart = uriText.length();
				    uri = new URI(uriText.substring(0, refStart).replace("%25", "%") + uriText.substring(refStart));
                    // With no query, the normalised form replaces url; with a query, url keeps the
                    // typed text, which is then used for the Referer and by the fallback client.
                    if (queryURL == null || queryURL.isEmpty()) {
                        url = uri.toASCIIString();
                    }
				    conn = (HttpURLConnection) uri.toURL().openConnection();
					conn.setRequestProperty("Referer", url);
					conn.setRequestProperty("Accept-Language", acceptLang);
					// RSS sources go out with the client's default User-Agent; every other type
					// presents a mobile browser one.
					if (!"RSS News".equals(sourceType))
						conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
					// A timeout here is caught below and passes the request to the fallback
					// client.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					int status = conn.getResponseCode();
	
					// Any status below 300 counts as success, and the whole body is read into
					// memory.
					if (status < 300) {
					    InputStream in = conn.getInputStream();
					    data = StreamUtil.readBytes(in);
					    in.close();
					    contentType = conn.getContentType();
					}
                    else if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER) {
						// Only one redirect hop is followed, with shorter timeouts and no custom
						// User-Agent; if that hop also fails, data stays null and the fallback
						// client is tried.
						url = conn.getHeaderField("Location");
						conn.disconnect();
						conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setRequestProperty("Referer", url);
						conn.setRequestProperty("Accept-Language", acceptLang);
						conn.setConnectTimeout(5000);
						conn.setReadTimeout(5000);
				        if (conn.getResponseCode() < 300) {
				            InputStream in = conn.getInputStream();
				            data = StreamUtil.readBytes(in);
				            in.close();
				            contentType = conn.getContentType();
						}
					}
					// an RSS source that did not return a feed is fetched again with the fallback client
					if (data != null)
						contentByJsoup = "RSS News".equals(sourceType) && (
							(contentType != null ?
						    (!contentType.contains("xml") && 
							 !contentType.contains("json") && 
							 !(data.length > 4 && data[0] == '<' && data[1] == '?' && data[2] == 'x' && data[3] == 'm' && data[4] == 'l'))
							 : true
							 )
						  );
				}
				catch (URISyntaxException | SocketTimeoutException e) {
					// A bad URI or a timeout only clears data so the fallback client gets a try;
					// other IOExceptions, such as an unknown host, leave through the outer
					// catches.
					e.printStackTrace();
					data = null;
					contentByJsoup = false;
				}
				finally {
				    // conn may by now be the redirect connection, and it is released on every
				    // path.
				    if (conn != null)
						conn.disconnect();
				}
				// if HttpURLConnection got no usable content, use the fallback client
				if (contentByJsoup || data == null) {
					try {
    					// The fallback uses whatever url holds now, possibly the redirect target,
    					// accepts any content type and up to 10,000,000 bytes of body, and on
    					// success takes its final URL, type and body.
    					HttpRequest req = HttpRequest.connect(url);
    					req.timeout(5000);
    					req.request.maxBodySize = 10000000;
    					req.request.ignoreContentType = true;
    					req.execute();
    					HttpResponse r = req.response();
    					url = r.url().toString();
    					r.url().toString();
    					contentType = r.contentType;
    					data = r.bodyAsBytes();
					}
					catch (Exception ex)
					{
					    ex.printStackTrace();
					    // HTTP status errors and timeouts go on to the outer handlers and their
					    // own messages; any other failure only clears contentType, which ends in
					    // the generic content error below.
					    if (ex instanceof HttpStatusException)
					        throw (HttpStatusException) ex;
					    if (ex instanceof SocketTimeoutException)
					        throw (SocketTimeoutException) ex;
						contentType = null;
					}
				}
				
				//parse content data
				if (contentType != null) {
					if ("RSS News".equals(sourceType)) {
						if (contentType.contains("xml") || contentType.startsWith("text/html")) {
							// Reads bytes as characters up to the first '>' to find the XML
							// declaration. For <?xml version="1.0" encoding="ISO-8859-1"?>, the
							// text after encoding=" (10 characters) up to the next quote gives
							// ISO-8859-1; without a declaration, UTF-8 is used.
							StringBuffer strBuff = new StringBuffer();
							for (int i = 0; i < data.length; i++) {
								char c = (char)data[i];
								strBuff.append(c);
								if (c == '>')
									break;
							}
							int startIdx = strBuff.indexOf("encoding=\"");
							String encoding = "UTF-8";
							if (startIdx >= 0) {
								int endIdx = strBuff.indexOf("\"", startIdx + 10);
								if (endIdx >= 0)
									encoding = strBuff.substring(startIdx + 10, endIdx);
							}
							ByteArrayInputStream stream = new ByteArrayInputStream(data);
							parser.setInput(stream, encoding);
							int eventType = parser.getEventType();
							boolean hasRootTag = false;
							// Scans start tags and stops at the first title while title is empty,
							// or at an html root in a text/html reply. A channel or feed element
							// marks a feed, and in RSS and Atom it comes before its title, so a
							// real feed is marked before the scan stops; an HTML page ends in code
							// 602.
							while (eventType != XmlPullParser.END_DOCUMENT) {
								String name = parser.getName();
			
								if (eventType == XmlPullParser.START_TAG) {
									if (name.equals("title") && title.isEmpty()) {
										title = parser.nextText();
										if (title.isEmpty())
											title = " ";
										break;
									}
									else if (name.equals("channel") || name.equals("feed")) {
										hasRootTag = true;
									}
									else if (name.equals("html") && contentType.startsWith("text/html")) {
										break;
									}
								}
								eventType = parser.next();
							}
							stream.close();
							if (!hasRootTag)
								throw new HttpStatusException(602, "", "");
						}
						else if (contentType.contains("json")) {
							// The JSON must hold a non-empty articles array whose first item has
							// both title and description. Anything else, including a missing key
							// or text that is not JSON, is reported as code 602.
							try {
								String text = new String(data, StandardCharsets.UTF_8);
		
								JSONObject result = new JSONObject(text);
								JSONArray items = result.getJSONArray("articles");
								if (items != null && items.length() > 0) {
									JSONObject t = (JSONObject)items.get(0);
									if(t.has("title") && t.has("description")) {
										title = urlObj.getHost(); // set default title
									}
									else
										throw new HttpStatusException(602, "", "");
								}
								else
									throw new HttpStatusException(602, "", "");
							} catch (JSONException e) {
								e.printStackTrace();
								throw new HttpStatusException(602, "", "");
							}
						}
						else
							throw new HttpStatusException(602, "", "");
					}
					else if ("Web Site".equals(sourceType)) {
						if (contentType.startsWith("text/html")) {
							if (request.entries != null)
								selectors.addAll(request.entries);

							boolean dynamicImage = imagePreference != null && imagePreference.valueFlag;
							ArrayList <String> imgList = imageUrls;
							int tryCount = 0;
							// Wait for image sources collected by the web view
							if (dynamicImage) {
								// Polls once a second, at most five times, for imageUrls to be
								// filled by another thread. Any result ends the whole fetch with 0
								// at once; if none arrives, the loop moves to the next request
								// without parsing this page.
								while (tryCount < 5 && imgList.size() == 0) {
									try {
										Thread.sleep(1000);
									}
									catch (InterruptedException ex) {
										break;
									}
									tryCount++;
								}
								if  (imgList.size() > 0)
									return 0L;
								continue;
							}

							// Parse HTML and evaluate each selector
							String text = new String(data);
							HtmlDocument doc;
							if (request.entries != null) {
								// The table rewrite runs only when some selector walks through
								// tbody, so those paths can match tables whose markup omits it.
								boolean hasTbody = false;
								for (String s : (List<String>) request.entries) {
									if (s.contains("/tbody"))
										hasTbody = true;
								}
								// append tbody record if it is not exist for table
								if (hasTbody) {
								    // For <table><tr><td>1</td></tr></table>, the three
								    // replacements give
								    // <table><thead></thead><tbody><tr><td>1</td></tr></tbody></table>.
								    // An empty thead is added where none follows the table tag, a
								    // tbody is opened after a thead that lacks one, and a tbody is
								    // closed before a table end not already preceded by one.
								    text = text.replaceAll("(<table([^>]+)?>([^<>]+)?+)(?!<thead([^>]+)?>)", "$1<thead></thead>");
								    text = text.replaceAll("(</thead([^>]+)?>([^<>]+)?+)(?!<tbody([^>]+)?>)", "$1<tbody>");
								    text = text.replaceAll("(<(?!(/tbody))([^>]+)?>)(</table([^>]+)?>)", "$1</tbody>$4");
								}
								doc = HtmlParser.parse(text);
								Iterator<String> it = ((List<String>) request.entries).iterator();
								// Each selector appends exactly one entry to imageUrls, possibly
								// null, in selector order.
								while(it.hasNext()) {
									String f = it.next();
									// strip trailing XPath comment
									int idx = f.indexOf("(:");
									if (idx >= 0)
									    f = f.substring(0, idx);
									String content;
									// The selector's last step decides what is extracted: an img
									// keeps its full markup, an svg becomes a cached image, an
									// attribute path gives the attribute value, and anything else
									// gives all its text.
									if (f.endsWith("/img")) {
										content = XPathQuery.create(f + "/outerHtml()").evaluate(doc).get();
										// make relative image sources absolute
										if (content != null && !content.contains("://")) {
											if (content.contains("src=\"//")) {
												int urlIdx = url.indexOf("//");
												if (urlIdx >= 0)
													content = content.replace("src=\"//", "src=\"" + url.substring(0, urlIdx + 2));
											}
											else if (content.contains("src=\"/")) {
												// Searching from index 10 skips the "//" after the
												// scheme, so the cut lands at the first slash after
												// the host.
												int urlIdx = url.indexOf("/" , 10);
												if (urlIdx >= 0)
												    content = content.replace("src=\"", "src=\"" + url.substring(0, urlIdx));
											}
											else {
												int urlIdx = url.lastIndexOf('/');
												if (urlIdx >= 0)
													content = content.replace("src=\"", "src=\"" + url.substring(0, urlIdx + 1));
											}
										}
									}
									else if (f.endsWith("/svg")) {
										content = XPathQuery.create(f + "/outerHtml()").evaluate(doc).get();
										if (content != null) {
			   								// Page CSS variables are replaced with fixed colours
			   								// because the SVG is written to its own file, apart
			   								// from the page's style sheets.
			   								content = content.replace("var(--cloud)","#a1b6c3").replace("var(--wind)","#a1b6c3").replace("var(--snow)","#a1b6c3").replace("var(--moon)","#a1b6c3");
			   								content = content.replace("var(--rain)","#3f95b2").replace("var(--sun-lightning)","#ffb900");
			   								content = content.replace("var(--severe)","#ba0d00").replace("var(--wind-rain)","#c1c1c1");
			   								content = content.replace("var(--hot-1)","#e15d5d").replace("var(--hot-2)","#ffe2e2");
			   								content = content.replace("var(--cloud-1)","#cce4ff").replace("var(--cloud-2)","#c2ddf9");
			   								content = content.replace("var(--cloud-3)","#e0e0e0").replace("var(--cloud-4)","#d1d1d1").replace("var(--cloud-5)","#dadada");
			   								// The file name is the hex of the markup's String
			   								// hash, so identical markup maps to one cache file,
			   								// written only the first time. A write failure is only
			   								// logged, and the img tag still points at the file.
			   								String svgName = Integer.toHexString(content.hashCode());
			   								File cacheFile = new File(context.getCacheDir(), svgName + ".svg");
			   								if (!cacheFile.exists()) {
                                                try (BufferedWriter writer = new BufferedWriter(new FileWriter(cacheFile))) {
                                                    writer.write(content); 
                                                } catch (IOException e) { e.printStackTrace(); }
			   								}
			   								content = "<img src='" + cacheFile.toURI() + "'>";
										}
									}
									else if (f.contains("/@"))
										content = XPathQuery.create(f).evaluate(doc).get();
									else
										content = XPathQuery.create(f + "/allText()").evaluate(doc).get();

									imgList.add(content);
								}
							}
							else
								doc = HtmlParser.parse(text);
							// Get title
							title = XPathQuery.create("/html/head/title/text()").evaluate(doc).get();
						}
						else if (contentType.startsWith("image")) {
							title = "Image"; // set default title
						}
						else 
							throw new HttpStatusException(601, "", "not support content type");
					}
					else if ("JSON".equals(sourceType)) {
						// Only a JSON or JavaScript content type is accepted; anything else is
						// code 603.
						if (!contentType.startsWith("application/json") && !contentType.equals("application/javascript"))
							throw new HttpStatusException(603, "", "not support content type");
						title = new URL(url).getHost(); // set default title
					}
					else { //determine source type
						if (contentType.startsWith("text/html")) {
							contentKind = "HTML";
							String text = new String(data);
							// An HTML page gives its head title; a text/html reply containing
							// "<rss" is retyped so the xml branch below parses it as RSS.
							if (text.indexOf("<html") >= 0) {
                                XPathQueryEvaluator evaluator1 = XPathQuery.create("/html/head/title/text()");
                                HtmlDocument doc = HtmlParser.parse(text);
                                title = evaluator1.evaluate(doc).get();
							}
							else if (text.indexOf("<rss") >= 0) {
								contentType = "application/rss+xml";
							}
						}
						else if (contentType.startsWith("application/json")) {
							contentKind = "JSON";
							title = new URL(url).getHost(); // set default title
						}
						else if (contentType.startsWith("image")) {
							contentKind = "Image";
							// Only PNG, JPEG, GIF and WebP are saved; any other image type returns
							// -2 with contentKind already Image, so onPostExecute still selects
							// the Image type.
							if (contentType.equals("image/png") || 
							    contentType.equals("image/jpeg") || 
								contentType.equals("image/gif") ||
								contentType.equals("image/webp")) {
								// Save image to a local file
								String fileName = "";
								try
								{
									// The file is named by the MD5 of its bytes, plus .gif or
									// .webp and no extension for PNG or JPEG. createNewFile writes
									// only when the file is new, so the same image is stored once,
									// and url then points at the local copy.
									MessageDigest md = MessageDigest.getInstance("MD5");
									if (contentType.equals("image/gif"))
										fileName = ".gif";
									else if (contentType.equals("image/webp"))
										fileName = ".webp";
									String hash = CommonUtils.bytesToHex(md.digest(data));
									File imgFile = new File(context.getFilesDir(), "image-" + hash + fileName);

									if (imgFile.createNewFile()) {
										FileOutputStream out = null;
										try {
                                            out = new FileOutputStream(imgFile);
                                            out.write(data);
										} catch (IOException e) {
											// A failed write removes the partial file, and the
											// IOException ends the request with the cannot-process
											// message.
											imgFile.delete();
											throw e;
										} finally {
											if (out != null) {
												out.flush();
												out.close();
											}
										}
									}
									url = "file://" + imgFile.getCanonicalPath();
								}
								catch(NoSuchAlgorithmException e) {
									e.printStackTrace();
								}
							}
							else {
							    errorMessage = context.getText(R.string.not_supported_image_format) + " " + contentType;
							    return -2L;
							}
						}
						// An XML reply, including one retyped from text/html above, is treated as
						// RSS. It uses the same encoding sniffing, and its first title element at
						// any depth becomes the title.
						if (contentType.contains("xml")) {
							contentKind = "RSS"; // default type
							StringBuffer strBuff = new StringBuffer();
                            for (int i = 0; i < data.length; i++) {
                                char c = (char)data[i];
                                strBuff.append(c);
                                if (c == '>')
                                    break;
                            }
                            int startIdx = strBuff.indexOf("encoding=\"");
                            String encoding = "UTF-8";
                            if (startIdx >= 0) {
                                int endIdx = strBuff.indexOf("\"", startIdx + 10);
                                if (endIdx >= 0)
                                    encoding = strBuff.substring(startIdx + 10, endIdx);
                            }
                            ByteArrayInputStream stream = new ByteArrayInputStream(data);
                            parser.setInput(stream, encoding);
                            int eventType = parser.getEventType();
                            Boolean hasTitle = false;
                            while (eventType != XmlPullParser.END_DOCUMENT && !hasTitle) {
                                String name = parser.getName();
                                switch (eventType) 	{
                                    case XmlPullParser.START_TAG:
                                        if (name.equals("title")) {
                                            title = parser.nextText();
                                            hasTitle = true;
                                        }
                                    break;
                                }
                                eventType = parser.next();
                            }
                            stream.close();
						}
						else if (contentKind.isEmpty()) {
							errorMessage = context.getText(R.string.error_unknown_content_type) + " " + contentType;
							return -1L;
						}
					}
				}
				else {
					// No content type means neither client produced usable content; this maps to
					// the cannot-process message.
					throw new IOException();
				}
			}
			catch (SocketTimeoutException e) {
				// The timeout message is chosen by whether an image preference was given.
				if (imagePreference != null)
					errorMessage = context.getResources().getString(R.string.network_timeout_swipe_down_retry);
				else
					errorMessage = context.getResources().getString(R.string.network_timeout_press_ok_retry);
				return -1L;
			}
			catch (HttpStatusException e) {
				e.printStackTrace();
                // 404 and the codes 601 to 604 raised above map to fixed messages; any other
                // status is shown with its number.
                switch (e.statusCode) {
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        errorMessage = context.getResources().getString(R.string.page_not_found_please_correct_url);
                        break;
                    case 601:
                        errorMessage = context.getResources().getString(R.string.page_content_type_is_not_html);
                        break;
                    case 602:
                        errorMessage = context.getResources().getString(R.string.page_content_type_is_not_xml);
                        break;
                    case 603:
                        errorMessage = context.getResources().getString(R.string.page_content_type_is_not_json);
                        break;
					case 604:
                        errorMessage = context.getResources().getString(R.string.buy_premium_message);
                        break;
                    default:
                        errorMessage = context.getText(R.string.http_status_error) + " " + e.statusCode;
                        break;
                }
				return -1L;
			}
			catch (UnknownHostException | IllegalArgumentException | MalformedURLException e) {
                errorMessage = context.getResources().getString(R.string.open_website_fail_please_check_input_url);
				return -1L;
			}
			catch (IOException | ContentParseException | XmlPullParserException e) {
	            e.printStackTrace();
	            errorMessage = context.getResources().getString(R.string.cannot_process_website_content);
	            return -1L;
			}
		}
		
		return 0L;
	}

	/**
	 * Any preference may be null. Title, image and format preferences stay disabled until
	 * onPostExecute re-enables them, depending on the outcome.
	 */
	public SiteFetchTask(Context context, 
			 SwipeRefreshLayout refreshLayout, ListPreference typePreference, 
			 AutoCompleteTextPreference urlPreference, EditTextPreference titlePreference,
			 PathDialogPreference imagePreference, FieldFormatPreference formatPreference)
	{
		this.context = context;
		this.refreshLayout = refreshLayout;
		this.typePreference = typePreference;
		this.urlPreference = urlPreference;
		this.titlePreference = titlePreference;
		this.imagePreference = imagePreference;
		this.formatPreference = formatPreference;

		if (titlePreference != null)
			titlePreference.setEnabled(false);

		if (imagePreference != null)
			imagePreference.setEnabled(false);

		if (formatPreference != null)
			formatPreference.setEnabled(false);
	}
	
	//check network status
	public final boolean isNetworkAvailable() {
		// With no active network, or one not connected, fetchContent fails at once.
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		return  (activeInfo != null && activeInfo.isConnected());
	}
	
	// for background thread
	@Override
	public final Long doInBackground(LabeledList... requests) {
		return fetchContent(requests);
	}
	
	// for progress report
	@Override
	public final void onProgressUpdate(Integer... progress) {}

	// for UI thread
	@Override
	public final void onPreExecute() {
		if (refreshLayout != null) {
			// 手动运行刷新
			refreshLayout.setRefreshing(true);
		}
		
		// In the web view image mode, the image preference's base path is loaded, with that path
		// as Referer, JavaScript on and network images blocked, while the Web Site branch of
		// fetchContent polls imageUrls.
		if (imagePreference != null && imagePreference.valueFlag) {
		    webView = new WebView(context);
			webView.getSettings().setJavaScriptEnabled(true);
		    webView.getSettings().setBlockNetworkImage(true);
			webView.getSettings().setLoadsImagesAutomatically(false);
			webView.setWebViewClient(new PageLoadClient(this, (byte) 1));
			HashMap<String, String> extraHeaders = new HashMap<>();
			extraHeaders.put("Referer", imagePreference.basePath);
			webView.loadUrl(imagePreference.basePath, extraHeaders);
		}
	}

	// for UI thread
	@Override
	public final void onPostExecute(Long result) {
		PathDialogPreference imgPref = imagePreference;

		// The detected kind selects the matching type entry; a title is filled only into an empty
		// title field, and the URL field gets the final url, with the content type as hint and the
		// title as last text.
		if (result == 0) {
			if ("HTML".equals(contentKind)) {
				if (typePreference != null)
					typePreference.setValue("Web Site");
			}
			else if ("RSS".equals(contentKind)) {
				if (typePreference != null)
					typePreference.setValue("RSS News");
			}
			else if ("JSON".equals(contentKind)) {
				if (typePreference != null)
					typePreference.setValue("JSON");
			}
			else if ("Image".equals(contentKind)) {
                if (typePreference != null)
                    typePreference.setValue("Image");
			}
			if (title != null && titlePreference != null && titlePreference.getText().isEmpty()) {
				titlePreference.setText(title);
			}
			if (url != null && urlPreference != null) {
				urlPreference.hintText = contentType;
				urlPreference.lastText = title;
				urlPreference.setText(url);
			}
			// The image preference receives the imageUrls list itself, not a copy; formatting is
			// enabled only when some result was collected.
			if (imageUrls.size() > 0) {
				if (imgPref != null)
					imgPref.savedEntries = imageUrls;
				if (formatPreference != null)
					formatPreference.setEnabled(true);
			}
			// Image content hides the title field.
			if (titlePreference != null) {
				if (contentType != null && contentType.startsWith("image"))
					titlePreference.setVisible(false);
				titlePreference.setEnabled(true);
			}
			if (imgPref != null && !contentType.startsWith("image")) {
				imgPref.setEnabled(true);
			}
		}
		else {
			// On failure only the image preference is re-enabled, and title and format stay
			// disabled. The Snackbar is short (-1 is LENGTH_SHORT), and the context must be an
			// Activity holding activity_settings.
			if (imgPref != null)
				imgPref.setEnabled(true);
			if (result == -2L) {
				if ("Image".equals(contentKind) && typePreference != null)
					typePreference.setValue("Image");
			}
			Snackbar.make(((Activity)context).findViewById(R.id.activity_settings), 
							 errorMessage, 
							 -1)
							 .show();
		}
		
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		// The web view is torn down whatever the result.
		if (webView != null) {
			webView.stopLoading();		
			webView.destroy();
		}
	}
}
