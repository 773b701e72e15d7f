/*
 * Unit tests that drive ad SDK classes directly. Their collaborators are set by hand through
 * public fields, lambdas and the static ServiceRegistry and FlagRegistry instances, and each test
 * sets the registry entries it reads before calling in. The parcel creator test writes parcels in
 * the SDK layout with object() and field(), which reserve a header, write the content and then
 * backfill the size. Other tests check component wiring, the overlay delegate's lifecycle reports,
 * connection release across threads, and the request, listener and loader factories.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ads SDK pieces, driven the way the SDK drives them. */
@RunWith(RobolectricTestRunner.class)
public class AdsSdkTest {
  @Test
  public void appComponentGivesItsEmittersPresenterAndController() {
    Context context = RuntimeEnvironment.getApplication();
    // Parent and root dependencies are wired with lambdas, so every provider returns a known
    // object.
    ParentComponent parent = new ParentComponent();
    parent.root = new RootComponent();
    parent.root.eventRecorderProvider = EventRecorder::new;
    parent.appContextProvider = () -> context;
    parent.eventTrackerProvider = Object::new;
    // A listener pair with null parts, used only as an identity to look for in the click set.
    ListenerPair<ClickListener> appClicks = new ListenerPair<>(null, null);
    parent.globalClickListeners = () -> Collections.singleton(appClicks);
    parent.sdkClickListeners = Collections::emptySet;
    AdViewModule viewModule = new AdViewModule();
    viewModule.viewEventHandler = new AdViewEventHandler();

    // Built from the parent and three modules, with the view module carrying its event handler.
    AppComponent component = new AppComponent(parent, new AdConfigModule(), viewModule, new RequestModule());

    AdEventEmitters emitters = component.eventEmitters();
    assertNotNull(emitters.adLoad);
    // The emitter bundle and the single accessors must return the same instances.
    assertSame(emitters.adLoad, component.adLoadEmitter());
    assertSame(emitters.impression, component.impressionEmitter());
    assertNotNull(component.adController());
    // adController is scoped, so two calls return the same object.
    assertSame(component.adController(), component.adController());
    AdViewPresenter presenter = component.adViewPresenter();
    assertSame(component.clickEmitter(), presenter.state.clickEmitter);
    assertSame(context, presenter.context);
    // The app's click listeners and the view's one make up the ad's click set.
    Set<ListenerPair<ClickListener>> clicks = component.clickListenersProvider.get();
    // The SDK set is empty, so the count of 2 means the app's pair plus exactly one more.
    assertEquals(2, clicks.size());
    assertTrue(clicks.contains(appClicks));
  }

  @Test
  public void overlayDelegateReportsOpenedAndClosedOnce() {
    List<String> events = new ArrayList<>();
    AdOverlayInfoParcel info = new AdOverlayInfoParcel();
    info.clickListener = () -> events.add("clicked");
    info.overlayListener = new AdOverlayListener() {
      @Override public void onOverlayOpened() { events.add("opened"); }
      @Override public void onPause() { events.add("pause"); }
      @Override public void onResume() { events.add("resume"); }
      @Override public void onOverlayClosed() { events.add("closed"); }
    };
    // The registry's launcher returns true for every call in this test.
    ServiceRegistry.instance.activityLauncher = (activity, overlay, extras) -> true;
    // open() builds the activity without running its lifecycle, so only the delegate's calls drive
    // it.
    Activity activity = open(new Intent());
    AdOverlayDelegate delegate = new AdOverlayDelegate(activity, info);
    Bundle state = new Bundle();

    // A fresh create reports the click and then opened.
    delegate.onCreate(null);
    delegate.onResume();
    delegate.onPause();
    delegate.onSaveInstanceState(state);
    // Saving after a resume records hasResumed in the bundle, and the restore below reads it.
    assertTrue(state.getBoolean("com.google.android.gms.ads.internal.overlay.hasResumed"));
    assertFalse(activity.isFinishing());
    // A second resume finishes the activity instead of reporting another resume.
    delegate.onResume();
    assertTrue(activity.isFinishing());
    delegate.onPause();
    delegate.onStop();
    delegate.onDestroy();
    // Stop adds nothing, and destroy reports closed once.
    assertEquals(Arrays.asList("clicked", "opened", "resume", "pause", "pause", "closed"), events);

    // Not told it opened when the intent says so; finishes when restored after a resume or empty.
    events.clear();
    // With the extra set to false, create reports only the click.
    Intent quiet = new Intent().putExtra("shouldCallOnOverlayOpened", false);
    new AdOverlayDelegate(open(quiet), info).onCreate(null);
    assertEquals(Collections.singletonList("clicked"), events);
    Activity restored = open(new Intent());
    // Restoring from a bundle with hasResumed true finishes the activity and reports nothing. A
    // delegate with no info does the same, so the events stay at the single click.
    new AdOverlayDelegate(restored, info).onCreate(state);
    Activity empty = open(new Intent());
    AdOverlayDelegate emptyDelegate = new AdOverlayDelegate(empty, null);
    emptyDelegate.onCreate(null);
    emptyDelegate.onDestroy();
    assertTrue(restored.isFinishing() && empty.isFinishing());
    assertEquals(1, events.size());
  }

