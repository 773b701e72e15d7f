// Stands in for the ads SDK (no ad network here): the factories of an ad's object graph. Each
// makes a new plain product on each get(); the inputs the graph hands them are not needed.
package unnamed;

import android.view.View;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONObject;

final class AdCacheFactory extends ProductFactory<AdCache> { AdCacheFactory(Object... in) { super(AdCache::new); } }
final class AdJsonFactory extends ProductFactory<JSONObject> { AdJsonFactory(Object... in) { super(JSONObject::new); } }
final class RequestTrackerFactory extends ProductFactory<RequestTracker> { RequestTrackerFactory(Object... in) { super(RequestTracker::new); } }
final class CachedRequestHandlerFactory extends ProductFactory<CachedRequestHandler> { CachedRequestHandlerFactory(Object... in) { super(CachedRequestHandler::new); } }
final class RequestClickListenersFactory extends ProductFactory<Set<ListenerPair<ClickListener>>> { RequestClickListenersFactory(Object... in) { super(HashSet::new); } }
final class ClickEmitterFactory extends ProductFactory<ClickEmitter> { ClickEmitterFactory(Object... in) { super(ClickEmitter::new); } }
final class AdMonitorFactory extends ProductFactory<AdMonitor> { AdMonitorFactory(Object... in) { super(AdMonitor::new); } }
final class RequestImpressionListenersFactory extends ProductFactory<Set<ListenerPair<ImpressionListener>>> { RequestImpressionListenersFactory(Object... in) { super(HashSet::new); } }
final class ImpressionEmitterFactory extends ProductFactory<ImpressionEmitter> { ImpressionEmitterFactory(Object... in) { super(ImpressionEmitter::new); } }
final class AdStateEmitterFactory extends ProductFactory<AdStateEmitter> { AdStateEmitterFactory(Object... in) { super(AdStateEmitter::new); } }
final class AdLoadEmitterFactory extends ProductFactory<AdLoadEmitter> { AdLoadEmitterFactory(Object... in) { super(AdLoadEmitter::new); } }
final class OverlayMonitorFactory extends ProductFactory<OverlayMonitor> { OverlayMonitorFactory(Object... in) { super(OverlayMonitor::new); } }
final class OverlayEmitterFactory extends ProductFactory<OverlayEmitter> { OverlayEmitterFactory(Object... in) { super(OverlayEmitter::new); } }
final class ErrorEmitterFactory extends ProductFactory<ErrorEmitter> { ErrorEmitterFactory(Object... in) { super(ErrorEmitter::new); } }
final class VideoEventBridgeFactory extends ProductFactory<VideoEventBridge> { VideoEventBridgeFactory(Object... in) { super(VideoEventBridge::new); } }
final class VideoEmitterFactory extends ProductFactory<VideoEmitter> { VideoEmitterFactory(Object... in) { super(VideoEmitter::new); } }
final class VideoCallbackEmitterFactory extends ProductFactory<VideoCallbackEmitter> { VideoCallbackEmitterFactory(Object... in) { super(VideoCallbackEmitter::new); } }
final class RequestRewardListenersFactory extends ProductFactory<Set<ListenerPair<RewardListener>>> { RequestRewardListenersFactory(Object... in) { super(HashSet::new); } }
final class RewardEmitterFactory extends ProductFactory<RewardEmitter> { RewardEmitterFactory(Object... in) { super(RewardEmitter::new); } }
final class AdSettingsFactory extends ProductFactory<AdSettings> { AdSettingsFactory(Object... in) { super(AdSettings::new); } }
final class MetadataEmitterFactory extends ProductFactory<MetadataEmitter> { MetadataEmitterFactory(Object... in) { super(MetadataEmitter::new); } }
final class ViewClickHandlerFactory extends ProductFactory<ViewClickHandler> { ViewClickHandlerFactory(Object... in) { super(ViewClickHandler::new); } }
final class ViewClickListenerFactory extends ProductFactory<ListenerPair<ClickListener>> { ViewClickListenerFactory(Object... in) { super(() -> new ListenerPair<>(null, null)); } }
final class MonitorAdStateListenerFactory extends ProductFactory<ListenerPair<AdStateListener>> { MonitorAdStateListenerFactory(Object... in) { super(() -> new ListenerPair<>(null, null)); } }
final class MonitorImpressionListenerFactory extends ProductFactory<ListenerPair<ImpressionListener>> { MonitorImpressionListenerFactory(Object... in) { super(() -> new ListenerPair<>(null, null)); } }
final class MonitorAdLoadListenerFactory extends ProductFactory<ListenerPair<AdLoadListener>> { MonitorAdLoadListenerFactory(Object... in) { super(() -> new ListenerPair<>(null, null)); } }
final class OverlayListenerFactory extends ProductFactory<ListenerPair<OverlayListener>> { OverlayListenerFactory(Object... in) { super(() -> new ListenerPair<>(null, null)); } }
final class MonitorErrorListenerFactory extends ProductFactory<ListenerPair<ErrorListener>> { MonitorErrorListenerFactory(Object... in) { super(() -> new ListenerPair<>(null, null)); } }
final class VideoListenerFactory extends ProductFactory<ListenerPair<VideoListener>> { VideoListenerFactory(Object... in) { super(() -> new ListenerPair<>(null, null)); } }

