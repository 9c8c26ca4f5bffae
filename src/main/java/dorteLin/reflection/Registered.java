/*
 * Lets an object that owns a Register be read, written, copied and saved to XML by field name
 * through reflection. A write goes to the register first, then to the best matching public setter,
 * then to a public field, and each successful write ends in the fieldChanged hook. Copying and XML
 * output both take the register's current constructor arguments and pair them with the parameter
 * names of the constructor that matches its parameter types, so the XML children follow
 * constructor order. Parsing walks those children back in the same order, rebuilds each argument
 * from its type attribute and calls a matching constructor.
 */
package dorteLin.reflection;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.dom4j.Element;

import dorteLin.math.Vec2f;
import dorteLin.util.ArrayUtils;
import dorteLin.util.StringUtils;

public interface Registered{
    Register getRegister();
    /**
     * Also writes through the register; use the three-argument form with false to change only this
     * object.
     */
    default void setField(Object val, String fieldName){
        setField(val, fieldName, true);
    }
    @SuppressWarnings("unchecked")
    default void setField(Object val, String fieldName, boolean setInRegister){
        // The ucFirst result is appended to "set" to form every setter name tried below.
        String name = StringUtils.ucFirst(fieldName);
        // The register's setField runs before any lookup here, and it runs even when no setter or
        // field below accepts the value.
        if(setInRegister && getRegister()!=null){
            getRegister().setField(val, fieldName);
        }
        try{
            Method method = null;
            // First try is a setter whose parameter is exactly the value's runtime class; for a
            // null value getClass throws, which is swallowed and leaves method null for the null
            // branch below.
            try{
                method = getClass().getMethod("set"+name, val.getClass());
            }
            catch(Exception | Error e){
            }
            if(method==null && val==null){
                // null has no class to look the setter up by, so any setter taking an object goes
                for(Method m:getClass().getMethods()){
                    if(m.getName().equals("set"+name) && m.getParameterCount()==1 && !m.getParameterTypes()[0].isPrimitive()){
                        method = m;
                        break;
                    }
                }
            }
            // A boxed value may match a primitive setter, for example an Integer reaching
            // setCount(int) after the lookup for setCount(Integer) failed.
            if(method==null && Primitives.isBoxed(val)){
                try{
                    method = getClass().getMethod("set"+name, Primitives.getUnboxedClass(val.getClass()));
                }
                catch(Exception | Error e){
                }
            }
            // For object arrays, the first one-argument setter in getMethods order that takes any
            // array is used, and the value is cast to the register's recorded parameter type for
            // this field when it has one.
            if(method==null && val instanceof Object[]){
                for(Method m:getClass().getMethods()){
                    if(m.getName().equals("set"+name)
                            && m.getParameterTypes().length==1
                            && m.getParameterTypes()[0].isArray()
                            ){
                        method = m;
                        Register reg = getRegister();
                        if(reg!=null){
                            Class type = reg.getParamType(fieldName);
                            if(type!=null)val = ArrayUtils.getCasted(val, type);
                        }
                        break;
                    }
                }
            }
            // If the setter throws, the exception is dropped and the public field path below is
            // tried.
            if(method!=null){
                try{
                    method.invoke(this, val);
                    fieldChanged(fieldName, val);
                    return;
                }catch(Exception | Error e){
                }
            }else{
                // Only reached when no setter was found at all, so a one-argument setter that
                // throws never falls back to the two-float form.
                if(val instanceof Vec2f){
                    // fall back to a setter taking the two vector components
                    try{
                        method = getClass().getMethod("set"+name, float.class, float.class);
                    }
                    catch(Exception | Error e){
                    }
                    if(method!=null){
                        try{
                            Vec2f v = (Vec2f) val;
                            method.invoke(this, v.x, v.y);
                            fieldChanged(fieldName, val);
                            return;
                        }catch(Exception | Error e){
                        }
                    }
                }
            }
            // Last resort is a public field of the same name; getField throws when there is none,
            // which lands in the outer catch and is printed.
            Field field = getClass().getField(fieldName);
            if(field!=null){
                if(val!=null){
                    Object fieldObj = field.get(this);
                    // Conversions run only when the declared field type cannot hold the value's
                    // class, and they decide by what the field currently holds, not by its
                    // declared type.
                    if(!field.getType().isAssignableFrom(val.getClass())){
                        // Converts between array and List when exactly one of the current field
                        // value and the new value is an array and exactly one is a List; if the
                        // field currently holds null, neither test matches, so no conversion
                        // happens.
                        if(((fieldObj instanceof Object[])^(val instanceof Object[])) &&
                                ((fieldObj instanceof List)^(val instanceof List))){
                            if(val instanceof List){
                                val = ((List)val).stream().toArray();
                            }else{
                                val = ArrayUtils.asArrayList((Object[])val);
                            }
                        }else{
                            // Otherwise the value is boxed or unboxed when only one of it and the
                            // current field value counts as boxed.
                            if(Primitives.isBoxed(val)^Primitives.isBoxed(fieldObj)){
                                if(Primitives.isBoxed(val)){
                                    val = Primitives.getUnboxed(val);
                                }else{
                                    val = Primitives.getBoxed(val);
                                }
                            }
                        }
                    }
                    // Covers an object array whose component type differs from the field's, such
                    // as an Object[] produced above for a String[] field.
                    if(field.getType().isArray() && val instanceof Object[] && !field.getType().getComponentType().equals(val.getClass().getComponentType()))
                        val = ArrayUtils.getCasted(val, field.getType());
                    field.set(this, val);
                    fieldChanged(fieldName, val);
                }else if(!field.getType().isPrimitive()){
                    field.set(this, null);
                    fieldChanged(fieldName, null);
                }
            }
        }
        catch(Exception | Error e){
            e.printStackTrace();
        }
    }
    default void setTo(Registered other){
        setTo(other, null);
    }
    /**
     * Pairs the other object's current register arguments with the parameter names of its matching
     * constructor, then sets each name on this object. The filter can skip parameters, for example
     * one whose getName() is "pos". Parameter names equal field names only when the class was
     * compiled with parameter names kept; otherwise they read arg0, arg1 and so on.
     */
    default void setTo(Registered other, Predicate<Parameter> filter){
        Object[] otherFields = other.getRegister().getUpdatedArgs(other);
        Parameter[] otherParameters = Constructors.getConstructor(other.getClass(), other.getRegister().paramTypes, false).getParameters();
        for(int i = 0; i<otherParameters.length; i++){
            if(filter==null || filter.test(otherParameters[i])){
                setField(otherFields[i], otherParameters[i].getName());
            }
        }
    }
    @SuppressWarnings("unchecked")
    default Object getField(String name){
        Method method = null;
        Object o = null;
        try{
            method = getClass().getMethod("get"+StringUtils.ucFirst(name));
        }
        catch(Exception | Error e){
        }
        if(method==null){
            try{
                method = getClass().getMethod("is"+StringUtils.ucFirst(name));
            }
            catch(Exception | Error e){
            }
        }
        if(method!=null){
            try{
                o = method.invoke(this);
                return o;
            }catch(Exception | Error e){
            }
        }
        Field f = null;
        try{
            f = getClass().getField(name);
        }
        catch(Exception e){
        }
        try{
            o = f.get(this);
        }
        catch(Exception e){
        }
        return o;
    }
    default Registered copy(){
        // The register builds the copy from this object, and the result is cast, so the register
        // must return a Registered.
        return (Registered) getRegister().newInstance(this);
    }
    default Registered copy(Constructor constructor){
        // Takes this object's current arguments arranged for the given constructor and lets the
        // register build the copy from them.
        return (Registered) getRegister().newInstance(getRegister().getUpdatedArgs(this, constructor));
    }
    default Element addToXML(Element root){
        return addToXML(root, getClass().getSimpleName());
    }
    /**
     * Each constructor argument becomes a child element named after its parameter, in constructor
     * order, which is the order parseXML relies on. The element's own type attribute is the
     * runtime class name used to load the class back. Without a register, the element gets only
     * that attribute.
     */
    default Element addToXML(Element root, String name){
        Element elem = root.addElement(name);
        Object[] args = null;
        Parameter[] params = null;
        if(getRegister()!=null){
            args = getRegister().getUpdatedArgs(this);
            params = Constructors.getConstructor(getClass(), getRegister().paramTypes, false).getParameters();
        }else{
            args = new Object[0];
            params = new Parameter[0];
        }
        for(int i = 0; i<args.length; i++){
            Object arg = args[i];
            if(arg!=null){
                addArgToXML(arg, params[i].getType(), params[i].getName(), elem);
            }else{
                Element argE = elem.addElement(params[i].getName());
                if(String.class.isAssignableFrom(params[i].getType())){
                    argE.setText("");
                    argE.addAttribute("type", String.class.getName());
                }else{
                    argE.setText("null");
                    argE.addAttribute("type", "null");
                }
            }
        }
        elem.addAttribute("type", getClass().getName());
        return elem;
    }
    @SuppressWarnings("unchecked")
    default Element addArgToXML(Object arg, Class clazz, String name, Element elem){
        if(arg instanceof Registered){
            return ((Registered)arg).addToXML(elem, name);
        }else{
            Element argE = elem.addElement(name);
            // a list is written like an array, one element a value
            if(arg instanceof List)arg = ((List)arg).toArray();
            if(arg.getClass().isArray()){
                for(int i = 0; i<Array.getLength(arg); i++){
                    Object o = Array.get(arg, i);
                    // Array elements are typed by their runtime class, since the declared
                    // component type may be wider.
                    if(o!=null)addArgToXML(o, o.getClass(), "arg"+i, argE);
                    else argE.addElement("arg"+i).addAttribute("type", "null").setText("null");
                }
            }else{
                String s = arg.toString();
                // For example, "50%" followed by a tab and "x" is written as "50%p%%t%x".
                if(arg instanceof String){
                    // % itself is escaped first, so text that holds a marker reads back as it was
                    s = s.replace("%", "%p%");
                    s = s.replace("\t", "%t%");
                    s = s.replace("\n", "%n%");
                }
                argE.setText(s);
            }
            if(clazz.isPrimitive())clazz = Primitives.getBoxedClass(clazz);
            argE.addAttribute("type", clazz.getName());
            return argE;
        }
    }
    @SuppressWarnings("unchecked")
    static Registered parseXML(Element instanceE){
        if(instanceE!=null && instanceE.attributeValue("type")!=null){
            try{
                Class clazz = Class.forName(instanceE.attributeValue("type"));
                return parseXML(instanceE, clazz);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
    @SuppressWarnings({"unchecked"})
    static Registered parseXML(Element instanceE, Class c){
        List<Element> elements = instanceE.elements();
        Class[] paramTypes = new Class[elements.size()];
        Object[] params = new Object[elements.size()];
        for(int i = 0; i<elements.size(); i++){
            Element elem = elements.get(i);
            String type = elem.attributeValue("type");
            // Every child must carry a type attribute; addToXML writes one on each.
            if(!type.equals("null")){
                Class clazz = null;
                try{
                    clazz = Class.forName(type);
                }
                catch(Exception e){
                    continue;
                }
                paramTypes[i] = clazz;
                params[i] = parseArgXML(elem);
            }
        }
        // No constructor for the collected types means no instance.
        Constructor constructor = Constructors.getConstructor(c, paramTypes);
        if(constructor==null)return null;
        Registered inst = null;
        try{
            inst = (Registered) constructor.newInstance(params);
            return inst;
        }
        catch(Exception e){
            e.printStackTrace();
            for(Object o:params){
                if(o!=null)System.out.print(o.getClass()+", ");
            }
            System.out.println();
            return inst;
        }
    }
    @SuppressWarnings({"unchecked"})
    static Object parseArgXML(Element elem){
        String type = elem.attributeValue("type");
        String val = elem.getText();
        if(type.equals("null"))return null;
        Class clazz = null;
        try{
            clazz = Class.forName(type);
        }
        catch(Exception e){
            return null;
        }
        if(clazz.isPrimitive())clazz = Primitives.getBoxedClass(clazz);
        Object parsed = null;
        // Missing or empty text of a String type reads back as the empty string.
        if(!(val!="" && val!=null) && String.class.isAssignableFrom(clazz)){
            return "";
        }else{
            if(String.class.isAssignableFrom(clazz)){
                // one pass from the left, so an escaped % never joins the next marker
                return Pattern.compile("%([tnp])%").matcher(val).replaceAll(m ->
                        m.group(1).equals("t") ? "\t" : m.group(1).equals("n") ? "\n" : "%");
            }else{
                if(Registered.class.isAssignableFrom(clazz)){
                    parsed = parseXML(elem, clazz);
                }else{
                    if(clazz.isArray()){
                        List<Element> elems = elem.elements();
                        // The array is created with the declared component type, so each child
                        // must parse to a value that fits it.
                        parsed = Array.newInstance(clazz.getComponentType(), elems.size());
                        for(int j = 0; j<elems.size(); j++){
                            Array.set(parsed, j, parseArgXML(elems.get(j)));
                        }
                        return parsed;
                    }else if(List.class.isAssignableFrom(clazz)){
                        List<Object> list = new ArrayList<>();
                        for(Element e:elem.elements())list.add(parseArgXML(e));
                        return list;
                    }else if(clazz.isEnum()){
                        return Enum.valueOf(clazz, val);
                    }else if(clazz==Character.class){
                        return val.charAt(0);
                    }else{
                        // use the first static parse method that accepts the text
                        for(Method m:clazz.getMethods()){
                            // getMethods has no fixed order, so each parse method is tried in
                            // turn, and one that throws, such as a two-argument overload called
                            // with one argument, is skipped.
                            if(m.getName().toLowerCase().startsWith("parse")){
                                try{
                                    parsed = m.invoke(null, val);
                                    return parsed;
                                }catch(Exception e){
                                }
                            }
                        }
                    }
                }
            }
            return parsed;
        }
    }
    default String getEditName(){
        return getClass().getSimpleName();
    }
    /**
     * Returns false only for "pos" in any letter case, and true for every other field name.
     */
    default boolean templatePassField(String field){
        if(field.equalsIgnoreCase("pos"))return false;

        return true;
    }
    /**
     * Hook run after each successful write in setField, with the value as finally stored after any
     * conversion; it does nothing by default.
     */
    default void fieldChanged(String fieldName, Object val){

    }
}