  @Test
  public void creatorsReadTheirFieldsAndSkipUnknownOnes() throws Exception {
    IBinder first = new Binder(), second = new Binder();
    // Fields are written out of id order with an unknown id 9 between them, so the creator must
    // match by id and skip id 9 using its stored size.
    Parcel parcel = object(p -> {
      field(p, 3, q -> q.writeStrongBinder(second));
      field(p, 9, q -> q.writeString("unknown"));
      field(p, 1, q -> q.writeInt(1));
      field(p, 2, q -> q.writeStrongBinder(first));
    });
    ConnectionInfo info = (ConnectionInfo) new ConnectionInfoCreator().createFromParcel(parcel);
    // Field 1's int 1 reads as true.
    assertTrue(info.flag);
    assertSame(first, info.first);
    assertSame(second, info.second);

    File file = File.createTempFile("ads", ".bin");
    Files.write(file.toPath(), new byte[5]);
    ParcelFileDescriptor written = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    parcel = object(p -> {
      field(p, 7, q -> q.writeLong(7));
      // Field 7 holds an unknown long and field 2 holds a file descriptor flattened into the
      // parcel.
      field(p, 2, q -> written.writeToParcel(q, 0));
    });
    // The original descriptor is closed after writing, yet the one read back still reports the
    // file's 5 bytes.
    written.close();
    FileDescriptorHolder holder = (FileDescriptorHolder) new ParcelFileDescriptorCreator().createFromParcel(parcel);
    assertEquals(5, holder.descriptor.getStatSize());
    holder.descriptor.close();
  }

  @Test
  public void releaseListenerDropsTheConnectionAndWakesWaiters() throws Exception {
    ServiceConnector connector = new ServiceConnector();
    connector.service = new Object();
    connector.client = new Object();
    // The loop can only end once service is null and the lock has been notified.
    Thread waiter = new Thread(() -> {
      synchronized (connector.lock) {
        try {
          while (connector.service != null) connector.lock.wait();
        } catch (InterruptedException stop) {
        }
      }
    });
    waiter.start();
    while (waiter.getState() != Thread.State.WAITING) Thread.sleep(1);

    // A failure status is what makes the listener release the connection.
    new ReleaseListener(connector).onFailure(new ConnectionStatus());

    // Waits up to 5 seconds; a waiter still alive then means the lock was never notified.
    waiter.join(5000);
    assertFalse(waiter.isAlive());
    assertNull(connector.service);
    assertNull(connector.client);
  }

  @Test
  public void requestFactoryFlagsOnlyNativeWithANewIdEachTime() {
    List<String> types = new ArrayList<>(Arrays.asList("native", "Native"));
    // The last supplier gives the ad type, taking "native" and then "Native" from the list; only
    // the exact lowercase value marks a request as native.
    RequestFactory factory = new RequestFactory(AdSession::new, DeviceInfo::new, JSONObject::new, () -> types.remove(0));
    AdRequestConfig nativeRequest = (AdRequestConfig) factory.get();
    AdRequestConfig otherRequest = (AdRequestConfig) factory.get();
    assertTrue(nativeRequest.isNative);
    assertFalse(otherRequest.isNative);
    // Each get() makes a new request id.
    assertNotEquals(nativeRequest.requestId, otherRequest.requestId);
  }

  @Test
  public void executorSetFactoryGivesOneListenerOnlyWithJson() {
    AdStateListener listener = new AdStateListener() {};
    // The third supplier gives the JSON: null yields an empty set, and a JSON object yields one
    // listener wrapped with the executor.
    Set<?> none = (Set<?>) new ExecutorSetFactory(() -> listener, () -> Runnable::run, () -> null).get();
    Set<?> one = (Set<?>) new ExecutorSetFactory(() -> listener, () -> Runnable::run, JSONObject::new).get();
    assertTrue(none.isEmpty());
    assertSame(listener, ((ListenerWithExecutor<?>) one.iterator().next()).listener);
    assertEquals(1, one.size());
  }

