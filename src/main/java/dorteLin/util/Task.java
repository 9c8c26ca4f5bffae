/*
 * Three run overloads, all no-op defaults; implementers override whichever ones they need.
 */
package dorteLin.util;

import java.util.HashMap;

public interface Task {
    public default void run() {};
    public default void run(String arg) {};
    public default void run(HashMap<String, String> argmap) {};
}
