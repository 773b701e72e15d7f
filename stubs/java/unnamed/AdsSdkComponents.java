// Stands in for the ads SDK (no ad network here): its components, modules and lifecycle bases.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.util.Set;

abstract class AdComponent {
  abstract AdEventEmitters eventEmitters();

  abstract AdViewPresenter adViewPresenter();

  abstract ClickEmitter clickEmitter();

  abstract AdLoadEmitter adLoadEmitter();

  abstract ImpressionEmitter impressionEmitter();

  abstract AdController adController();
}

/** App-wide providers that each ad's component builds on. */
final class ParentComponent {
  RootComponent root;
  InstanceProvider<Context> contextProvider, appContextProvider;
  InstanceProvider<?> eventTrackerProvider, adLoadMonitorProvider, adStateProvider;
  InstanceProvider<?> clockProvider, activityProvider, windowProvider;
  InstanceProvider<Set<ListenerPair<ClickListener>>> globalClickListeners, sdkClickListeners;
  InstanceProvider<ListenerPair<ImpressionListener>> globalImpressionListener, sdkImpressionListener;
  InstanceProvider<Set<ListenerPair<ImpressionListener>>> globalImpressionListeners, sdkImpressionListeners;
  InstanceProvider<ListenerPair<AdStateListener>> globalAdStateListener, sdkAdStateListener;
  InstanceProvider<Set<ListenerPair<AdStateListener>>> globalAdStateListeners, sdkAdStateListeners;
  InstanceProvider<ListenerPair<AdLoadListener>> globalAdLoadListener, sdkAdLoadListener;
  InstanceProvider<Set<ListenerPair<AdLoadListener>>> globalAdLoadListeners, sdkAdLoadListeners;
  InstanceProvider<Set<ListenerPair<OverlayListener>>> overlayListeners;
  InstanceProvider<ListenerPair<ErrorListener>> globalErrorListener, sdkErrorListener, mediationErrorListener, requestErrorListener;
  InstanceProvider<Set<ListenerPair<ErrorListener>>> globalErrorListeners, sdkErrorListeners, mediationErrorListeners;
  InstanceProvider<Set<ListenerPair<VideoListener>>> videoListeners;
  InstanceProvider<Set<ListenerPair<VideoPlayback.Callback>>> videoCallbacks;
  InstanceProvider<Set<ListenerPair<RewardListener>>> rewardListeners;
  InstanceProvider<Set<ListenerPair<MetadataListener>>> metadataListeners;

  static InstanceProvider<?> getClockProvider(ParentComponent parent) {
    return parent.clockProvider;
  }

  static InstanceProvider<?> getActivityProvider(ParentComponent parent) {
    return parent.activityProvider;
  }

  static InstanceProvider<?> getWindowProvider(ParentComponent parent) {
    return parent.windowProvider;
  }
}

/** Device, executor and cache services shared by all ads. */
final class RootComponent {
  InstanceProvider<DeviceInfo> deviceInfoProvider;
  InstanceProvider<EventRecorder> eventRecorderProvider;
  InstanceProvider<?> cacheManagerProvider, backgroundExecutorProvider, timerProvider;
  InstanceProvider<?> windowManagerProvider, packageInfoProvider;
}

final class AdConfigModule {}

final class AdViewModule {
  AdViewConfig viewConfig;
  AdViewEventHandler viewEventHandler;
}

final class AdSettingsModule {}

final class PlatformInfoModule {}

final class RequestModule {}

final class ViewClickModule {}

final class VideoModule {}

final class ConfigModule {}

final class AdEventEmitters {
  final AdLoadEmitter adLoad;
  final ImpressionEmitter impression;
  final AdStateEmitter adState;
  final ErrorEmitter error;
  final Object eventTracker;
  final VideoEmitter video;
  final VideoCallbackEmitter videoCallback;

  AdEventEmitters(AdLoadEmitter adLoad, ImpressionEmitter impression, AdStateEmitter adState, ErrorEmitter error, Object eventTracker, VideoEmitter video, VideoCallbackEmitter videoCallback) {
    this.adLoad = adLoad;
    this.impression = impression;
    this.adState = adState;
    this.error = error;
    this.eventTracker = eventTracker;
    this.video = video;
    this.videoCallback = videoCallback;
  }
}

final class AdViewState {
  final AdTarget target;
  final AdSession session;
  final ClickEmitter clickEmitter;
  final ErrorEmitter errorEmitter;
  final String adUnitId;

  AdViewState(AdTarget target, AdSession session, ClickEmitter clickEmitter, ErrorEmitter errorEmitter, String adUnitId) {
    this.target = target;
    this.session = session;
    this.clickEmitter = clickEmitter;
    this.errorEmitter = errorEmitter;
    this.adUnitId = adUnitId;
  }
}

final class AdViewPresenter {
  final AdViewState state;
  final Context context;
  final AdViewConfig config;
  final ViewListenerEmitter viewListeners;
  final AdViewEventHandler eventHandler;
  final VideoEventBridge videoBridge;
  final EventRecorder recorder;

  AdViewPresenter(AdViewState state, Context context, AdViewConfig config, ViewListenerEmitter viewListeners, AdViewEventHandler eventHandler, VideoEventBridge videoBridge, EventRecorder recorder) {
    this.state = state;
    this.context = context;
    this.config = config;
    this.viewListeners = viewListeners;
    this.eventHandler = eventHandler;
    this.videoBridge = videoBridge;
    this.recorder = recorder;
  }
}

final class ViewListenerEmitter {
  final SingletonSet listeners;

  ViewListenerEmitter(SingletonSet listeners) {
    this.listeners = listeners;
  }
}

final class AdViewEventHandler {}

final class ObjectWrapper {}

abstract class LifecycleDelegate {
  abstract void onCreate(Bundle savedState);

  abstract boolean onBackPressed();

  abstract void onPause();

  abstract void onResume();

  abstract void onSaveInstanceState(Bundle outState);

  abstract void onStop();

  abstract void onDestroy();

  abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  abstract void onRestart();

  abstract void onStart();

  abstract void onPostCreate();

  abstract void onNewIntent();

  abstract void onAdDataReady(ObjectWrapper wrapper);
}

class ActivityController {
  final Activity activity;

  ActivityController(Activity activity) {
    this.activity = activity;
  }
}
