/*
 * Serves the Flutter network host API. Requests go through Cronet once the provider is installed
 * and a shared engine is built; until then, and always for PATCH, they go through
 * HttpURLConnection. The engine and the availability and install flags are static, so every
 * instance shares them, and engineLock serialises building and resetting the engine.
 * initialize(binding) registers the API and starts the provider install once per process. The
 * install callback and initialize(userAgent) both try to build the engine. Both request paths
 * buffer the whole body and reply through the base class's posting helpers.
 */
package app.network.cronet;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.activity.HostApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataProviders;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

import com.google.android.gms.net.CronetProviderInstaller;
import com.google.android.gms.tasks.Task;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.NetworkHostApiSetup;

/**
 * Performs network requests using the Cronet engine when it is available.
 * If Cronet is not available, the default HttpURLConnection implementation
 * is used.
 */
public class CronetNetworkHttp extends HostApi implements Android.NetworkHostApiHandler {
	public static final Object engineLock = new Object();
	/**
	 * Threads from this pool run every Cronet request callback.
	 */
	public static final ExecutorService callbackExecutor = Executors.newCachedThreadPool();
	public static CronetEngine engine;
	/**
	 * Set by the install callback and read inside initEngine under the lock.
	 */
	public static boolean cronetAvailable;
	/**
	 * Volatile so the flag set in initialize is seen on the threads that later call initEngine.
	 */
	public static volatile boolean installStarted;
	/**
	 * Stays null until initialize(String) runs; while null, neither request path adds a User-Agent
	 * header.
	 */
	public String userAgent;

	/**
	 * Deletes children before their directory, because File.delete fails on a non-empty directory.
	 * A null listing is skipped, and failed deletes are ignored.
	 */
	public static void deleteRecursively(File path) {
		if (path.isDirectory()) {
			File[] entries = path.listFiles();
			if (entries != null) {
				for (File child : entries) {
					deleteRecursively(child);
				}
			}
		}

		path.delete();
	}

	public static CronetEngine getEngine() {
		return engine;
	}

	/**
	 * Any method without a case throws. executeCronetRequest turns that into reply.error, while
	 * executeHttpConnection rethrows it to its caller.
	 */
	public static String toHttpMethodName(final Android.PlatformHttpMethod method) {
		return switch (method) {
			case GET -> "GET";
			case PUT -> "PUT";
			case PATCH -> "PATCH";
			case POST -> "POST";
			case DELETE -> "DELETE";
			default -> throw new RuntimeException("Unsupported method: " + method);
		};
	}