final class AdSessionFactory extends ProductFactory<AdSession> {
  AdSessionFactory(AdConfigModule module) { super(AdSession::new); }
  static AdSession provide(AdConfigModule module) { return new AdSession(); }
}

final class AdTargetFactory extends ProductFactory<AdTarget> {
  AdTargetFactory(AdConfigModule module) { super(AdTarget::new); }
  static AdTarget provide(AdConfigModule module) { return new AdTarget(); }
}

/** No ad unit id is configured here. */
final class AdUnitIdFactory { static String provide(AdConfigModule module) { return null; } }

final class RequestManagerFactory { static InstanceProvider<RequestManager> create(Object... in) { return RequestManager::new; } }
final class ImpressionTrackerFactory { static InstanceProvider<ImpressionTracker> create(Object... in) { return ImpressionTracker::new; } }
final class ViewabilityTrackerFactory { static InstanceProvider<ViewabilityTracker> create(Object... in) { return ViewabilityTracker::new; } }
final class AdActivityTrackerFactory { static InstanceProvider<AdActivityTracker> create(Object... in) { return AdActivityTracker::new; } }
final class RequestVideoListenersFactory { static InstanceProvider<Set<ListenerPair<VideoListener>>> create(Object... in) { return HashSet::new; } }
final class ClickTrackerFactory { static InstanceProvider<ClickTracker> create(Object... in) { return ClickTracker::new; } }
final class AppEventEmitterFactory { static InstanceProvider<AppEventEmitter> create(Object... in) { return AppEventEmitter::new; } }
final class VideoAppEventBridgeFactory { static InstanceProvider<VideoAppEventBridge> create(Object... in) { return VideoAppEventBridge::new; } }
final class PlatformInfoFactory { static InstanceProvider<PlatformInfo> create(Object... in) { return PlatformInfo::new; } }
final class AdControllerFactory { static InstanceProvider<AdController> create(Object... in) { return AdController::new; } }
final class AdViewConfigFactory { static InstanceProvider<AdViewConfig> create(Object... in) { return AdViewConfig::new; } }
final class ImpressionTrackerListenersFactory { static InstanceProvider<Set<ListenerPair<AdStateListener>>> create(Object... in) { return HashSet::new; } }
final class AdWebViewFactory { static InstanceProvider<AdWebView> create(Object... in) { return AdWebView::new; } }
/** No ad view is shown here. */
final class AdViewFactory { static InstanceProvider<View> create(Object... in) { return () -> null; } }
final class ViewabilityListenerFactory { static InstanceProvider<ListenerPair<AdStateListener>> create(Object... in) { return () -> new ListenerPair<>(null, null); } }
final class ActivityErrorListenerFactory { static InstanceProvider<ListenerPair<ErrorListener>> create(Object... in) { return () -> new ListenerPair<>(null, null); } }
final class ViewErrorListenerFactory { static InstanceProvider<ListenerPair<ErrorListener>> create(Object... in) { return () -> new ListenerPair<>(null, null); } }
final class ActivityVideoListenerFactory { static InstanceProvider<ListenerPair<VideoListener>> create(Object... in) { return () -> new ListenerPair<>(null, null); } }
final class ClickTrackerListenersFactory { static InstanceProvider<Set<ListenerPair<AppEventListener>>> create(Object... in) { return HashSet::new; } }
final class MetadataListenerFactory { static InstanceProvider<ListenerPair<MetadataListener>> create(Object... in) { return () -> new ListenerPair<>(null, null); } }
