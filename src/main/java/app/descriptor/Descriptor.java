/*
 * Combines Kotlin declaration-container and annotation views with a simple name, a qualified name
 * and a match test.
 */
package app.descriptor;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KDeclarationContainer;

public interface Descriptor extends KDeclarationContainer, KAnnotatedElement {
  String getName();

  String getFqName();

  boolean matches(Object other);
}
