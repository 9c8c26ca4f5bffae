package dorteLin.reflection;

import java.util.Map;

import dorteLin.util.ArrayUtils;

/**
 * Conversions between primitive types and their wrappers, for classes and for values. A single
 * wrapper value such as an Integer is already what reflection passes for an int, so only arrays
 * change their form: int[] boxes to Integer[] and Integer[] unboxes to int[].
 */
public class Primitives{
	
	/**
	 * Map.of takes at most ten pairs and throws on a null lookup, so getBoxedClass(null) throws.
	 */
	private static final Map<Class, Class> BOXED = Map.of(int.class, Integer.class, float.class, Float.class,
			double.class, Double.class, long.class, Long.class, short.class, Short.class, byte.class, Byte.class,
			char.class, Character.class, boolean.class, Boolean.class, void.class, Void.class);
	
	/**
	 * @return the wrapper class of a primitive class, e.g. Integer for int; any other class as it is
	 */
	public static Class getBoxedClass(Class clazz){
		return BOXED.getOrDefault(clazz, clazz);
	}
	
	/**
	 * @return the primitive class of a wrapper class, e.g. int for Integer; any other class as it is
	 */
	public static Class getUnboxedClass(Class clazz){
		for (Map.Entry<Class, Class> pair : BOXED.entrySet()){
			// Searches the values, so Void gives void too; the values are distinct, so iteration
			// order does not matter.
			if (pair.getValue().equals(clazz)) return pair.getKey();
		}
		return clazz;
	}
	
	/**
	 * @return whether o is a wrapper value such as an Integer, or an array of them such as Integer[]
	 */
	public static boolean isBoxed(Object o){
		if (o == null) return false;
		// For an array the component type decides, so Integer[] counts but Integer[][] does not.
		Class c = o.getClass().isArray() ? o.getClass().getComponentType() : o.getClass();
		// Only a wrapper has a different primitive class; every other class maps to itself.
		return getUnboxedClass(c) != c;
	}
	
	/**
	 * @return a primitive array as an array of its wrappers, e.g. int[] as Integer[]; any other value as it is
	 */
	public static Object getBoxed(Object o){
		// Only one level is boxed: int[][] has component int[], not a primitive, and is returned
		// as it is.
		if (o == null || !o.getClass().isArray() || !o.getClass().getComponentType().isPrimitive()) return o;
		return ArrayUtils.getCasted(o, getBoxedClass(o.getClass().getComponentType()).arrayType());
	}
	
	/**
	 * @return an array of wrappers as a primitive array, e.g. Integer[] as int[]; any other value as it is
	 */
	public static Object getUnboxed(Object o){
		// A single wrapper value such as an Integer also comes back unchanged.
		if (!isBoxed(o) || !o.getClass().isArray()) return o;
		// Array.set cannot unwrap a null element, so an Integer[] holding null throws.
		return ArrayUtils.getCasted(o, getUnboxedClass(o.getClass().getComponentType()).arrayType());
	}
	
}
