/*
 * Holds a class together with a fixed list of constructor arguments so that new instances can be
 * made again, and so that an instance's current values can be turned back into constructor
 * arguments. Every lookup re-resolves the constructor from the stored argument types through
 * Constructors.getConstructor and then pairs arguments with constructor parameters by index or by
 * parameter name. getUpdatedArgs reads the current values by asking the instance, cast to
 * Registered, for each parameter name.
 */
package dorteLin.reflection;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.List;

import dorteLin.util.ArrayUtils;

/**
 * Intelligent Constructor Field recognition, which can also retrieve it field values without those
 * values being set.
 */
public class Register<T> implements Serializable{

	/**
	 * The stored arguments are in constructor parameter order; paramTypes holds their runtime
	 * classes, with null where the argument was null.
	 */
	public Class<T> clazz;
	public Class[] paramTypes;
	public Object[] params;
	
	/**
	 * 
	 * @param clazz
	 * @param arg Given params, which are not checked for validity
	 */
	public Register(Class<T> clazz, Object... arg){
		// The varargs array is stored as given, so a caller keeping that array shares it with this
		// object; setField later writes into it.
		this.clazz = clazz;
		this.params = arg;
		this.paramTypes = new Class[params.length];
		for (int i=0; i<paramTypes.length; i++){ 
			if (params[i] != null) paramTypes[i] = params[i].getClass();
		}
	}
	
	public T newInstance(){
		return newInstance(new Object[0]);
	}
	
	public T newInstance(T instance){
		return newInstance(getUpdatedArgs(instance));
	}
	
