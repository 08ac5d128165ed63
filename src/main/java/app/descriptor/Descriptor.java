package app.descriptor;

/**
 * A named declaration that also exposes a fully qualified name.
 */
public interface Descriptor extends Scoped, Annotated {
  String getName();

  String getFqName();

  boolean matches(Object other);
}
