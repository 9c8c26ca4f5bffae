package dorteLin.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtils
{

	/**
	 * Copies the elements of an array, of objects or of primitives, into a new array of the given
	 * array type, e.g. an Object[] holding Strings into a String[], or an Integer[] into an int[].
	 * Throws when an element does not fit the new type.
	 */
	public static Object getCasted(Object array, Class type)
	{
		// Throws when array is not an array.
		int length = Array.getLength(array);
		Object casted = Array.newInstance(type.getComponentType(), length);
		for (int i = 0; i < length; i++)
			Array.set(casted, i, Array.get(array, i));
		return casted;
	}

	public static <T> ArrayList<T> asArrayList(T[] array)
	{
		// A copy, so the list can grow and shrink without touching the array.
		return new ArrayList<>(Arrays.asList(array));
	}

}
