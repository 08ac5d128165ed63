package app.signin;

import android.content.Context;
import android.os.Looper;

public final class SignInClientFactory extends q5.a_2.a_3 {
  @Override
  public final q5.a_2.f_2 a(final Context context, final Looper looper, final t5.d_2 clientSettings,
      final Object options, final q5.d_2.a_2 connectedListener,
      final q5.d_2.b_2 connectionFailedListener) {
    // Options are not read; the client is built from clientSettings and what q6.a_2.l0 derives
    // from them.
    return new q6.a_2(context, looper, true, clientSettings, q6.a_2.l0(clientSettings),
        connectedListener, connectionFailedListener);
  }
}
