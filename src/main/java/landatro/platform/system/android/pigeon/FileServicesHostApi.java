/*
 * Connects Dart calls to a Java FileServicesHostApiHandler: setUp creates one BasicMessageChannel
 * per operation, every one using the codec from getMessageCodec, and either installs a handler on
 * it or clears it. Each handler reads its positional argument list, casts every entry to the
 * expected type, builds a per-call callback around a fresh reply list and the channel's reply, and
 * passes both to the matching api method. Dart gets its answer only when the api calls success or
 * error on that callback, which the callback classes turn into a one-element list or a wrapped
 * error. Calling setUp with a null api detaches every handler.
 */
package landatro.platform.system.android.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Registers the Pigeon message handlers of the FileServicesHostApi channels. */
public abstract class FileServicesHostApi {
  /**
   * Every channel below is built with this one codec. The custom types cast from the arguments,
   * such as PlatformDownloadTask and PlatformJob, decode only if the Dart side encodes with a matching
   * codec.
   */
  public static MessageCodec<Object> getMessageCodec() {
    // Returns the same singleton on each call, so all channels encode and decode through one codec
    // object.
    return Android.FileServicesCodec.INSTANCE;
  }

  /** Sets up `api` to handle messages through the `binaryMessenger`; a null `api` removes the handlers. */
  public static void setUp(BinaryMessenger binaryMessenger, Android.FileServicesHostApiHandler api) {
    {
      // The channel name is the fixed prefix plus the method name; the Dart side must send on
      // exactly this string, or its message finds no handler here.
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.getMetadataById", getMessageCodec());
      // A non-null api gets a handler; null takes the else branch, which unregisters any handler
      // an earlier setUp left on this messenger and name.
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              // A new list per message, so repeated or overlapping calls never share reply state;
              // the callback fills it on success.
              ArrayList<Object> wrapped = new ArrayList<>();
              // The message is the Dart argument list, read by fixed position, so index 0 is the
              // first Dart argument. A message that is not an ArrayList throws ClassCastException
              // before the api is called, and this handler sends no reply.
              ArrayList<Object> args = (ArrayList<Object>) message;
              String id = (String) args.get(0);
              // The callback owns this call's list and reply; the handler itself never replies, so
              // the answer goes out only when the api calls success or error on it.
              Android.ObjectResult callback = new MetadataByIdCallback(wrapped, reply);
              api.getMetadataById(id, callback);
            });
      } else {
        // Every block below clears its handler the same way when api is null.
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.getMetadataByContentId", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // Arguments are read by position: ["books", "abc"] gives contentSource "books" and
              // searchTerm "abc"; both are Strings, so a swapped order on the Dart side goes
              // through unnoticed.
              String contentSource = (String) args.get(0);
              String searchTerm = (String) args.get(1);
              Android.ObjectResult callback = new MetadataByContentIdCallback(wrapped, reply);
              api.getMetadataByContentId(contentSource, searchTerm, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.getMetadata", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              // getMetadata takes no arguments: the message is never read, so anything the Dart
              // side sends is ignored.
              ArrayList<Object> wrapped = new ArrayList<>();
              Android.ObjectReply callback = new MetadataCallback(wrapped, reply);
              api.getMetadata(callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.newId", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              // Like getMetadata, newId ignores the message contents.
              ArrayList<Object> wrapped = new ArrayList<>();
              Android.ObjectReply callback = new NewIdCallback(wrapped, reply);
              api.newId(callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.isVerified", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // A missing element throws IndexOutOfBoundsException; a null element casts to a null
              // String and is passed on unchanged.
              String contentId = (String) args.get(0);
              Android.ObjectReply callback = new VerifiedCallback(wrapped, reply);
              api.isVerified(contentId, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.verify", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String contentId = (String) args.get(0);
              // The cast is unchecked: only the outer List is checked, so a list holding
              // non-String items reaches the api and fails only where an element is read as a
              // String.
              List<String> invalidFileUrls = (List<String>) args.get(1);
              // Boolean stays boxed, so a null from Dart reaches the api as null instead of
              // failing here.
              Boolean deleteInvalidFilesFromDevice = (Boolean) args.get(2);
              Android.ObjectReply callback = new VerifyCallback(wrapped, reply);
              api.verify(contentId, invalidFileUrls, deleteInvalidFilesFromDevice, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.addMetadataRequest", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // The cast expects the codec to have produced a PlatformDownloadTask at index 0; any
              // other object throws ClassCastException and the api is not called.
              Android.PlatformDownloadTask metadataRequest = (Android.PlatformDownloadTask) args.get(0);
              Android.ObjectReply callback = new AddMetadataRequestCallback(wrapped, reply);
              api.addMetadataRequest(metadataRequest, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.addMetadata", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // addMetadata reads eleven arguments at indexes 0 to 10 in this exact order; a list
              // of only ten entries throws IndexOutOfBoundsException at args.get(10).
              String localId = (String) args.get(0);
              String remoteId = (String) args.get(1);
              String url = (String) args.get(2);
              String contentId = (String) args.get(3);
              String contentType = (String) args.get(4);
              String contentSource = (String) args.get(5);
              // Unchecked like the verify list: keys and values are not checked to be Strings
              // until the api reads them.
              Map<String, String> files = (Map<String, String>) args.get(6);
              Boolean autoDownloadEnable = (Boolean) args.get(7);
              Boolean autoDownloadWifiOnly = (Boolean) args.get(8);
              // Indexes 9 and 10 both hold PlatformJob objects, so swapping onFileReady and
              // onFileDeleted on the Dart side passes the casts and reaches the api reversed.
              Android.PlatformJob onFileReady = (Android.PlatformJob) args.get(9);
              Android.PlatformJob onFileDeleted = (Android.PlatformJob) args.get(10);
              Android.ObjectReply callback = new AddMetadataCallback(wrapped, reply);
              api.addMetadata(localId, remoteId, url, contentId, contentType, contentSource, files, autoDownloadEnable, autoDownloadWifiOnly, onFileReady, onFileDeleted, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.scheduleDownload", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String metadataId = (String) args.get(0);
              // onWifi and allNetwork are separate Booleans; nothing here checks how they combine,
              // so any pair, nulls included, goes straight to the api.
              Boolean onWifi = (Boolean) args.get(1);
              Boolean allNetwork = (Boolean) args.get(2);
              // scheduleDownload returns no value, so ScheduleDownloadCallback answers success
              // with [null].
              Android.VoidReply callback = new ScheduleDownloadCallback(wrapped, reply);
              api.scheduleDownload(metadataId, onWifi, allNetwork, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.startDownload", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String metadataId = (String) args.get(0);
              Android.VoidReply callback = new StartDownloadCallback(wrapped, reply);
              api.startDownload(metadataId, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.clearErrored", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String metadataId = (String) args.get(0);
              // clearErrored is the only metadataId-based call here that also takes a url, at
              // index 1.
              String url = (String) args.get(1);
              Android.VoidReply callback = new ClearErroredCallback(wrapped, reply);
              api.clearErrored(metadataId, url, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.clearReady", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String metadataId = (String) args.get(0);
              Android.VoidReply callback = new ClearReadyCallback(wrapped, reply);
              api.clearReady(metadataId, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.delete", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String metadataId = (String) args.get(0);
              Android.VoidReply callback = new DeleteCallback(wrapped, reply);
              api.delete(metadataId, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.getFilesByContentType", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String contentType = (String) args.get(0);
              Android.ObjectReply callback = new FilesByContentTypeCallback(wrapped, reply);
              api.getFilesByContentType(contentType, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.getFileByContentId", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              // localId comes before contentId; both are Strings, so a reversed order is not
              // detected here.
              String localId = (String) args.get(0);
              String contentId = (String) args.get(1);
              Android.ObjectResult callback = new FileByContentIdCallback(wrapped, reply);
              api.getFileByContentId(localId, contentId, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.getLocalFiles", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String contentId = (String) args.get(0);
              Android.ObjectReply callback = new LocalFilesCallback(wrapped, reply);
              api.getLocalFiles(contentId, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.getLocalFileDirectory", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String contentId = (String) args.get(0);
              // This callback replies with a String, whereas getLocalFiles above replies with a
              // List through LocalFilesCallback.
              Android.ObjectResult callback = new LocalFileDirectoryCallback(wrapped, reply);
              api.getLocalFileDirectory(contentId, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.isContentIdActive", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String contentId = (String) args.get(0);
              // state is forwarded as a plain String; no allowed values are checked here.
              String state = (String) args.get(1);
              Android.ObjectReply callback = new ContentIdActiveCallback(wrapped, reply);
              api.isContentIdActive(contentId, state, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.compressImageToJpeg", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String sourceFilePath = (String) args.get(0);
              // Cast to Number rather than Long, so an integer decoded as Integer or as Long is
              // accepted alike, as is any other Number subclass.
              Number targetWidth = (Number) args.get(1);
              Android.VoidReply callback = new CompressImageCallback(wrapped, reply);
              // longValue widens the number, e.g. Integer 1080 becomes 1080L; the null check
              // passes a null width through as null instead of throwing NullPointerException.
              api.compressImageToJpeg(sourceFilePath, (targetWidth == null) ? null : targetWidth.longValue(), callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.cropImageToJpeg", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String sourceFilePath = (String) args.get(0);
              // targetWidth, targetHeight, left, top and quality sit at indexes 1 to 5, all read
              // as Numbers the same way as in compressImageToJpeg.
              Number targetWidth = (Number) args.get(1);
              Number targetHeight = (Number) args.get(2);
              Number left = (Number) args.get(3);
              Number top = (Number) args.get(4);
              Number quality = (Number) args.get(5);
              Android.VoidReply callback = new CropImageCallback(wrapped, reply);
              // Each Number is converted on its own, so any one may be null: width 800, height
              // null, left 0, top 0 and quality 90 reach the api as 800L, null, 0L, 0L and 90L.
              api.cropImageToJpeg(sourceFilePath, (targetWidth == null) ? null : targetWidth.longValue(), (targetHeight == null) ? null : targetHeight.longValue(), (left == null) ? null : left.longValue(), (top == null) ? null : top.longValue(), (quality == null) ? null : quality.longValue(), callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.platform_system.FileServicesHostApi.addImageToMediaStore", getMessageCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              ArrayList<Object> args = (ArrayList<Object>) message;
              String filePath = (String) args.get(0);
              // AddImageToMediaStoreCallback casts the eventual result to String before replying.
              Android.ObjectResult callback = new AddImageToMediaStoreCallback(wrapped, reply);
              api.addImageToMediaStore(filePath, callback);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
