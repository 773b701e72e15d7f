// Stands in for the ads SDK (no ad network here): the plain products, emitters and listener
// kinds that an ad's object graph passes around.
package unnamed;

final class AdCache {}
final class AdSession {}
final class RequestTracker {}
final class CachedRequestHandler {}
final class RequestManager {}
final class AdViewConfig {}
final class ViewClickHandler {}
final class AdTarget {}
final class AdMonitor {}
final class ImpressionTracker {}
final class AdWebView {}
final class ViewabilityTracker {}
final class OverlayMonitor {}
final class AdActivityTracker {}
final class VideoEventBridge {}
final class ClickTracker {}
final class VideoAppEventBridge {}
final class PlatformInfo {}
final class AdSettings {}
final class AdController {}
final class DeviceInfo {}
final class EventRecorder {}

final class ClickEmitter {}
final class ImpressionEmitter {}
final class AdStateEmitter {}
final class AdLoadEmitter {}
final class OverlayEmitter {}
final class ErrorEmitter {}
final class VideoEmitter {}
final class VideoCallbackEmitter {}
final class AppEventEmitter {}
final class RewardEmitter {}
final class MetadataEmitter {}

interface ClickListener {}
interface AdStateListener {}
interface ImpressionListener {}
interface AdLoadListener {}
interface OverlayListener {}
interface ErrorListener {}
interface VideoListener {}
interface AppEventListener {}
interface RewardListener {}
interface MetadataListener {}

final class VideoPlayback {
  interface Callback {}
}
