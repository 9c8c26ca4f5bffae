/*
 * Builds a readable signature string for a reflected method, optionally prefixed with its access
 * word and followed by parameter types and/or names.
 */
package dorteLin.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;

public class Methods{

	/**
	 * Same layout as Constructors.getName, but the method name is always included. E.g. public int
	 * add(int a, int b) with all flags gives "public add( int a, int b )"; the return type is
	 * never shown.
	 */
	public static String getName(Method method, boolean access, boolean types,
			boolean names){
		String name = "";
		if (access){
			int mod = method.getModifiers();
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
		String c = method.getName();
		if (c.contains(".")) c = c.substring(c.lastIndexOf('.')+1);
		name += c;
		if (types || names){
			if (method.getParameterCount() > 0){
				name += "( ";
				Parameter[] parameters = method.getParameters();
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
	
}
