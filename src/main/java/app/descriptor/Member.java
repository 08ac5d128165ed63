/*
 * Joins Property and Accessor into one type without declaring members of its own.
 */
package app.descriptor;

public interface Member extends Property, Accessor {
}
