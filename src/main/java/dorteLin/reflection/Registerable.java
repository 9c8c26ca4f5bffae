/*
 * Marker annotation with no members; without @Retention it isn't visible to reflection at runtime.
 */
package dorteLin.reflection;

public @interface Registerable{}
