/*
 * Looks up public constructors by approximate argument types, builds placeholder instances by
 * filling every constructor argument with a default, creates objects from a plain argument array,
 * and renders constructors as readable signatures. newInstance takes the runtime classes of its
 * arguments and hands them to getConstructor; getBlankInstance takes the widest constructor from
 * getDefault and fills its arguments through getDefaultArgValue, recursing into itself for
 * argument types that have no simple default.
 */
package dorteLin.reflection;

import java.awt.Color;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;

import dorteLin.math.Vec2f;

/**
 * 
 * A set of constructor functions to easily create new Instances of a class and getting Constructors without
 * exact knowledge of the contructors.
 * 
 *
 */
public class Constructors{
	
	
	
	public static Constructor getConstructor(Class clazz, Class[] paramTypes){
		return getConstructor(clazz, paramTypes, false);
	}
	
	public static Constructor getConstructor(Class clazz, Class[] paramTypes, boolean hasNulls){
		return getConstructor(clazz, paramTypes, hasNulls, false);
	}
	
	/**
	 * Without nulls an exact getConstructor lookup is tried first and, on failure, the loose match
	 * below is used. The loose match takes the first public constructor with the same parameter
	 * count whose every non-null requested type equals, shares a boxed class with, or is
	 * assignable to the parameter type, or where both are arrays of any kind. A null entry matches
	 * any parameter. Returns null, printing a message unless silent, when nothing fits.
	 */
	public static Constructor getConstructor(Class clazz, Class[] paramTypes, boolean hasNulls, boolean silent){
		if (!hasNulls){
			Constructor con = null;
			try {
				con = clazz.getConstructor(paramTypes);
			} catch (Exception e) {
			}
			if (con==null){
				return getConstructor(clazz, paramTypes, true, silent);
			}
			else return con;
		}
		try {
			for (Constructor c : clazz.getConstructors()){
				if (c.getParameterCount() ==  paramTypes.length){
					boolean isCorrect = true;
					for (int j=0;j<c.getParameterCount();j++){
						if (paramTypes[j] != null){
							Class ct = c.getParameters()[j].getType();
							if (!(paramTypes[j].equals(ct) ||
									Primitives.getBoxedClass(paramTypes[j]).
									equals(Primitives.getBoxedClass(ct)) ||
									(paramTypes[j].isArray() && ct.isArray()) ||
									(ct.isAssignableFrom(paramTypes[j])))){
								isCorrect = false; //continue to next one
								break;
							}
						}
					}
					if (isCorrect){
						return c;
					}
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		if (!silent){
			System.out.print("\n Couldn't find constructor for "+clazz.getName()+" with the arguments");
			for (Class c : paramTypes){
				if (c!=null) System.out.print(" "+c.getSimpleName());
				else System.out.print(" null");
			}
			System.out.print("\n");
		}
		return null;
	}
	
	/**
	 * Picks the public constructor with the most parameters; on a tie the first one found stays,
	 * and null is returned when there are no public constructors.
	 */
	public static Constructor getDefault(Class clazz){
		Constructor c = null;
		for (Constructor con : clazz.getConstructors()){
			if (c == null || c.getParameterCount()<con.getParameterCount()){
				c = con;
			}
		}
		return c;
	}
	
	/**
	 * 
	 * @return whether the given class has a parameterless constructor
	 */
	public static boolean hasParameterless(Class clazz){
		try {
			for (Constructor c : clazz.getConstructors()){
				if (c.getParameterCount() == 0){
					return true;
				}
			}
		} 
		catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Types with a simple default such as String or a boxed number return that value directly;
	 * other primitive types are boxed before the constructor lookup.
	 */
	public static Object getBlankInstance(Class clazz){
		if (isDefaultArgType(clazz)) return getDefaultArgValue(clazz);
		if (clazz.isPrimitive()) clazz = Primitives.getBoxedClass(clazz);
		return getBlankInstance(clazz, getDefault(clazz));
	}
	
	public static Object getBlankInstance(Class clazz, Constructor con){
		// A parameterless constructor is called first; if that fails, the code falls through to
		// the static factory and argument filling steps.
		if (con == null) return null;
		else if (con.getParameterCount() == 0){
			try {
				return clazz.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A static getBlank() or blankInstance() result is accepted only if it is non-null and an
		// instance of clazz. A missing getBlank() throws, which also skips the blankInstance()
		// attempt.
		try{
			Method m = clazz.getMethod("getBlank");
			Object o =  m.invoke(null);
			if (o != null && clazz.isAssignableFrom(o.getClass())){
				return o;
			}
			m = clazz.getMethod("blankInstance");
			o =  m.invoke(null);
			if (o != null && clazz.isAssignableFrom(o.getClass())){
				return o;
			}
		}
		catch (Exception | Error e){}
		Object[] args = new Object[con.getParameterCount()];
		for (int i=0;i<args.length;i++){
			Parameter p = con.getParameters()[i];
			try{
				// The field name is built from the parameter name, e.g. parameter width looks for
				// DEFAULT_WIDTH; it only helps when real parameter names are available at runtime.
				Field f = clazz.getField("DEFAULT_"+p.getName().toUpperCase());
				if (f != null && Modifier.isPublic(f.getModifiers()) &&
						Modifier.isFinal(f.getModifiers()) && Modifier.isStatic(f.getModifiers())){
					Object o = f.get(null);
					if (o != null){
						args[i] = o;
						continue;
					}
				}
			}
			catch (Exception | Error  e){}
			try{
				Method m = p.getType().getMethod("getBlank");
				args[i] =  m.invoke(null);
				if (args[i] != null){
					continue;
				}
			}
			catch (Exception | Error e){}
			// Last resort per argument: the simple default, else a recursively built blank
			// instance of the parameter type, which may itself be null.
			Object val = getDefaultArgValue(p.getType());
			if (val != null) args[i] = val;
			else args[i] = getBlankInstance(p.getType());
		}
		try {
			return con.newInstance(args);
		} catch (InvocationTargetException e) {
			e.getTargetException().printStackTrace();
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds and throws away a value just to test for one, so a no-arg constructor with side
	 * effects runs here.
	 */
	public static boolean isDefaultArgType(Class argType){
		if (getDefaultArgValue(argType)!= null) return true;
		return false;
	} 
	
	public static Object getDefaultArgValue(Class argType){
		// Any class with a usable no-arg constructor gets a fresh instance first; only after that
		// fails is the type mapped through Primitives.getUnboxedClass and checked against the
		// fixed list below. isAssignableFrom on a primitive class only holds for that same class,
		// so each primitive branch matches exactly one type. Booleans default to true, Color to
		// black.
		try{
			Object o = argType.newInstance();
			if (o != null) return o;
		} catch (Exception | Error e){}
		argType = Primitives.getUnboxedClass(argType);
		if (argType.isAssignableFrom(int.class))
			return 0;
		else if (argType.isAssignableFrom(float.class))
			return 0f;
		else if (argType.isAssignableFrom(double.class))
			return 0d;
		else if (argType.isAssignableFrom(long.class))
			return 0l;
		else if (argType.isAssignableFrom(short.class))
			return (short)0;
		else if (argType.isAssignableFrom(boolean.class))
			return true;
		else if (String.class.isAssignableFrom(argType))
			return "";
		else if (Vec2f.class.isAssignableFrom(argType))
			return new Vec2f();
		else if (Color.class.isAssignableFrom(argType))
			return new Color(0,0,0);
		else return null;
	}
	
	/**
	 * Matches parameter names ignoring case; the names are only meaningful when compiled with
	 * parameter information.
	 */
	public static boolean contains(Constructor con, String fieldName){
			for (int i=0;i<con.getParameterCount();i++){
				if (con.getParameters()[i].getName().equalsIgnoreCase(fieldName))
					return true;
			}
		return false;
	}
	
	public static String getFullName(Constructor constructor){
		return getName(constructor, true, true, true, true);
	}
	
	public static String getName(Constructor constructor){
		return getName(constructor, false, true, true, true);
	}

	public static String getNameNoTypes(Constructor constructor){
		return getName(constructor, false, true, false, true);
	}
	
	public static String getNameNoNames(Constructor constructor){
		return getName(constructor, false, true, true, false);
	}
	public static String getSimpleName(Constructor constructor){
		return getName(constructor, false, false, true, true);
	}
	
	public static String getSimpleNameNoTypes(Constructor constructor){
		return getName(constructor, false, false, false, true);
	}
	
	public static String getSimpleNameNoNames(Constructor constructor){
		return getName(constructor, false, false, true, false);
	}
	
	/**
	 * An access word is added only when the modifiers equal exactly one of private, public or
	 * protected, so any extra modifier bit drops it. The class name is cut after the last dot.
	 * Example with every flag true on a public Foo(int x, String s): "public Foo( int x, String s
	 * )"; with no parameters the result is "Foo()", and with types and names both false no
	 * parentheses are added.
	 */
	public static String getName(Constructor constructor, boolean access, boolean className, boolean types,
			boolean names){
		String name = "";
		if (access){
			int mod = constructor.getModifiers();
			if (mod == Modifier.PRIVATE){
				name += "private ";
			}
			else if(mod == Modifier.PUBLIC){
				name += "public ";
			}
			else if(mod == Modifier.PROTECTED){
				name += "protected ";	
			}
		}
		if (className){
			String c = constructor.getName();
			if (c.contains(".")) c = c.substring(c.lastIndexOf('.')+1);
			name += c;
		}
		if (types || names){
			if (constructor.getParameterCount() > 0){
				name += "( ";
				Parameter[] parameters = constructor.getParameters();
				for (int i=0;i<parameters.length;i++){
					Parameter p = parameters[i];
					if (types){
						name += p.getType().getSimpleName();
						if (names) name += " ";
					}
					if (names) name += p.getName();
					if (i < parameters.length-1) name += ", "; 
				}
				name += " )";
			}
			else name += "()";
		}
		return name;
	}
	
	public static Object newInstance(Class clazz, Object[] args){
		return newInstance(clazz, args, false);
	}
	
	/**
	 * Null arguments leave a null type slot and force the loose match. If no constructor is found,
	 * con is null and the call below throws; this is caught, so null is returned.
	 */
	public static Object newInstance(Class clazz, Object[] args, boolean silent){
		Class[] paramTypes = new Class[args.length];
		boolean hasNulls = false;
		for (int i=0;i<args.length; i++){
			if (args[i] != null)
				paramTypes[i] = (args[i]).getClass();
			else hasNulls = true;
		}
		Constructor con =getConstructor(clazz, paramTypes, hasNulls, silent);
		
		Object obj = null;
		
		try {
			obj = con.newInstance(args);
		}catch (Exception | Error e) {
			if (!silent)e.printStackTrace();
		}
		return obj;
	}
	

	/**
	 * Kept at runtime so reflection can read it.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public static @interface Ignore{}
	
}
