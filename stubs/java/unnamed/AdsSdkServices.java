// Stands in for the ads SDK (no ad network here): its registries, requests, parcel helpers and
// service connection.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Parcel layout read here: an object header (one int, the byte size of the fields after it), then
 * fields, each a header int (field id in the low 16 bits, byte size in the high 16 bits) and
 * its value.
 */
class Utils {
  static <T> T checkNotNull(T value, String message) {
    if (value == null) throw new NullPointerException(message);
    return value;
  }

  /** Reads the object header; gives the data position where the object's fields end. */
  static int validateObjectHeader(Parcel parcel) {
    int size = parcel.readInt();
    int end = parcel.dataPosition() + size;
    if (size < 0 || end > parcel.dataSize()) throw new BadParcelableException("Bad object size " + size);
    return end;
  }

  static int fieldSize(int header) {
    return header >>> 16;
  }

  static boolean readBoolean(Parcel parcel, int header) {
    int end = parcel.dataPosition() + fieldSize(header);
    boolean value = parcel.readInt() != 0;
    parcel.setDataPosition(end);
    return value;
  }

  static IBinder readBinder(Parcel parcel, int header) {
    int size = fieldSize(header);
    if (size == 0) return null;
    int end = parcel.dataPosition() + size;
    IBinder binder = parcel.readStrongBinder();
    parcel.setDataPosition(end);
    return binder;
  }

  static void skipUnknownField(Parcel parcel, int header) {
    parcel.setDataPosition(parcel.dataPosition() + fieldSize(header));
  }

  static void ensureAtEnd(Parcel parcel, int end) {
    if (parcel.dataPosition() != end) throw new BadParcelableException("Read past the object's end " + end);
  }
}

final class SdkUtil extends Utils {
  static void logError(String message, Throwable error) {
    Log.e("AdsSdk", message, error);
  }

  static int readHeader(Parcel parcel) {
    return validateObjectHeader(parcel);
  }

  static void skipField(Parcel parcel, int header) {
    skipUnknownField(parcel, header);
  }

  static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int size = fieldSize(header);
    if (size == 0) return null;
    int end = parcel.dataPosition() + size;
    T value = creator.createFromParcel(parcel);
    parcel.setDataPosition(end);
    return value;
  }
}

final class ServiceRegistry {
  static ServiceRegistry instance = new ServiceRegistry();
  AdReporter adReporter;
  ActivityLauncher activityLauncher;
  SignalCollector signalCollector;
  ConfigStore configStore;
  RuntimeInfo runtimeInfo;

  interface AdReporter {
    void report(Context context, String versionInfo, String requestJson, String adUnitId);
  }

  interface ActivityLauncher {
    /** Whether the overlay could be shown. */
    boolean launch(Activity activity, Object overlay, Object extras);
  }

  interface SignalCollector {
    Object collect(Context context);
  }
}

final class RuntimeInfo {
  static String newRequestId() {
    return UUID.randomUUID().toString();
  }
}

final class ConfigStore {}

final class Flag<T> {}

final class Flags {
  static final Flag<Boolean> CLIENT_SIGNALS_ENABLED = new Flag<>();
}

final class FlagRegistry {
  static FlagRegistry instance = new FlagRegistry();
  final Map<Flag<?>, Boolean> values = new HashMap<>();
}

interface SignalSource<T> {
  PendingResult<T> produce();
}

final class ClientSignals {
  final Object signals;

  ClientSignals(Object signals) {
    this.signals = signals;
  }
}

interface AdResponseHandler {
  void loadAdInfo();
}

interface ParamsApplier {
  void apply(Object params);
}

final class AdConfig {
  String versionInfo;
}

final class AdRequestInfo {
  JSONObject requestJson;
}

final class AdResponseInfo {
  String adUnitId;
}

final class AdRequestConfig {
  final String requestId;
  final DeviceInfo deviceInfo;
  final String type;
  final JSONObject json;
  final boolean isNative;

  AdRequestConfig(String requestId, DeviceInfo deviceInfo, String type, JSONObject json, boolean isNative) {
    this.requestId = requestId;
    this.deviceInfo = deviceInfo;
    this.type = type;
    this.json = json;
    this.isNative = isNative;
  }
}

final class ConnectionInfo {
  final boolean flag;
  final IBinder first, second;

  ConnectionInfo(boolean flag, IBinder first, IBinder second) {
    this.flag = flag;
    this.first = first;
    this.second = second;
  }
}

final class FileDescriptorHolder {
  final ParcelFileDescriptor descriptor;

  FileDescriptorHolder(ParcelFileDescriptor descriptor) {
    this.descriptor = descriptor;
  }
}

final class ApiClient {
  interface FailureListener {
    void onFailure(ConnectionStatus status);
  }
}

final class ConnectionStatus {}

final class ServiceConnector {
  final Object lock = new Object();
  Object service;
  Object client;
}
