/*
 * Builds clients for the public SignIn API. Each call returns a new SignInClientImpl bound to the
 * given context and looper and connected to both listeners.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignInClientFactory extends Api.AbstractClientBuilder {
  /**
   * GoogleApiClient calls this through the CLIENT_BUILDER registered in SignIn, once for each
   * client it connects. The bundle passed along is derived from clientSettings on every call
   * rather than cached.
   */
  @Override
  public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings clientSettings,
      final Object options, final GoogleApiClient.ConnectionCallbacks connectedListener,
      final GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // Options are not read; the client is built from clientSettings and what createBundleFromClientSettings derives
    // from them.
    return new SignInClientImpl(context, looper, true, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings),
        connectedListener, connectionFailedListener);
  }
}
