package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class SignInInternalClientFactory extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(final Context context, final Looper looper, final ClientSettings clientSettings,
      final Object options, final GoogleApiClient.ConnectionCallbacks connectedListener,
      final GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // The options are cast first, so options of another type fail before the throw.
    com.google.android.gms.signin.zac internalOptions = (com.google.android.gms.signin.zac) options;
    // Always fails with a NullPointerException.
    throw null;
  }
}
