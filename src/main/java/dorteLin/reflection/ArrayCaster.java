/*
 * Declares an empty public class with no fields or methods.
 */
package dorteLin.reflection;

public class ArrayCaster{
	
}
