/*
 * Declares the constants that register SignIn with the Google Play services Api machinery. There
 * is a public Api and an internal Api, each pairing a name with its own client key and client
 * factory, plus the profile and email scopes.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * The SignIn API.
 */
public abstract class SignIn {

  /**
   * Separate key instances let a GoogleApiClient tell the clients of the two APIs apart.
   */
  public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
  public static final Api.ClientKey INTERNAL_CLIENT_KEY =
      new Api.ClientKey();
  public static final Api.AbstractClientBuilder CLIENT_BUILDER =
      new SignInClientFactory();
  public static final Api.AbstractClientBuilder
      INTERNAL_CLIENT_BUILDER = new SignInInternalClientFactory();

  public static final Scope PROFILE_SCOPE = new Scope("profile");
  public static final Scope EMAIL_SCOPE = new Scope("email");

  /**
   * Static fields are set in textual order, so CLIENT_BUILDER and CLIENT_KEY above are already
   * assigned when this Api is built.
   */
  public static final Api API =
      new Api("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);

  public static final Api INTERNAL_API =
      new Api("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
}
