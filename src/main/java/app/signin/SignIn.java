package app.signin;

import com.google.android.gms.common.api.Scope;

/**
 * The SignIn API.
 */
public abstract class SignIn {

  public static final q5.a_2.g_2 CLIENT_KEY = new q5.a_2.g_2();
  public static final q5.a_2.g_2 INTERNAL_CLIENT_KEY =
      new q5.a_2.g_2();
  public static final q5.a_2.a_3 CLIENT_BUILDER =
      new SignInClientFactory();
  public static final q5.a_2.a_3
      INTERNAL_CLIENT_BUILDER = new SignInInternalClientFactory();

  public static final Scope PROFILE_SCOPE = new Scope("profile");
  public static final Scope EMAIL_SCOPE = new Scope("email");

  /**
   * Each API pairs its own builder with its own key, so the public and internal APIs never share a
   * client key.
   */
  public static final q5.a_2 API =
      new q5.a_2("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);

  public static final q5.a_2 INTERNAL_API =
      new q5.a_2("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
}
