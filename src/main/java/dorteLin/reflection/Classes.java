/*
 * Static helpers that find classes in a package with the Reflections library, filtered by
 * supertype or annotation, and a public field by name ignoring case. getClassSet does the
 * scanning; getClassList and getClassMap reshape its result, so each call rescans the package.
 */
package dorteLin.reflection;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.reflections.Reflections;
import org.reflections.scanners.Scanner;
import org.reflections.scanners.SubTypesScanner;

public class Classes{
	
	public static Set<Class<?>> getClassSet(String packageName,
			Class type, Class<? extends Annotation> annotation){
		Reflections reflections = null;
		// With no filter at all, a SubTypesScanner that keeps Object is used so that
		// getSubTypesOf(Object.class) below can list every scanned class.
		if (annotation == null && type == null)
			reflections = new Reflections(packageName, new SubTypesScanner(false));
		else reflections = new Reflections(packageName, new Scanner[0]);
		// The annotation wins when both filters are given, so the result is then filtered by
		// annotation only.
		if (annotation != null)
			return reflections.getTypesAnnotatedWith(annotation);
		else if (type != null)
			return reflections.getSubTypesOf(type);
		else return reflections.getSubTypesOf(Object.class);
	}
	
	public static List<Class> getClassList(String packageName, Class type, Class<? extends Annotation> annotation){
		Set<Class<?>> c = getClassSet(packageName, type, annotation);
		List<Class> classes = new ArrayList<Class>();
		for (Class clazz : c){
			// When both type and annotation were given, getClassSet filtered by annotation alone,
			// so the type check is applied here; in every other case every found class is kept.
			if (type == null || annotation == null || type.isAssignableFrom(clazz))
				classes.add(clazz);
		}
		return classes;
	}
	
	public static HashMap<String, Class> getClassMap(String packageName, Class type,
			Class<? extends Annotation> annotation){
		Set<Class<?>> c = getClassSet(packageName, type, annotation);
		HashMap<String, Class> classes = new HashMap<String, Class>();
		for (Class clazz : c){
			// Keys are simple names, so two classes with the same simple name in different
			// packages keep only whichever comes later in the set's iteration.
			if (type == null || annotation == null || type.isAssignableFrom(clazz))
				classes.put(clazz.getSimpleName(), clazz);
		}
		return classes;
	}
	
	/**
	 * Only public fields (including inherited ones) are searched; the query is trimmed and
	 * lower-cased, field names only lower-cased, and null is returned when nothing matches.
	 */
	public static Field getFieldIgnoreCase(Class clazz, String name){
		name = name.toLowerCase().trim();
		for (Field f : clazz.getFields()){
			if (f.getName().toLowerCase().equals(name))
				return f;
		}
		return null;
	}
	
	

}
