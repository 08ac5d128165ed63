package app.signin;

import android.content.Context;
import android.os.Looper;

public final class SignInInternalClientFactory extends q5.a_2.a_3 {
  @Override
  public final q5.a_2.f_2 a(final Context context, final Looper looper, final t5.d_2 clientSettings,
      final Object options, final q5.d_2.a_2 connectedListener,
      final q5.d_2.b_2 connectionFailedListener) {
    // The options go to this call first, so whatever it does with them happens before the throw.
    android.support.v4.media.a_2.a(options);
    int staticValue = q6.a_2.a0;
    // Always fails with a NullPointerException.
    throw null;
  }
}
