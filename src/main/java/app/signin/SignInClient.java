package app.signin;

/** The client type for SignIn. */
public interface SignInClient extends q5.a_2.f_2 {
  /**
   * Both methods are added to those inherited from q5.a_2.f_2.
   */
  void disconnectQuietly();

  void setResultCallback(q6.e_2 statusListener);
}
