/*
 * Finds a public method by name and parameter types on an object's runtime class.
 */
package Valravo.Util;

import java.lang.reflect.Method;

public class Generic {

    public static Method getObjectMethod(Object o, String methodName, Class... params) throws NoSuchMethodException {
        return o.getClass().getMethod(methodName, params);
    }
}