	@SuppressWarnings("unchecked")
	public T newInstance(Object[] parameters){
		try{
			// An empty or null array means reuse the stored params, copied, as the retry below
			// changes its array.
			if (parameters == null || parameters.length == 0){
				parameters = params.clone();
			}
			// With no stored arguments at all, the class's no-arg constructor is used instead.
			if (parameters.length > 0){
				// The constructor is chosen from the stored argument types, not from the types of
				// the arguments passed in; a failure only leaves o null and triggers the retry
				// below.
				Constructor constructor = Constructors.getConstructor(clazz, paramTypes, false);
				T o = null;
				try{
					o = (T) constructor.newInstance(parameters);
				}catch (Exception | Error e){}
				if (o==null){
					// retry with empty arrays treated as unknown (null) arguments
					Class[] types = new Class[parameters.length];
					for (int i=0; i<types.length; i++){ 
						if (parameters[i]!=null) {
							types[i] = parameters[i].getClass();
							if (parameters[i] instanceof Object[] &&
									((Object[])parameters[i]).length<=0){
								parameters[i] = null;
								types[i] = null;
							}
						}
					}
						// If no constructor matches here, the resulting exception reaches the
						// outer catch and null is returned.
						constructor =
								Constructors.getConstructor(clazz, types);
						// Array arguments are cast to the parameter's array type, and
						// ArrayUtils.getCasted is used when a direct cast fails, e.g. an Object[]
						// given for a String[] parameter.
						for (int i=0;i<constructor.getParameterCount() ;i++){
							if (parameters[i] == null);
							else if (parameters[i] instanceof Object[]){
								try{
									parameters[i] = constructor.getParameters()[i].getType().cast(parameters[i]);
								}catch(ClassCastException e){
									parameters[i] = ArrayUtils.getCasted(
											parameters[i],	constructor.getParameters()[i].getType());
								}
							}
						}
						try{
							o = (T) constructor.newInstance(parameters);
						}catch (Exception | Error e){
							e.printStackTrace();
						}
				}
				return o;
			}
			else{
				return clazz.newInstance();
			}
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reorders the stored arguments into the parameter order of another constructor by matching
	 * parameter names; parameters without a matching name stay null.
	 */
	public Object[] getArgs(Constructor custom){
		Constructor constructor = Constructors.getConstructor(clazz, paramTypes, false);
		Parameter[] p= constructor.getParameters();
		Parameter[] customP = custom.getParameters();
		
		Object[] arguments = new Object[customP.length];
		for (int i=0; i<arguments.length; i++){
			int k=-1;
			for (int j=0; j<params.length; j++){
				if (p[j].getName().equals(customP[i].getName())){
					k=j;
					break;
				}
			}
			if (k != -1){
				arguments[i] = params[k];
			}
		}
		return arguments;
	}
	
	public Object[]getUpdatedArgs(T instance){
		return getUpdatedArgs(instance, Constructors.getConstructor(clazz, paramTypes, false));
	}
	
	/**
	 * Starts from the stored arguments and replaces each one with the instance's current value for
	 * that parameter name. Names beginning with "arg" indicate that no real parameter names were
	 * compiled in, so those slots keep their stored value.
	 */
	public Object[] getUpdatedArgs(T instance, Constructor custom){
		Constructor constructor = Constructors.getConstructor(clazz,
														paramTypes, false);
		Parameter[] p= constructor.getParameters();
		Object[] args = new Object[p.length];
		for (int i=0; i<args.length;i++){
			args[i] = params[i];
		}
		for (int i=0; i<p.length; i++){
			if (p[i].getName().toLowerCase().startsWith("arg")){
				System.out.println("No debug info for parameter? "+p[i].getName()+" "+clazz.getSimpleName());
			}
			else{
				String name = p[i].getName();
					Object o = ((Registered)instance).getField(name);
					if (o!= null){
						if (!(p[i].getType().equals(o.getClass()))){
							// A List is turned into an array or an array into a List when exactly
							// one side is a List and exactly one side is an array. Otherwise, the
							// stored value is kept when Primitives.isBoxed(o) is false exactly
							// when the parameter is primitive; in the remaining case o is switched
							// between boxed and unboxed form.
							if (p[i].getType().isArray()^ o instanceof Object[]
									&& List.class.isAssignableFrom(
											p[i].getType()) ^ o instanceof List){
								
								if (o instanceof List)
									o = ((List)o).stream().toArray();
								else
									o = Arrays.asList((Object[])o);
							}
							else if (!(!Primitives.isBoxed(o) ^ p[i].getType().isPrimitive())){
								continue;
							}
							else{
								if (Primitives.isBoxed(o))
									o = Primitives.getUnboxed(o);
								else
									o = Primitives.getBoxed(o);
									
							}
						}
						args[i] = o;
					}
			}
		}
		
		// For a different target constructor the updated arguments are reordered by parameter
		// name, as in getArgs.
		if (!constructor.equals(custom)){
		Parameter[] customP = custom.getParameters();
		Object[] arguments = new Object[customP.length];
		for (int i=0; i<arguments.length; i++){
			int k=-1;
			for (int j=0; j<args.length; j++){
				if (p[j].getName().equals(customP[i].getName())){
					k=j;
					break;
				}
			}
			if (k != -1){
				arguments[i] = args[k];
			}
		}
		return arguments;
		}
		else return args;
	}
	
	/**
	 * Only the first parameter whose name matches (ignoring case) is overwritten; paramTypes is
	 * not updated, so later constructor lookups still use the old type.
	 */
	public void setField(Object val, String fieldName){
		Constructor con = Constructors.getConstructor(clazz, paramTypes, false);
		if (con==null) return;
		for (int i=0;i<con.getParameterCount();i++){
			if (con.getParameters()[i].getName().equalsIgnoreCase(fieldName)){
				params[i] = val;
				break;
			}
		}
	}
	
	public Class getParamType(String paramName){
		Constructor con = Constructors.getConstructor(clazz, paramTypes, false);
		if (con == null) return null;
		for (int i=0;i<con.getParameterCount();i++){
			if (con.getParameters()[i].getName().equalsIgnoreCase(paramName)){
				return con.getParameters()[i].getType();
			}
		}
		return null;
	}
	
	/**
	 * The loop stops at the first matching name and reports whether that stored argument is
	 * non-null.
	 */
	public boolean contains(String name){
			Constructor con = Constructors.getConstructor(clazz, paramTypes, false);
			if (con == null) return false;
			for (int i=0;i<con.getParameterCount();i++){
				if (con.getParameters()[i].getName().equalsIgnoreCase(name))
					if (params[i] != null) 
						return true;
					else return false;
			}
		return false;
	}


}