	/**
	 * Builds the engine only when installation has started, Cronet reported available, and no
	 * engine exists. It is called from the status callback, initialize and resetEngine, so whichever
	 * call meets all conditions first creates it. The disk cache is 10485760 bytes, which is 10
	 * MiB, stored under cacheDir/.cronet.
	 */
	public static void initEngine(final Context context) {
		synchronized (engineLock) {
			if (!installStarted || !cronetAvailable || engine != null || context == null) {
				return;
			}

			File dir = new File(context.getCacheDir(), ".cronet");
			if (!dir.exists()) {
				dir.mkdirs();
			}

			engine = new CronetEngine.Builder(context)
					.setStoragePath(dir.getAbsolutePath())
					.enableBrotli(true)
					.enableHttp2(true)
					.enableQuic(true)
					.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK, 10485760L)
					.build();
		}
	}

	/**
	 * Runs when the provider install task completes. On failure cronetAvailable stays false, no
	 * engine is ever built, and every request uses HttpURLConnection.
	 */
	public final void handleCronetStatus(Task<Void> value) {
		cronetAvailable = value.isSuccessful();
		Log.i("NetworkHttp", "Cronet status: " + value.isSuccessful());
		if (!cronetAvailable) {
			SentryLogcatAdapter.e("NetworkHttp", "Cronet failed", value.getException());
		}
		initEngine(getContext());
	}

	@Override
	public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executor, Handler handler) {
		super.initialize(binding, executor, handler);
		NetworkHostApiSetup.setUp(binding.getBinaryMessenger(), this);
		// Because the flag is static, only the first instance to initialize starts the install.
		if (!installStarted) {
			installStarted = true;
			Log.i("NetworkHttp", "Trying to install cronet");
			// The status arrives later through handleCronetStatus; until then executeHttpRequest uses
			// HttpURLConnection.
			CronetProviderInstaller.installProvider(getContext()).addOnCompleteListener(this::handleCronetStatus);
		}
	}

	@Override
	public void release(FlutterPlugin.FlutterPluginBinding binding) {
		// Passing null removes this object as the API handler before the base class releases.
		NetworkHostApiSetup.setUp(binding.getBinaryMessenger(), null);
		super.release(binding);
	}

	@Override
	public void initialize(String userAgent) {
		this.userAgent = userAgent;
		Log.i("NetworkHttp", "User Agent: " + userAgent);
		// Does nothing unless the install has already reported success and no engine exists yet.
		initEngine(getContext());
	}

	/**
	 * Shuts the engine down and deletes its storage directory while holding the lock, so
	 * initEngine cannot rebuild in between. The finally block rebuilds even if deletion throws.
	 * Requests that arrive while engine is null take the HttpURLConnection path.
	 */
	public final void resetEngine() {
		synchronized (engineLock) {
			var context = getContext();
			try {
				Log.i("NetworkHttp", "shutting down engine to clear cache");
				if (engine != null) {
					engine.shutdown();
					engine = null;
				}
				deleteRecursively(new File(context.getCacheDir(), ".cronet"));
			} finally {
				initEngine(context);
			}
		}
	}

	@Override
	public void clearAllCache(Android.VoidReply result) {
		// Runs the reset through the base class's executeRunnable helper, together with the reply.
		executeRunnable(this::resetEngine, result);
	}

	@Override
	public void enableLogging() {
		var context = getContext();
		// The context is read on the calling thread, and the netlog start is queued; with no
		// engine it does nothing.
		queueRunnable(() -> startNetLog(context));
	}

	public static void startNetLog(Context context) {
		File netLog = new File(context.getCacheDir(), "cronet.log");
		if (engine != null) {
			// Passing true asks Cronet to log everything, including transmitted bytes; the log
			// goes to cronet.log in the cache directory.
			engine.startNetLogToFile(netLog.getAbsolutePath(), true);
		}
	}

	/**
	 * All three post helpers hand the runnable to postRunnable in the same way; only their names
	 * differ.
	 */
	public static void postSuccess(final CronetNetworkHttp networkHttp, final IoRunnable runnable) {
		networkHttp.postRunnable(runnable);
	}

	public static void postError(final CronetNetworkHttp networkHttp, final IoRunnable runnable) {
		networkHttp.postRunnable(runnable);
	}

	public static void postCancelled(final CronetNetworkHttp networkHttp, final IoRunnable ioRunnable) {
		networkHttp.postRunnable(ioRunnable);
	}

	@Override
	public void disableLogging() {
		if (engine != null) {
			engine.stopNetLog();
		}
	}

	@Override
	public void executeHttpRequest(Android.PlatformRequest request, Android.ObjectReply result) {
		// PATCH requests always go through HttpURLConnection
		boolean useCronet = engine != null && request.getMethod() != Android.PlatformHttpMethod.PATCH;
		// The engine is read without the lock, so a reset in progress sends requests to
		// HttpURLConnection.
		if (useCronet) {
			executeCronetRequest(request, result);
		} else {
			// The blocking connection runs through executeCallReply, which delivers the returned
			// response or the thrown error to the reply.
			executeCallReply(() -> CronetNetworkHttp.executePlatformRequest(request, userAgent), result);
		}
	}

	/**
	 * Stores a new header list with User-Agent appended back on the request, so the caller's
	 * request object changes.
	 */
	public static Android.HttpResponse executePlatformRequest(Android.PlatformRequest request, String userAgent) throws MalformedURLException, ProtocolException {
		// Added after the request's own headers, as on the Cronet path.
		if (userAgent != null) {
			List<Android.PlatformHeader> headers = new ArrayList<>(request.getHeaders());
			headers.add(new Android.PlatformHeader.PlatformHeaderBuilder().withName("User-Agent").withValue(userAgent).build());
			request.setHeaders(headers);
		}
		return executeHttpConnection(request);
	}

	public final void executeCronetRequest(Android.PlatformRequest platformRequest, Android.ObjectReply reply) {
		try {
			long start = System.currentTimeMillis();
			// Callbacks run on callbackExecutor, and the whole response body is buffered in memory.
			UrlRequest.Builder builder = CronetNetworkHttp.engine.newUrlRequestBuilder(platformRequest.getUrl(), new UrlRequest.Callback() {
				private final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				private final WritableByteChannel channel = Channels.newChannel(outputStream);
				// Marks a cancel started by redirect handling, so onCanceled does not send a
				// second reply.
				private boolean cancelled;

				@Override
				public void onRedirectReceived(
						final UrlRequest urlRequest,
						final UrlResponseInfo urlResponseInfo,
						final String newUrl
				) {
					// Retryable false means redirects are not followed: the request is cancelled,
					// and the 3xx status and headers go back as a success with an empty body. Null
					// or true follows the redirect.
					if (platformRequest.getRetryable() != null && !platformRequest.getRetryable()) {
						cancelled = true;
						urlRequest.cancel();
						onSucceeded(urlRequest, urlResponseInfo);
					} else {
						urlRequest.followRedirect();
					}
				}

				@Override
				public void onReadCompleted(
						UrlRequest request,
						UrlResponseInfo info,
						ByteBuffer byteBuffer
				) throws IOException {
					((Buffer) byteBuffer).flip();
					channel.write(byteBuffer);
					((Buffer) byteBuffer).clear();
					request.read(byteBuffer);
				}

				@Override
				public void onResponseStarted(UrlRequest urlRequest, UrlResponseInfo info) {
					// One 8192-byte direct buffer is allocated per response and reused for every
					// read.
					urlRequest.read(ByteBuffer.allocateDirect(0x2000));
				}

				@Override
				public void onCanceled(final UrlRequest request, final UrlResponseInfo info) {
					if (cancelled) return;
					postCancelled(CronetNetworkHttp.this, () -> reply.error(new Exception("cancelled")));
				}

				@Override
				public void onSucceeded(
						final UrlRequest urlRequest,
						final UrlResponseInfo info
				) {
					// The response is built before the streams are closed; closing a
					// ByteArrayOutputStream does not discard its bytes.
					byte[] bytes = outputStream.toByteArray();
					Android.HttpResponse response = new Android.HttpResponse.HttpResponseBuilder()
							.setBody(bytes)
							.setCode((long) info.getHttpStatusCode())
							.setHeaders(toHeaders(info.getAllHeaders())).build();
					try {
						outputStream.close();
						channel.close();
					} catch (IOException ignored) {
					}
					postSuccess(CronetNetworkHttp.this, () -> reply.success(response));
				}

				@Override
				public void onFailed(UrlRequest urlRequest, UrlResponseInfo info, CronetException exception) {
					SentryLogcatAdapter.e("NetworkHttp", "Failed request", exception);
					// A null info means no response arrived, so the caller gets an error.
					// Otherwise the status and headers, without a body, are sent as a success so
					// the caller can inspect the code.
					if (info == null) {
						postError(CronetNetworkHttp.this, () -> reply.error(exception));
					} else {
						Android.HttpResponse response = new Android.HttpResponse.HttpResponseBuilder()
								.setCode((long) info.getHttpStatusCode())
								.setHeaders(CronetNetworkHttp.toHeaders(info.getAllHeaders()))
								.build();
						postError(CronetNetworkHttp.this, () -> reply.success(response));
					}
					try {
						outputStream.close();
						channel.close();
					} catch (IOException ignored) {
					}
				}
			}, CronetNetworkHttp.callbackExecutor);
			// The request's own headers are added first, then User-Agent.
			for (Android.PlatformHeader header : platformRequest.getHeaders()) {
				builder.addHeader(header.getName(), header.getValue());
			}

			if (userAgent != null) {
				builder.addHeader("User-Agent", userAgent);
			}

			byte[] body = platformRequest.getBody();
			// An empty or null body sends no upload; otherwise the upload provider runs on the
			// base class executor.
			if (body != null && body.length > 0) {
				UploadDataProvider provider = UploadDataProviders.create(body);
				builder.setUploadDataProvider(provider, getExecutor());
			}

			builder.setHttpMethod(toHttpMethodName(platformRequest.getMethod()));

			// HIGH maps to Cronet's highest priority; any other value keeps the builder's default.
			switch (platformRequest.getPriority()) {
				case LOW -> builder.setPriority(UrlRequest.Builder.REQUEST_PRIORITY_LOW);
				case HIGH -> builder.setPriority(UrlRequest.Builder.REQUEST_PRIORITY_HIGHEST);
				case MEDIUM -> builder.setPriority(UrlRequest.Builder.REQUEST_PRIORITY_MEDIUM);
			}

			UrlRequest request = builder.build();
			request.start();
		} catch (Throwable t) {
			reply.error(t);
		}
	}

	/**
	 * Blocks the calling thread for the whole exchange and returns the fully buffered response.
	 */
	public static Android.HttpResponse executeHttpConnection(Android.PlatformRequest platformRequest) throws MalformedURLException, ProtocolException {
		try {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(platformRequest.getUrl()).openConnection();
				try {
					// Turns on response caching when it is not already the default.
					if (!connection.getDefaultUseCaches()) {
						connection.setDefaultUseCaches(true);
						connection.setUseCaches(true);
					}

					for (Android.PlatformHeader header : platformRequest.getHeaders()) {
						connection.addRequestProperty(header.getName(), header.getValue());
					}
					// Both connect and read time out after 30 seconds.
					connection.setConnectTimeout(30 * 1000);
					connection.setReadTimeout(30 * 1000);
					connection.setRequestMethod(toHttpMethodName(platformRequest.getMethod()));
					if (platformRequest.getRetryable() != null) {
						connection.setInstanceFollowRedirects(platformRequest.getRetryable());
					}

					// A GET never sends a body, even when one is set.
					if (platformRequest.getMethod() != Android.PlatformHttpMethod.GET) {
						byte[] body = platformRequest.getBody();
						if (body != null && body.length > 0) {
							connection.setDoOutput(true);
							try (OutputStream connectionOutputStream = connection.getOutputStream();
							     BufferedOutputStream outputStream = new BufferedOutputStream(connectionOutputStream)) {
								outputStream.write(body);
							}
						}
					}

					int responseCode = connection.getResponseCode();
					final byte[] bytes;
					// Only 2xx codes read the normal stream; others read the error stream, which
					// can be null and then yields an empty body.
					if (responseCode >= 200 && responseCode < 300) {
						bytes = CronetNetworkHttp.readAllBytes(connection.getInputStream());
					} else {
						bytes = CronetNetworkHttp.readAllBytes(connection.getErrorStream());
					}
					return new Android.HttpResponse.HttpResponseBuilder().setCode((long) responseCode)
							.setHeaders(CronetNetworkHttp.convertHeaders(connection.getHeaderFields()))
							.setBody(bytes)
							.build();
				} finally {
					// Disconnects after the body is read, and also when any earlier step throws.
					connection.disconnect();
				}
			} finally {
				Log.i("NetworkHttp", "Executing using platform : " + platformRequest.getUrl() + " ... complete");
			}
		} catch (Throwable t) {
			// I/O errors are passed on unchanged without being declared
			throw sneakyThrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static List<Android.PlatformHeader> toHeaders(Map<String, List<String>> headers) {
		return convertHeaders(headers);
	}

	/**
	 * Flattens the map into one header per value, so {"Set-Cookie": [a, b]} gives two headers.
	 * Null keys, which HttpURLConnection uses for the status line, are skipped.
	 */
	public static List<Android.PlatformHeader> convertHeaders(Map<String, List<String>> headerFields) {
		List<Android.PlatformHeader> headers = new ArrayList<>();
		if (headerFields != null) {
			for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
				if (entry.getKey() == null) {
					continue;
				}

				for (String value : entry.getValue()) {
					headers.add(new Android.PlatformHeader.PlatformHeaderBuilder()
							.withName(entry.getKey())
							.withValue(value)
							.build());
				}
			}
		}
		return headers;
	}

	/**
	 * Reads to end of stream and returns the bytes; closing the buffered reader also closes the
	 * given stream.
	 */
	public static byte[] readAllBytes(InputStream input) throws IOException {
		// responses without a body have no stream
		if (input == null) {
			return new byte[0];
		}
		try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {

			final int bufferSize = 8 * 1024;
			final byte[] buffer = new byte[bufferSize];
			try (BufferedInputStream reader = new BufferedInputStream(input)) {
				int readCount;
				while ((readCount = reader.read(buffer, 0, buffer.length)) != -1) {
					output.write(buffer, 0, readCount);
				}
			}
			output.flush();
			return output.toByteArray();
		}
	}
}