  @Test
  public void adLoaderCollectsSignalsOnlyWhenOnForAKnownAdType() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Object collected = new Object();
    // The collector answers only for the application context, so a non-null result also shows
    // which context the loader passed on.
    ServiceRegistry.instance.signalCollector = c -> c == context ? collected : null;
    // The direct executor runs tasks inline on the test thread.
    ListeningTaskExecutor direct = Runnable::run;
    FlagRegistry.instance.values.put(Flags.CLIENT_SIGNALS_ENABLED, true);
    // With the flag on, all four of these types get signals, while "video" gets none.
    for (String type : Arrays.asList("rewarded", "interstitial", "native", "banner")) {
      assertSame(collected, signals(direct, context, type));
    }
    assertNull(signals(direct, context, "video"));
    FlagRegistry.instance.values.put(Flags.CLIENT_SIGNALS_ENABLED, false);
    // With the flag off, banner gets none either.
    assertNull(signals(direct, context, "banner"));
  }

  @Test
  public void adIdInjectorPutsTheIdIntoTheJson() throws Exception {
    JSONObject json = new JSONObject();
    new AdIdInjector("ad-id").apply(json);
    assertEquals("ad-id", json.getString(""));
  }

  @Test
  public void adInfoLoaderReportsTheRequest() throws Exception {
    List<Object> reported = new ArrayList<>();
    // The reporter records its four arguments in call order.
    ServiceRegistry.instance.adReporter = (c, version, json, unit) -> reported.addAll(Arrays.asList(c, version, json, unit));
    Context context = RuntimeEnvironment.getApplication();
    AdConfig config = new AdConfig();
    config.versionInfo = "v1";
    AdRequestInfo request = new AdRequestInfo();
    request.requestJson = new JSONObject().put("k", 1);
    AdResponseInfo response = new AdResponseInfo();
    response.adUnitId = "unit";
    new AdInfoLoader(context, config, request, response).loadAdInfo();
    // The request JSON reaches the reporter in its string form.
    assertEquals(Arrays.asList(context, "v1", "{\"k\":1}", "unit"), reported);
  }

  @Test
  public void configProviderHandsOnTheRegistrysStore() {
    ServiceRegistry.instance.configStore = new ConfigStore();
    // The provider returns the registry's own store object.
    assertSame(ServiceRegistry.instance.configStore, new ConfigProvider(new ConfigModule()).get());
  }

  private static Activity open(Intent intent) {
    // get() without setup() leaves an activity on which no lifecycle callback has run.
    return Robolectric.buildActivity(Activity.class, intent).get();
  }

  private static Object signals(ListeningTaskExecutor executor, Context context, String adType) throws Exception {
    // Builds a loader for one ad type and returns the signals of the result it produces.
    return new AdLoaderProvider(executor, context, Collections.singleton(adType)).produce().get().signals;
  }

  /** An object in the SDK's parcel layout: header with the fields' size, then the fields. */
  private static Parcel object(Consumer<Parcel> fields) {
    Parcel parcel = Parcel.obtain();
    // Placeholder for the size, written before any field.
    parcel.writeInt(0);
    fields.accept(parcel);
    int end = parcel.dataPosition();
    parcel.setDataPosition(0);
    // The header counts the bytes after itself. One int field takes 8 bytes, 4 of header and 4 of
    // value, so end is 12 and the header is 8.
    parcel.writeInt(end - 4);
    // Rewinds so the creator reads from the start.
    parcel.setDataPosition(0);
    return parcel;
  }

  /** One field: a header with the id in its low and the size in its high 16 bits, then the value. */
  private static void field(Parcel parcel, int id, Consumer<Parcel> value) {
    int headerAt = parcel.dataPosition();
    // Placeholder header, filled in once the value's size is known.
    parcel.writeInt(0);
    value.accept(parcel);
    int end = parcel.dataPosition();
    parcel.setDataPosition(headerAt);
    // The size leaves out the header. For writeInt with id 1, end minus headerAt is 8, the size is
    // 4 and the header is 4 << 16 | 1 = 262145.
    parcel.writeInt((end - headerAt - 4) << 16 | id);
    // Returns to the end so the next field follows this one.
    parcel.setDataPosition(end);
  }
}
