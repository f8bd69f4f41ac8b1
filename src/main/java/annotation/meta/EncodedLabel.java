/*
 * Runtime-retained annotation carrying a string value and an encoded flag that defaults to false.
 */
package annotation.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.RUNTIME)
public @interface EncodedLabel {
    public boolean encoded() default false;

    public String value();
}
