/*
 * Carries SignIn option values for the Api options mechanism, with equals and hashCode built from
 * the same nine fields so that equal instances hash alike. Because the constructor sets every
 * field to false or null, any two instances, DEFAULT included, are equal and share one hash code,
 * whatever arguments were passed.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

/**
 * Optional settings for SignIn.
 */
public final class SignInOptions implements Api.ApiOptions.Optional {
  public final boolean requestIdToken;
  public final boolean requestServerAuthCode;
  public final String serverClientId;
  public final boolean forceCodeRefresh;
  public final String hostedDomain;
  public final String accountName;
  public final boolean requestProfile;
  /**
   * These are boxed Longs so null can mean no value. equals therefore compares them through
   * Objects.equal rather than ==.
   */
  public final Long issuedAtSeconds;
  public final Long expirationTimeSeconds;

  /**
   * The options with default settings.
   */
  public static final SignInOptions DEFAULT =
      new SignInOptions(false, false, null, false, null, null, false, null, null, null);

  /**
   * The arguments are not stored; every instance holds the default settings.
   */
  public SignInOptions(boolean requestIdToken,
                       boolean requestServerAuthCode,
                       String serverClientId,
                       boolean forceCodeRefresh,
                       String hostedDomain,
                       String accountName,
                       boolean requestProfile,
                       Long issuedAtSeconds,
                       Long expirationTimeSeconds,
                       com.google.android.gms.signin.zaf scopesWithOptions) {
    this.requestIdToken = false;
    this.requestServerAuthCode = false;
    this.serverClientId = null;
    this.forceCodeRefresh = false;
    this.requestProfile = false;
    this.hostedDomain = null;
    this.accountName = null;
    this.issuedAtSeconds = null;
    this.expirationTimeSeconds = null;
  }

  /**
   * Compares all nine fields: the booleans by value and the rest through Objects.equal.
   */
  @Override
  public boolean equals(Object o) {
    // The identity check returns true before any field is read.
    if (o == this) {
      return true;
    }
    // instanceof also rejects null. Because the class is final, no subclass can make the
    // comparison asymmetric.
    if (!(o instanceof SignInOptions)) {
      return false;
    }
    SignInOptions other = (SignInOptions) o;

    // Objects.equal treats two nulls as equal and otherwise calls equals. For example, a null
    // accountName and a non-null one differ.
    return requestIdToken == other.requestIdToken
        && requestServerAuthCode == other.requestServerAuthCode
        && forceCodeRefresh == other.forceCodeRefresh
        && requestProfile == other.requestProfile
        && Objects.equal(serverClientId, other.serverClientId)
        && Objects.equal(hostedDomain, other.hostedDomain)
        && Objects.equal(accountName, other.accountName)
        && Objects.equal(issuedAtSeconds, other.issuedAtSeconds)
        && Objects.equal(expirationTimeSeconds, other.expirationTimeSeconds);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so objects that are equal also produce the
    // same hash.
    return Objects.hashCode(requestIdToken, requestServerAuthCode, serverClientId,
        forceCodeRefresh, requestProfile, hostedDomain,
        accountName, issuedAtSeconds, expirationTimeSeconds);
  }

}
