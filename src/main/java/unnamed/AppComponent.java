/*
 * Builds the dependency graph for one ad. The constructor creates one provider per object, and
 * each provider takes providers built earlier in this class and shared providers from the parent
 * component. The accessor methods then pull finished objects, such as the emitters and the ad
 * controller, out of that graph. Listener sets are put together with SetProviders builders that
 * merge single listeners and whole listener collections, and each set feeds one emitter. Each
 * factory receives provider references when it is constructed, so the constructor's order is
 * fixed: reading a field before it is assigned would hand a null provider to whatever consumes it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;

import org.json.JSONObject;

public final class AppComponent extends AdComponent {
  /**
   * Parent graph. It supplies the contexts, executors, device info, clock, activity and window,
   * and the app-wide listener sets merged in below.
   */
  public final ParentComponent parent;

  /**
   * Created inline for each component and used only by the view click listener provider.
   */
  public final ViewClickModule viewClickModule = new ViewClickModule();

  /**
   * Created inline for each component and used only by the video listener provider.
   */
  public final VideoModule videoModule = new VideoModule();

  /**
   * Source of the ad target, session and ad unit id. The constructor reads it through factories,
   * and adViewPresenter reads it directly through static provide calls.
   */
  public final AdConfigModule adConfigModule;

  /**
   * Supplies the view config, the view event handler and several per-view listeners.
   * adViewPresenter reads its viewConfig and viewEventHandler fields directly.
   */
  public final AdViewModule adViewModule;

  /**
   * Created in the constructor and used only by adSettingsProvider.
   */
  public final AdSettingsModule adSettingsModule;

  /**
   * Created in the constructor and used only by platformInfoProvider.
   */
  public final PlatformInfoModule platformInfoModule;

  /**
   * Built from the root's cache manager and shared by the cached request handler and the request
   * manager.
   */
  public InstanceProvider<AdCache> adCacheProvider;

  /**
   * Built straight from adConfigModule without ScopedProviders.scoped. Many later providers take
   * it: the ad JSON, request config, monitors, trackers, reward emitter and platform info.
   */
  public InstanceProvider<AdSession> adSessionProvider;

  /**
   * Derived from the session. It goes to the request config and to each of the four request-side
   * listener sets.
   */
  public InstanceProvider<JSONObject> adJsonProvider;

  public InstanceProvider<AdRequestConfig> requestConfigProvider;

  public InstanceProvider<RequestTracker> requestTrackerProvider;

  public InstanceProvider<CachedRequestHandler> cachedRequestHandlerProvider;

  /**
   * Every request-side listener set (click, impression, video, reward) is derived from this
   * provider.
   */
  public InstanceProvider<RequestManager> requestManagerProvider;

  public InstanceProvider<Set<ListenerPair<ClickListener>>> requestClickListenersProvider;

  public InstanceProvider<AdViewConfig> viewConfigProvider;

  public InstanceProvider<ViewClickHandler> viewClickHandlerProvider;

  public InstanceProvider<ListenerPair<ClickListener>> viewClickListenerProvider;

  /**
   * Merged click listeners: the parent's global and SDK sets, the request set, and the single view
   * click listener.
   */
  public InstanceProvider<Set<ListenerPair<ClickListener>>> clickListenersProvider;

  public InstanceProvider<ClickEmitter> clickEmitterProvider;

  public InstanceProvider<AdTarget> adTargetProvider;

  /**
   * Adapted below into four listeners: ad-state, impression, ad-load and error.
   */
  public InstanceProvider<AdMonitor> adMonitorProvider;

  public InstanceProvider<ListenerPair<AdStateListener>> monitorAdStateListenerProvider;

  public InstanceProvider<ListenerPair<ImpressionListener>> monitorImpressionListenerProvider;

  public InstanceProvider<Set<ListenerPair<ImpressionListener>>> requestImpressionListenersProvider;

  public InstanceProvider<Set<ListenerPair<ImpressionListener>>> impressionListenersProvider;

  public InstanceProvider<ImpressionEmitter> impressionEmitterProvider;

  public InstanceProvider<ImpressionTracker> impressionTrackerProvider;

  /**
   * Built from adViewModule together with the impression tracker, and added as a collection to the
   * ad-state set.
   */
  public InstanceProvider<Set<ListenerPair<AdStateListener>>> impressionTrackerListenersProvider;

  public InstanceProvider<AdWebView> adWebViewProvider;

  public InstanceProvider<View> adViewProvider;

  /**
   * Used in two places: wrapped as an ad-state listener in the constructor, and as the only view
   * listener in adViewPresenter.
   */
  public InstanceProvider<ViewabilityTracker> viewabilityTrackerProvider;

  public InstanceProvider<ListenerPair<AdStateListener>> viewabilityListenerProvider;

  public InstanceProvider<Set<ListenerPair<AdStateListener>>> adStateListenersProvider;

  public InstanceProvider<AdStateEmitter> adStateEmitterProvider;

  public InstanceProvider<ListenerPair<AdLoadListener>> monitorAdLoadListenerProvider;

  public InstanceProvider<Set<ListenerPair<AdLoadListener>>> adLoadListenersProvider;

  public InstanceProvider<AdLoadEmitter> adLoadEmitterProvider;

  public InstanceProvider<OverlayMonitor> overlayMonitorProvider;

  public InstanceProvider<ListenerPair<OverlayListener>> overlayListenerProvider;

  public InstanceProvider<Set<ListenerPair<OverlayListener>>> overlayListenersProvider;

  public InstanceProvider<OverlayEmitter> overlayEmitterProvider;

  public InstanceProvider<ListenerPair<ErrorListener>> monitorErrorListenerProvider;

  /**
   * Shared by two sets: it becomes both an error listener and a video listener.
   */
  public InstanceProvider<AdActivityTracker> adActivityTrackerProvider;

  public InstanceProvider<ListenerPair<ErrorListener>> activityErrorListenerProvider;

  public InstanceProvider<ListenerPair<ErrorListener>> viewErrorListenerProvider;

  public InstanceProvider<Set<ListenerPair<ErrorListener>>> errorListenersProvider;

  public InstanceProvider<ErrorEmitter> errorEmitterProvider;

  public InstanceProvider<VideoEventBridge> videoEventBridgeProvider;

  public InstanceProvider<ListenerPair<VideoListener>> videoListenerProvider;

  public InstanceProvider<Set<ListenerPair<VideoListener>>> requestVideoListenersProvider;

  public InstanceProvider<ListenerPair<VideoListener>> activityVideoListenerProvider;

  public InstanceProvider<Set<ListenerPair<VideoListener>>> videoListenersProvider;

  public InstanceProvider<VideoEmitter> videoEmitterProvider;

  public InstanceProvider<Set<ListenerPair<VideoPlayback.Callback>>> videoCallbacksProvider;

  public InstanceProvider<VideoCallbackEmitter> videoCallbackEmitterProvider;

  public InstanceProvider<ClickTracker> clickTrackerProvider;

  public InstanceProvider<Set<ListenerPair<AppEventListener>>> clickTrackerListenersProvider;

  public InstanceProvider<Set<ListenerPair<AppEventListener>>> appEventListenersProvider;

  public InstanceProvider<AppEventEmitter> appEventEmitterProvider;

  public InstanceProvider<VideoAppEventBridge> videoAppEventBridgeProvider;

  public InstanceProvider<Set<ListenerPair<RewardListener>>> requestRewardListenersProvider;

  public InstanceProvider<Set<ListenerPair<RewardListener>>> rewardListenersProvider;

  public InstanceProvider<RewardEmitter> rewardEmitterProvider;

  public InstanceProvider<PlatformInfo> platformInfoProvider;

  public InstanceProvider<AdSettings> adSettingsProvider;

  public InstanceProvider<ListenerPair<MetadataListener>> metadataListenerProvider;

  public InstanceProvider<Set<ListenerPair<MetadataListener>>> metadataListenersProvider;

  public InstanceProvider<MetadataEmitter> metadataEmitterProvider;

  /**
   * Final product of the graph, built last.
   */
  public InstanceProvider<AdController> adControllerProvider;

  public AppComponent(ParentComponent parent, AdConfigModule adConfigModule, AdViewModule adViewModule, RequestModule requestModule) {
    super();
    this.parent = parent;
    this.adConfigModule = adConfigModule;
    this.adViewModule = adViewModule;
    // Created here rather than passed in. Both must exist before the platform-info and settings
    // providers near the end of the constructor are built.
    adSettingsModule = new AdSettingsModule();
    platformInfoModule = new PlatformInfoModule();
    // Each provider is built after all of its inputs, because a factory keeps the provider
    // references it is given now. Moving a line above one of its inputs would pass null.
    this.adCacheProvider = ScopedProviders.scoped(new AdCacheFactory(this.parent.root.cacheManagerProvider));
    // Left unscoped and built directly from adConfigModule, unlike its scoped neighbours.
    this.adSessionProvider = new AdSessionFactory(adConfigModule);
    this.adJsonProvider = ScopedProviders.scoped(new AdJsonFactory(this.adSessionProvider));
    // AdFormatProvider.INSTANCE supplies the type string that RequestFactory compares with
    // "native" to set the request's native flag.
    this.requestConfigProvider = ScopedProviders.scoped(new RequestFactory(this.adSessionProvider, this.parent.root.deviceInfoProvider, this.adJsonProvider, AdFormatProvider.INSTANCE));
    this.requestTrackerProvider = ScopedProviders.scoped(new RequestTrackerFactory(this.parent.contextProvider, this.requestConfigProvider));
    this.cachedRequestHandlerProvider = ScopedProviders.scoped(new CachedRequestHandlerFactory(this.requestConfigProvider, this.adCacheProvider, ScheduledExecutorProvider.INSTANCE));
    // Combines the cache, request tracker, background executor, cached handler and timer. It must
    // precede the four request-side listener sets that take it.
    this.requestManagerProvider = ScopedProviders.scoped(RequestManagerFactory.create(this.adCacheProvider, this.requestTrackerProvider, this.parent.root.backgroundExecutorProvider, this.cachedRequestHandlerProvider, this.parent.root.timerProvider));
    this.requestClickListenersProvider = ScopedProviders.scoped(new RequestClickListenersFactory(this.requestManagerProvider, DefaultExecutorProvider.INSTANCE, this.adJsonProvider));
    // The view config comes from adViewModule. The view click handler and the ad activity tracker
    // both take it.
    this.viewConfigProvider = AdViewConfigFactory.create(adViewModule);
    this.viewClickHandlerProvider = new ViewClickHandlerFactory(this.viewConfigProvider);
    this.viewClickListenerProvider = new ViewClickListenerFactory(this.viewClickModule, this.viewClickHandlerProvider);

    // The builder arguments match what is added below: one individual provider and three
    // collection providers.
    SetProviderBuilder clickListenersBuilder = SetProviders.builder(1, 3);
    clickListenersBuilder.collectionProviders.add(this.parent.globalClickListeners);
    clickListenersBuilder.collectionProviders.add(this.parent.sdkClickListeners);
    clickListenersBuilder.collectionProviders.add(this.requestClickListenersProvider);
    clickListenersBuilder.individualProviders.add(this.viewClickListenerProvider);
    this.clickListenersProvider = clickListenersBuilder.build();
    // The click emitter dispatches to the merged set. The click tracker and the ad controller
    // later take this same emitter provider.
    this.clickEmitterProvider = ScopedProviders.scoped(new ClickEmitterFactory(this.clickListenersProvider));

    this.adTargetProvider = new AdTargetFactory(adConfigModule);
    // The monitor uses the parent's clock, fetched through a static accessor on ParentComponent
    // rather than a field.
    this.adMonitorProvider = ScopedProviders.scoped(new AdMonitorFactory(this.adTargetProvider, this.adSessionProvider, ParentComponent.getClockProvider(this.parent)));
    this.monitorAdStateListenerProvider = new MonitorAdStateListenerFactory(this.adMonitorProvider, DefaultExecutorProvider.INSTANCE);
    this.monitorImpressionListenerProvider = new MonitorImpressionListenerFactory(this.adMonitorProvider, DefaultExecutorProvider.INSTANCE);
    this.requestImpressionListenersProvider = ScopedProviders.scoped(new RequestImpressionListenersFactory(this.requestManagerProvider, DefaultExecutorProvider.INSTANCE, this.adJsonProvider));

    // Three individual providers (global, SDK, monitor) and three collections (global, SDK,
    // request).
    SetProviderBuilder impressionListenersBuilder = SetProviders.builder(3, 3);
    impressionListenersBuilder.individualProviders.add(this.parent.globalImpressionListener);
    impressionListenersBuilder.individualProviders.add(this.parent.sdkImpressionListener);
    impressionListenersBuilder.collectionProviders.add(this.parent.globalImpressionListeners);
    impressionListenersBuilder.collectionProviders.add(this.parent.sdkImpressionListeners);
    impressionListenersBuilder.individualProviders.add(this.monitorImpressionListenerProvider);
    impressionListenersBuilder.collectionProviders.add(this.requestImpressionListenersProvider);
    this.impressionListenersProvider = impressionListenersBuilder.build();
    this.impressionEmitterProvider = ScopedProviders.scoped(new ImpressionEmitterFactory(this.impressionListenersProvider));

    // The impression tracker takes the impression emitter, so that emitter has to be built first.
    // The tracker's listeners then join the ad-state set.
    this.impressionTrackerProvider = ScopedProviders.scoped(ImpressionTrackerFactory.create(this.impressionEmitterProvider, this.adSessionProvider));
    this.impressionTrackerListenersProvider = ImpressionTrackerListenersFactory.create(adViewModule, this.impressionTrackerProvider);
    this.adWebViewProvider = AdWebViewFactory.create(adViewModule, this.parent.contextProvider, ParentComponent.getActivityProvider(this.parent));
    this.adViewProvider = AdViewFactory.create(adViewModule);
    // The viewability tracker takes the web view, context, window manager, ad view and current
    // time, all of which are assigned just above.
    this.viewabilityTrackerProvider = ScopedProviders.scoped(ViewabilityTrackerFactory.create(this.adWebViewProvider, this.parent.contextProvider, this.parent.root.windowManagerProvider, this.adViewProvider, CurrentTimeProvider.INSTANCE));
    this.viewabilityListenerProvider = ViewabilityListenerFactory.create(adViewModule, this.viewabilityTrackerProvider, DefaultExecutorProvider.INSTANCE);

    // Four individual providers (global, SDK, monitor, viewability) and three collections (global,
    // SDK, impression tracker listeners).
    SetProviderBuilder adStateListenersBuilder = SetProviders.builder(4, 3);
    adStateListenersBuilder.individualProviders.add(this.parent.globalAdStateListener);
    adStateListenersBuilder.collectionProviders.add(this.parent.globalAdStateListeners);
    adStateListenersBuilder.collectionProviders.add(this.parent.sdkAdStateListeners);
    adStateListenersBuilder.individualProviders.add(this.parent.sdkAdStateListener);
    adStateListenersBuilder.individualProviders.add(this.monitorAdStateListenerProvider);
    adStateListenersBuilder.collectionProviders.add(this.impressionTrackerListenersProvider);
    adStateListenersBuilder.individualProviders.add(this.viewabilityListenerProvider);
    this.adStateListenersProvider = adStateListenersBuilder.build();
    this.adStateEmitterProvider = ScopedProviders.scoped(new AdStateEmitterFactory(this.adStateListenersProvider));

    this.monitorAdLoadListenerProvider = new MonitorAdLoadListenerFactory(this.adMonitorProvider, DefaultExecutorProvider.INSTANCE);

    // Three individual providers (global, SDK, monitor) and two collections (global, SDK).
    SetProviderBuilder adLoadListenersBuilder = SetProviders.builder(3, 2);
    adLoadListenersBuilder.individualProviders.add(this.parent.globalAdLoadListener);
    adLoadListenersBuilder.individualProviders.add(this.parent.sdkAdLoadListener);
    adLoadListenersBuilder.collectionProviders.add(this.parent.globalAdLoadListeners);
    adLoadListenersBuilder.collectionProviders.add(this.parent.sdkAdLoadListeners);
    adLoadListenersBuilder.individualProviders.add(this.monitorAdLoadListenerProvider);
    this.adLoadListenersProvider = adLoadListenersBuilder.build();
    this.adLoadEmitterProvider = ScopedProviders.scoped(new AdLoadEmitterFactory(this.adLoadListenersProvider));

    // The overlay monitor uses the same session and parent clock as the ad monitor.
    this.overlayMonitorProvider = ScopedProviders.scoped(new OverlayMonitorFactory(this.adSessionProvider, ParentComponent.getClockProvider(this.parent)));
    this.overlayListenerProvider = new OverlayListenerFactory(this.overlayMonitorProvider, DefaultExecutorProvider.INSTANCE);

    // One parent collection plus the overlay monitor's listener.
    SetProviderBuilder overlayListenersBuilder = SetProviders.builder(1, 1);
    overlayListenersBuilder.collectionProviders.add(this.parent.overlayListeners);
    overlayListenersBuilder.individualProviders.add(this.overlayListenerProvider);
    this.overlayListenersProvider = overlayListenersBuilder.build();
    this.overlayEmitterProvider = ScopedProviders.scoped(new OverlayEmitterFactory(this.overlayListenersProvider));

    this.monitorErrorListenerProvider = new MonitorErrorListenerFactory(this.adMonitorProvider, DefaultExecutorProvider.INSTANCE);
    // Takes the view config, session, device info and current time. It feeds both the error set
    // and the video set.
    this.adActivityTrackerProvider = ScopedProviders.scoped(AdActivityTrackerFactory.create(this.parent.contextProvider, this.viewConfigProvider, this.adSessionProvider, this.parent.root.deviceInfoProvider, CurrentTimeProvider.INSTANCE));
    this.activityErrorListenerProvider = ActivityErrorListenerFactory.create(adViewModule, this.adActivityTrackerProvider);
    // The view error listener uses the application context and the parent's activity provider.
    this.viewErrorListenerProvider = ViewErrorListenerFactory.create(adViewModule, this.parent.appContextProvider, this.parent.root.deviceInfoProvider, this.adSessionProvider, ParentComponent.getActivityProvider(this.parent));

    // Seven individual providers (global, SDK, mediation, request, monitor, activity, view) and
    // three collections (global, SDK, mediation).
    SetProviderBuilder errorListenersBuilder = SetProviders.builder(7, 3);
    errorListenersBuilder.individualProviders.add(this.parent.globalErrorListener);
    errorListenersBuilder.individualProviders.add(this.parent.sdkErrorListener);
    errorListenersBuilder.individualProviders.add(this.parent.mediationErrorListener);
    errorListenersBuilder.collectionProviders.add(this.parent.globalErrorListeners);
    errorListenersBuilder.collectionProviders.add(this.parent.sdkErrorListeners);
    errorListenersBuilder.collectionProviders.add(this.parent.mediationErrorListeners);
    errorListenersBuilder.individualProviders.add(this.parent.requestErrorListener);
    errorListenersBuilder.individualProviders.add(this.monitorErrorListenerProvider);
    errorListenersBuilder.individualProviders.add(this.activityErrorListenerProvider);
    errorListenersBuilder.individualProviders.add(this.viewErrorListenerProvider);
    this.errorListenersProvider = errorListenersBuilder.build();
    this.errorEmitterProvider = ScopedProviders.scoped(new ErrorEmitterFactory(this.errorListenersProvider));

    // The video event bridge takes the ad-state emitter, so it comes after that emitter. It then
    // becomes one of the video listeners through videoModule.
    this.videoEventBridgeProvider = ScopedProviders.scoped(new VideoEventBridgeFactory(this.adStateEmitterProvider));
    this.videoListenerProvider = new VideoListenerFactory(this.videoModule, this.videoEventBridgeProvider);
    this.requestVideoListenersProvider = ScopedProviders.scoped(RequestVideoListenersFactory.create(this.requestManagerProvider, DefaultExecutorProvider.INSTANCE, this.adJsonProvider));
    this.activityVideoListenerProvider = ActivityVideoListenerFactory.create(adViewModule, this.adActivityTrackerProvider);

    // Two collections (parent, request) and two individual providers (video bridge, activity
    // tracker).
    SetProviderBuilder videoListenersBuilder = SetProviders.builder(2, 2);
    videoListenersBuilder.collectionProviders.add(this.parent.videoListeners);
    videoListenersBuilder.individualProviders.add(this.videoListenerProvider);
    videoListenersBuilder.collectionProviders.add(this.requestVideoListenersProvider);
    videoListenersBuilder.individualProviders.add(this.activityVideoListenerProvider);
    this.videoListenersProvider = videoListenersBuilder.build();
    this.videoEmitterProvider = ScopedProviders.scoped(new VideoEmitterFactory(this.videoListenersProvider));

    // Holds only the parent's video callback collection; nothing from this component is added.
    SetProviderBuilder videoCallbacksBuilder = SetProviders.builder(0, 1);
    videoCallbacksBuilder.collectionProviders.add(this.parent.videoCallbacks);
    this.videoCallbacksProvider = videoCallbacksBuilder.build();
    this.videoCallbackEmitterProvider = ScopedProviders.scoped(new VideoCallbackEmitterFactory(this.videoCallbacksProvider));

    // The click tracker takes the click emitter. Its listeners are the only entry in the app-event
    // set below.
    this.clickTrackerProvider = ScopedProviders.scoped(ClickTrackerFactory.create(this.clickEmitterProvider));
    this.clickTrackerListenersProvider = ClickTrackerListenersFactory.create(this.clickTrackerProvider);

    SetProviderBuilder appEventListenersBuilder = SetProviders.builder(0, 1);
    appEventListenersBuilder.collectionProviders.add(this.clickTrackerListenersProvider);
    this.appEventListenersProvider = appEventListenersBuilder.build();
    this.appEventEmitterProvider = ScopedProviders.scoped(AppEventEmitterFactory.create(this.appEventListenersProvider));
    // Combines the video emitter and the app-event emitter, so both must already exist.
    this.videoAppEventBridgeProvider = ScopedProviders.scoped(VideoAppEventBridgeFactory.create(this.videoEmitterProvider, this.appEventEmitterProvider));

    this.requestRewardListenersProvider = ScopedProviders.scoped(new RequestRewardListenersFactory(this.requestManagerProvider, DefaultExecutorProvider.INSTANCE, this.adJsonProvider));

    // Two collections: the parent's reward listeners and the request-side set.
    SetProviderBuilder rewardListenersBuilder = SetProviders.builder(0, 2);
    rewardListenersBuilder.collectionProviders.add(this.parent.rewardListeners);
    rewardListenersBuilder.collectionProviders.add(this.requestRewardListenersProvider);
    this.rewardListenersProvider = rewardListenersBuilder.build();
    this.rewardEmitterProvider = ScopedProviders.scoped(new RewardEmitterFactory(this.parent.appContextProvider, this.rewardListenersProvider, this.adSessionProvider));

    // Platform info must precede adSettingsProvider, which takes it.
    this.platformInfoProvider = ScopedProviders.scoped(PlatformInfoFactory.create(platformInfoModule, this.parent.appContextProvider, this.parent.root.deviceInfoProvider, this.adSessionProvider, this.parent.root.packageInfoProvider));
    this.adSettingsProvider = ScopedProviders.scoped(new AdSettingsFactory(adSettingsModule, this.parent.appContextProvider, this.platformInfoProvider));
    // The metadata listener from adViewModule runs on the root's background executor.
    this.metadataListenerProvider = MetadataListenerFactory.create(adViewModule, this.parent.root.backgroundExecutorProvider);

    SetProviderBuilder metadataListenersBuilder = SetProviders.builder(1, 1);
    metadataListenersBuilder.collectionProviders.add(this.parent.metadataListeners);
    metadataListenersBuilder.individualProviders.add(this.metadataListenerProvider);
    this.metadataListenersProvider = metadataListenersBuilder.build();
    this.metadataEmitterProvider = ScopedProviders.scoped(new MetadataEmitterFactory(this.metadataListenersProvider));

    // Built last because it takes thirteen providers from across the graph, including the parent's
    // ad-load monitor, window and ad state.
    this.adControllerProvider = ScopedProviders.scoped(AdControllerFactory.create(this.adLoadEmitterProvider, this.adStateEmitterProvider, this.parent.adLoadMonitorProvider, this.videoEmitterProvider, ParentComponent.getWindowProvider(this.parent), this.parent.root.backgroundExecutorProvider, this.rewardEmitterProvider, this.requestManagerProvider, this.adSettingsProvider, this.clickEmitterProvider, this.platformInfoProvider, this.parent.adStateProvider, this.metadataEmitterProvider));
  }

  /**
   * Bundles seven emitters. The event tracker comes from the parent rather than from this graph.
   */
  @Override
  public final AdEventEmitters eventEmitters() {
    return new AdEventEmitters(adLoadEmitterProvider.get(), impressionEmitterProvider.get(), adStateEmitterProvider.get(), errorEmitterProvider.get(), parent.eventTrackerProvider.get(), videoEmitterProvider.get(), videoCallbackEmitterProvider.get());
  }

  /**
   * Assembles the presenter by hand. Target, session and ad unit id come from the module's static
   * provide methods, so each call builds a new AdViewState. The emitters, tracker and bridge come
   * from the providers built in the constructor.
   */
  @Override
  public final AdViewPresenter adViewPresenter() {
    AdTarget adTarget = AdTargetFactory.provide(adConfigModule);
    AdSession adSession = AdSessionFactory.provide(adConfigModule);
    ClickEmitter clickEmitter = this.clickEmitterProvider.get();
    ErrorEmitter errorEmitter = errorEmitterProvider.get();
    String adUnitId = AdUnitIdFactory.provide(adConfigModule);
    AdViewState adViewState = new AdViewState(adTarget, adSession, clickEmitter, errorEmitter, adUnitId);
    Context context = parent.appContextProvider.get();
    AdViewConfig viewConfig = adViewModule.viewConfig;
    ViewabilityTracker viewabilityTracker = viewabilityTrackerProvider.get();
    TaskExecutor executor = AdExecutors.defaultExecutor;
    // The view listener set holds only the viewability tracker, paired with
    // AdExecutors.defaultExecutor rather than a provider-supplied executor.
    ListenerPair listenerPair = new ListenerPair<>(viewabilityTracker, executor);
    Utils.checkNotNull(listenerPair, "Cannot return null from a non-@Nullable @Provides method");
    SingletonSet listeners = SingletonSet.of(listenerPair);
    ViewListenerEmitter viewListenerEmitter = new ViewListenerEmitter(listeners);
    // Read directly from the module and checked for null, like the listener pair above.
    AdViewEventHandler viewEventHandler = adViewModule.viewEventHandler;
    Utils.checkNotNull(viewEventHandler, "Cannot return null from a non-@Nullable @Provides method");
    VideoEventBridge videoEventBridge = videoEventBridgeProvider.get();
    EventRecorder eventRecorder = parent.root.eventRecorderProvider.get();
    return new AdViewPresenter(adViewState, context, viewConfig, viewListenerEmitter, viewEventHandler, videoEventBridge, eventRecorder);
  }

  @Override
  public final ClickEmitter clickEmitter() {
    return clickEmitterProvider.get();
  }

  @Override
  public final AdLoadEmitter adLoadEmitter() {
    return adLoadEmitterProvider.get();
  }

  @Override
  public final ImpressionEmitter impressionEmitter() {
    return impressionEmitterProvider.get();
  }

  /**
   * Returns the controller from the last provider the constructor built.
   */
  @Override
  public final AdController adController() {
    return adControllerProvider.get();
  }
}
