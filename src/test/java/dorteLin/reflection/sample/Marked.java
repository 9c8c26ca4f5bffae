/*
 * Runtime retention lets the class scan in ClassesTest see this annotation.
 */
package dorteLin.reflection.sample;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Marked {
}
