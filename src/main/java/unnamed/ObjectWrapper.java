/*
 * A single class serving many unrelated callback roles, each set up by the constructor that built
 * it. value holds the object a role works on, and kind picks a branch where one method has two
 * behaviours (buildLoader, format) and decides what the one-byte constructor seeds. Every role
 * method casts value to its own expected type without checking, so a wrapper used in a role it was
 * not built for throws ClassCastException.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

public class ObjectWrapper implements InsetsListener, LoaderFactory, FetcherFactory, DateLabelFormatter, ConnectionFinder, MenuCallback, ServiceConnectionListener, ConnectionFailureHandler, ViewListener, FutureSupplier, TrackFactory, EventSink, ReleaseListener, ActionListener, ChildBoundsCallback
{
	/**
	 * Fallback second source for the composite built by the one-byte constructor when the
	 * reflective lookup fails.
	 */
	public static final BasicInfoSource EMPTY_INFO_SOURCE = new BasicInfoSource((byte) 1);
	public final byte kind;
	/**
	 * Shared by every role; after the byte-and-boolean constructor it stays null until something
	 * else assigns it.
	 */
	public Object value;

	/**
	 * The boolean is not read and value stays null; watchNetwork builds its wrapper this way.
	 */
	public ObjectWrapper(byte kind, boolean platform) {
		this.kind = kind;}

	/**
	 * Kinds 6, 9 and 26 get the day-of-month formatter, the insertion-ordered map for
	 * putInitializer and build, and the deque for pushEvent and peekTop. Every other kind,
	 * including 0, falls to the default branch and gets a CompositeInfoSource.
	 */
	public ObjectWrapper(byte kind) {
		this.kind = kind;
		switch (kind) {
			case 6:
				value = DateTimeFormatter.ofPattern("d", Locale.getDefault());
				break;
			case 9:
				value = new LinkedHashMap<>();
				break;
			case 26:
				value = new ArrayDeque<>();
				break;
			default:
				SchemaRegistry registry = SchemaRegistry.DEFAULT;
				MessageInfoSource legacyFactory;
				try {
					Class<?> legacyClass = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
					// Any Exception in the class lookup, the invoke or the cast lands in the catch
					// and swaps in EMPTY_INFO_SOURCE instead of failing construction.
					legacyFactory = (MessageInfoSource) legacyClass.getDeclaredMethod("getInstance", null).invoke(null, null);
				}	catch (Exception e) {
					legacyFactory = EMPTY_INFO_SOURCE;
				}
				// BasicInfoSource.INSTANCE comes first, then the reflected or fallback source.
				MessageInfoSource[] sources = {BasicInfoSource.INSTANCE, legacyFactory};
				CompositeInfoSource object = new CompositeInfoSource();
				object.sources = sources;
				Charset charset = ProtoUtil.UTF_8;
				value = object;
		}
	}

	public ObjectWrapper(EngineHolder engine) {
		kind = 29;
		// A null engine fails construction with NullPointerException before value is set.
		Objects.requireNonNull(engine);
		value = engine;}

	public ObjectWrapper(QueryProductDetailsRequest factory) {
		kind = 5;
		value = (ProductDetailsSource) factory.payload;
	}

	public ObjectWrapper(TemplateBuilder initializers) {
		kind = 8;
		// The entries are copied before wrapping, so later changes to the builder's map do not
		// show through this read-only view.
		value = Collections.unmodifiableMap(new HashMap<>(initializers.entries));
	}

	/**
	 * format indexes this array by month value minus one, 0 to 11, hence the minimum of 12 labels.
	 * If a requireFailed call returns, throw null raises a NullPointerException.
	 */
	public ObjectWrapper(CharSequence[] labels) {
		kind = 12;
		if (labels == null) {
			Log2.requireFailed("Label array cannot be null");
			throw null;
		}
		if (labels.length < 12) {
			Log2.requireFailed("Label array is too short");
			throw null;
		}
		value = labels;
	}

	public ObjectWrapper(Object wrapped, byte kind) {
		this.kind = kind;
		value = wrapped;
	}

	// Registers a default network callback; value is cleared when registration fails.
	public static ObjectWrapper watchNetwork(Context context) {
		ConnectivityManager systemService = (ConnectivityManager) context.getSystemService("connectivity");
		// Without a ConnectivityManager the wrapper is returned with no callback registered.
		ObjectWrapper wrapper = new ObjectWrapper((byte) 0, false);
		if (systemService != null) {
			NetworkWatcher callback = new NetworkWatcher(wrapper, (byte) 3);
			try {
				systemService.registerDefaultNetworkCallback(callback);
				return wrapper;
			} catch (RuntimeException e) {
				synchronized (ObjectWrapper.class) {
					wrapper.value = null;
					return wrapper;
				}
			}
		}
		return wrapper;
	}

	/**
	 * Kind 3 reads value as an AssetManager and passes this wrapper as the fetcher factory, so
	 * fetchers come from buildFetcher. Every other kind reads value as Resources with the file
	 * loader factory. The registry argument is not read.
	 */
	@Override
	public ContentLoader buildLoader(LoaderRegistry type) {
		switch (kind) {
			case 3:
				return new AssetContentLoader((AssetManager) value, this, (byte) 0);
			default:
				return new AssetContentLoader((Resources) value, FileLoaderFactory.FILE_INSTANCE);
		}
	}

	@Override
	public int getParentStart()
	{
		return ((ListLayoutManager) value).getPaddingTop();
	}

	@Override
	public int getParentEnd()
	{
		ListLayoutManager layoutManager = (ListLayoutManager) value;
		// The end edge is the layout height minus the bottom padding.
		return layoutManager.getHeight() - layoutManager.getPaddingBottom();
	}

	/**
	 * A child's start includes the decoration and margin above it: top 100 with a decoration inset
	 * of 8 and a margin of 4 gives 88.
	 */
	@Override
	public int getChildStart(View child)
	{
		RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) child.getLayoutParams();
		return child.getTop() - ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
	}

	/**
	 * The same measure below the child: bottom 200 plus inset 8 and margin 4 gives 212.
	 */
	@Override
	public int getChildEnd(View child)
	{
		RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) child.getLayoutParams();
		return child.getBottom() + ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
	}

	@Override
	public View getChildAt(int index)
	{
		return ((ListLayoutManager) value).getChildAt(index);
	}

	@Override
	public boolean onMenuItemSelected(MenuBuilder subMenu, MenuItem item) {
		return false;
	}

	/**
	 * When the toolbar's overflow menu is showing, panel 108 is reported closed. Otherwise it is
	 * reported opened only if onPreparePanel for panel 0 accepts the menu.
	 */
	@Override
	public void onMenuModeChange(MenuBuilder menu) {
		ToolbarMenuHost wrapper = (ToolbarMenuHost) value;
		boolean overflowMenuShowing = wrapper.decorToolbar.toolbar.isOverflowMenuShowing();
		Window.Callback cb = wrapper.windowCallback;
		if (overflowMenuShowing) {
			cb.onPanelClosed(108, menu);
		} else {
			if (cb.onPreparePanel(0, null, menu)) {
				cb.onMenuOpened(108, menu);
			}
		}
	}

	/**
	 * Kind 6 formats with the day-of-month pattern, so the seventh of a month gives 7. Other kinds
	 * join a month label, a space and the year, so a March date reads labels[2] followed by its
	 * year.
	 */
	@Override
	public CharSequence format(CalendarDate date) {
		switch (kind) {
			case 6:
		return ((DateTimeFormatter) value).format(date.date);
			default:
		int monthIndex = date.date.getMonthValue() - 1;
		SpannableStringBuilder fancy = new SpannableStringBuilder();
		fancy.append(((CharSequence[]) value)[monthIndex]);
		fancy.append(" ");
		fancy.append(String.valueOf(date.date.getYear()));
		return fancy;
		}
	}

	/**
	 * Tries connect plans until one succeeds or the call is canceled. A plan that is not ready
	 * gets a TCP connect, and TLS only when TCP gave neither a follow-up plan nor a failure. A
	 * follow-up plan goes to the front of deferredPlans and the loop runs again, while a ready or
	 * connected plan returns its handleSuccess result.
	 */
	@Override
	public PooledConnection find() {
		try {
			IOException firstFailure = null;
			while (!((ConnectPlanner) value).call.canceled) {
				try {
					ConnectPlan plan = ((ConnectPlanner) value).nextPlan();
					if (!plan.isReady()) {
						ConnectOutcome outcome = plan.connectTcp();
						if (outcome.nextPlan == null && outcome.failure == null) {
							outcome = plan.connectTls();
						}
						ConnectPlan nextPlan = outcome.nextPlan;
						Throwable throwable = outcome.failure;
						// A failure that is not an IOException skips the handler below and is
						// rethrown by the outer catch.
						if (throwable != null) throw throwable;
						if (nextPlan != null) {
							((ConnectPlanner) value).deferredPlans.addFirst(nextPlan);
							continue;
						}
					}
					return plan.handleSuccess();
				} catch (IOException ex) {
					// The first IOException is kept and later ones are attached to it as
					// suppressed, so the thrown error carries every failed attempt. A
					// FatalConnectException, or running out of routes, ends the search by throwing
					// that first failure.
					if (firstFailure == null) {
						firstFailure = ex;
					} else {
						ExceptionUtil.addSuppressed(firstFailure, ex);
					}
					if (ex instanceof FatalConnectException) throw firstFailure;
					if (((ConnectPlanner) value).hasMoreRoutes(null)) continue;
					throw firstFailure;
				}
			}
			// Reached only after cancellation; null is returned only if fail returns.
			ErrorReporter.fail("Canceled");
			return null;
		} catch (Throwable thrown) {
			// Rethrows the original throwable unchanged, checked or not, instead of wrapping it.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public ConnectPlanner getPlanner() {
		return (ConnectPlanner) value;
	}

	/**
	 * The argument is not used; the engine inside the EngineHolder in value is released.
	 */
	@Override
	public void onRelease(Object engine) {
		EngineHandle engine2 = (EngineHandle) engine;
		AdLogger.debug("Releasing engine reference.");
		((EngineHolder) value).engine.release();
	}

	/**
	 * This adjustment runs when the action mode context view exists with margin params and is
	 * shown. It works out how much of the system insets the decor view leaves as overlay, applies
	 * that as the view's side margins, and applies the remaining content insets as its padding. It
	 * may also zero the top inset passed on. The insets are rebuilt only if that top changed, then
	 * default handling runs on the view.
	 */
	@Override
	public WindowInsets2 onApplyInsets(View v, WindowInsets2 insets) {
		// insetTop starts as the incoming top and is set to 0 only in the non-overlay case below;
		// while the two stay equal no rebuilt insets are made.
		WindowInsets2 applied = insets;
		int currentTopInset = applied.getTop();
		DelegateListener wrapper = (DelegateListener) value;
		int insetTop = applied.getTop();
		View actionModeOverlay = wrapper.contextView;
		if (actionModeOverlay != null && actionModeOverlay.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) wrapper.contextView.getLayoutParams();
			boolean mlpChanged = false;
			if (wrapper.contextView.isShown()) {
				// Both rects are allocated on first use and kept on the holder for later
				// dispatches.
				if (wrapper.contentRect == null) {
					wrapper.contentRect = new Rect();
					wrapper.overscanRect = new Rect();
				}
				Rect baseContentRect = wrapper.contentRect;
				Rect baseOverscanRect = wrapper.overscanRect;
				baseContentRect.set(applied.getLeft(), applied.getTop(), applied.getRight(), applied.getBottom());
				Insets2 systemInsets = applied.impl.getInsetsForType(2);
				ViewGroup decorGroup = wrapper.decorGroup;
				// API 29 and later call computeSystemWindowInsets directly. Earlier levels look up
				// computeFitSystemWindows once, marking the check done first so a failed lookup is
				// not retried, and skip the call when no method was found. In that case the
				// overscan rect keeps its previous values.
				if (Build.VERSION.SDK_INT >= 29) {
					boolean result = ViewReflection.computeFitChecked;
					ViewApi29.computeSystemWindowInsets(decorGroup, baseContentRect, baseOverscanRect);
				} else {
					if (!ViewReflection.computeFitChecked) {
						ViewReflection.computeFitChecked = true;
						try {
							ViewReflection.computeFitMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
							if (!ViewReflection.computeFitMethod.isAccessible()) {
								ViewReflection.computeFitMethod.setAccessible(true);
							}
						} catch (NoSuchMethodException e) {
						}
					}
					Method method = ViewReflection.computeFitMethod;
					if (method != null) {
						try {
							method.invoke(decorGroup, baseContentRect, baseOverscanRect);
						} catch (Exception ignored) {
						}
					}
				}
				int leftOverlay = baseOverscanRect.left;
				int topOverlay = baseOverscanRect.top;
				int rightOverlay = baseOverscanRect.right;
				int bottomOverlay = baseOverscanRect.bottom;
				// Each side is the system inset that the computation did not keep in the overscan
				// rect, never below zero. System left 40 with overscan left 0 gives 40, and with
				// overscan left 40 gives 0.
				Insets2 overlayInsets = Insets2.of(Math.max(0, systemInsets.left - leftOverlay), Math.max(0, systemInsets.top - topOverlay), Math.max(0, systemInsets.right - rightOverlay), Math.max(0, systemInsets.bottom - bottomOverlay));
				int rightMargin = overlayInsets.right;
				int leftMargin = overlayInsets.left;
				// Margins and layout params are written only on change, since setLayoutParams
				// requests a new layout.
				if (mlp2.leftMargin != leftMargin || mlp2.rightMargin !=  rightMargin) {
					mlpChanged = true;
					mlp2.leftMargin = leftMargin;
					mlp2.rightMargin = rightMargin;
				}
				{
					ActionBarContextView contextView = wrapper.contextView;
					// Padding is the content inset minus the margin already applied on that side,
					// so a left inset of 40 with a left margin of 40 leaves padding 0; bottom
					// padding is kept.
					int leftFinal = baseContentRect.left - leftMargin;
					int topFinal = baseContentRect.top;
					int rightFinal = baseContentRect.right - rightMargin;
					// appcompat 1.6.1 has no inset fields on ActionBarContextView, so the insets
					// are applied as its padding.
					contextView.setPadding(leftFinal, topFinal, rightFinal, contextView.getPaddingBottom());
				}
				// Outside overlay mode the context view takes the top inset itself, so the top
				// passed on becomes 0.
				if (!wrapper.overlayMode && baseContentRect.top > 0) insetTop = 0;
			}
			if (mlpChanged) {
				wrapper.contextView.setLayoutParams(mlp2);
			}
		}
		// rebuild the insets with the adjusted top inset
		if (currentTopInset != insetTop) {
			int left = applied.getLeft();
			int right = applied.getRight();
			int bottom = applied.getBottom();
			// The builder is chosen from the newest matching API level down. Only the system
			// window insets are replaced, using the original left, right and bottom with the
			// adjusted top.
			int step = Build.VERSION.SDK_INT;
			InsetsBuilderImpl tmp;
			if (step >= 36) {
				tmp = new Api36InsetsImpl(applied);
			} else if (step >= 35) {
				tmp = new Api35InsetsImpl(applied);
			} else if (step >= 34) {
				tmp = new LogEventReporter(applied);
			} else if (step >= 31) {
				tmp = new Api31InsetsImpl(applied);
			} else if (step >= 30) {
				tmp = new Api30InsetsImpl(applied);
			} else if (step >= 29) {
				tmp = new Api29InsetsImpl(applied);
			} else {
				tmp = new BaseInsetsImpl(applied);
			}
			tmp.setSystemWindowInsets(Insets2.of(left, insetTop, right, bottom));
			 applied = tmp.build();
		}
		WindowInsets2 tmp = ViewCompatHelper.applyDefault(v, applied);
		return tmp;
	}

	@Override
	public void onEvent(EventPayload bundle) {
		((PayloadHandler) value).handle(bundle);
	}

	/**
	 * value must be the map seeded for kind 9. A second entry for the same class is reported
	 * through checkFailed, and if that returns, the first entry stays; insertion order is kept for
	 * build.
	 */
	public void putInitializer(ModelClass metadata, InitializerFunction initializer) {
		Map<ModelClass, InitializerEntry> map = (LinkedHashMap) value;
		if (map.containsKey(metadata)) {
			Log2.checkFailed(TextJoiner.concat("A `initializer` with the same `clazz` has already been added: ", metadata.getName(), "."));
		} else {
			map.put(metadata, new InitializerEntry(metadata, initializer));
		}
	}

	/**
	 * Snapshots the entries in insertion order into a fresh array and wraps it in a request with
	 * tag 10; the map itself is left unchanged.
	 */
	public QueryProductDetailsRequest build() {
		Collection<InitializerEntry> tempRequestProductList = ((LinkedHashMap) value).values();
		tempRequestProductList.getClass();
		InitializerEntry[] requestProductsArray = tempRequestProductList.toArray(new InitializerEntry[0]);
		byte tag = 10;
		QueryProductDetailsRequest product = new QueryProductDetailsRequest(Arrays.copyOf(requestProductsArray, requestProductsArray.length),tag);
		return product;
	}

	/**
	 * Builds one TrackSelectionEntry per index of trackRequest in a growable array that starts at
	 * four slots, and returns a list of the first count entries. isCompatible needs at least
	 * trackRequest.length values, or indexing it throws.
	 */
	@Override
	public Track createTracks(int numTracks, TrackRequest trackRequest, int[] isCompatible) {
		ListBuilder trackOutputsBuilder = FixedList.EMPTY;
		Checks.checkNonnegative(4, "initialCapacity");
		Object[] trackOutputs = new Object[4];
		int count = 0;
		for (int j = 0; j < trackRequest.length; j += 1) {
			TrackOutputFactory output = (TrackOutputFactory) this.value;
			TrackSelectionEntry selection = new TrackSelectionEntry(numTracks, trackRequest, j, output, isCompatible[j]);
			int length = trackOutputs.length;
			int newLength = count + 1;
			// Capacity grows only when the next slot does not fit: with four slots, the fifth
			// entry triggers the expansion.
			int newCapacity = CollectionBuilder.expandedCapacity(length, newLength);
			if (newCapacity > length) {
				trackOutputs = Arrays.copyOf(trackOutputs, newCapacity);
			}
			trackOutputs[count] = selection;
			count = newLength;
		}
		return FixedList.fromArray(trackOutputs, count);
	}

	/**
	 * Clears the service under the lock and wakes every thread waiting on it, so waiters see the
	 * disconnect.
	 */
	@Override
	public void onConnectionSuspended(int timeline) {
		ServiceConnector manager = (ServiceConnector) value;
		synchronized (manager.lock) {
			manager.service = null;
			manager.lock.notifyAll();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionStatus connectionResult) {
		((FailureListener) value).onConnectionFailed(connectionResult);
	}

	/**
	 * Fetches the service under the same lock, and a dead remote logs an error and disconnects.
	 * notifyAll runs whether the fetch succeeded or not, so waiters are woken either way.
	 */
	@Override
	public void onConnected() {
		ServiceConnector manager = (ServiceConnector) value;
		synchronized (manager.lock) {
			try {
				RemoteClient client = ((ServiceClient) manager.client);
				if (client != null) {
					manager.service = (RemoteService) client.getService();
				}
			} catch (DeadObjectException e) {
				int level = AdLogger.level;
				AdLogger.error();
				((ServiceConnector) value).disconnect();
			}
			((ServiceConnector) value).lock.notifyAll();
		}
	}

	/**
	 * Blocks on the request's task for the result. Only a NullPointerException becomes a failed
	 * result; any other exception propagates.
	 */
	@Override
	public PendingResult loadBanner() {
		AdRequester excelConverter = (AdRequester) value;
		try {
			return (PendingResult) excelConverter.requestAd(excelConverter.adContext, null, "BANNER", null, null, new Bundle()).task.get();
		} catch(NullPointerException e) {return PendingResults.failed(e);}
	}

	public void forceDarkOn() {
		((WebSettingsBoundaryInterface) value).setForceDark(android.webkit.WebSettings.FORCE_DARK_ON);
	}

	/**
	 * Ignores value; every fetcher is an AssetStreamFetcher of kind 1 for the given manager and
	 * path.
	 */
	@Override
	public AssetFetcher buildFetcher(AssetManager manager, String path) {
		return new AssetStreamFetcher(manager, path, (byte) 1);
	}

	/**
	 * Opens the system screen for granting this app draw-over-other-apps permission. With no host
	 * context nothing happens, and when no activity handles the intent a long toast reports it.
	 */
	@Override
	public void onAction() {
		FragmentHolder overlayPermissionTip = (SettingsFragment) value;
		try {
			Context s = overlayPermissionTip.getHostContext();
			if (s != null) {
				Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
				intent.setData(Uri.parse("package:" + s.getPackageName()));
				overlayPermissionTip.launchIntent(intent);
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(overlayPermissionTip.getHostContext(), R.string.device_not_support, 1).show();
		}
	}

	/**
	 * Pushes onto the head of the deque seeded for kind 26, so peekTop sees the newest point. Once
	 * the size reaches the computed limit, EventLimitException is thrown and nothing is added.
	 */
	public void pushEvent(long timestamp, long x, long y) {
		int[] arr = {1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205, 452867621};
		int part0 = arr[0];
		int part1 = arr[1];
		int part2 = arr[2];
		int part3 = arr[3];
		int part4 = arr[4];
		int part5 = arr[5];
		int part6 = arr[6];
		int part7 = arr[7];
		// the stack limit is derived from the mixed constants
		int mixed = LogFormatter.mix(part1 & ~part0 | part2, part0 & part3 | part4, part5, part6);
		int remainder = part7 % 452867621;
		TimedPoint ti = new TimedPoint(timestamp, x, y);
		ArrayDeque<TimedPoint> entries = (ArrayDeque<TimedPoint>) value;
		if (entries.size() >= (mixed ^ remainder)) {
			throw new EventLimitException();
		}
		entries.push(ti);
	}

	/**
	 * Returns the newest point without removing it; on an empty deque peek yields null and the
	 * supplier's exception is thrown.
	 */
	public TimedPoint peekTop() {
		ArrayDeque<TimedPoint> entries = (ArrayDeque<TimedPoint>) value;
		return (TimedPoint) Optional.ofNullable(entries.peek()).orElseThrow(EmptyStackErrors.SUPPLIER);
	}

	/**
	 * The unchecked cast to the erased T lets a checked throwable leave without being declared or
	 * wrapped. The RuntimeException return type only lets callers write throw sneakyThrow(...); no
	 * value is ever returned.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
