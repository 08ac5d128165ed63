package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.internal.zae;

/** The client type for SignIn. */
public interface SignInClient extends Api.Client {
  /**
   * Both methods are added to those inherited from Api.Client.
   */
  void disconnectQuietly();

  void setResultCallback(zae statusListener);
}
