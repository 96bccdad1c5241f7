/*
 * Two reflection helpers. One reduces a Type to its raw Class; the other reports whether a class
 * is a primitive, String, a boxed primitive, or Void.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {

    public static Class<?> getRawClass(Type type) {
        // Unwraps parameterized types until a Class is reached, for example List<String> gives
        // List. Type variables, wildcards and generic array types throw IllegalArgumentException
        // instead.
        while(true) {
            if (!(type instanceof Class)) {
                if (type instanceof ParameterizedType) {
                    type = ((ParameterizedType) type).getRawType();
                    continue;
                } else {
                    throw new IllegalArgumentException("TODO");
                }
            } else {
                return (Class<?>) type;
            }
        }
    }

    /**
     * Class equality here is identity. Other Number types such as BigDecimal return false, and
     * isPrimitive is also true for void.class.
     */
    public static boolean isSimpleType(Class<?> type) {
        if (type.isPrimitive()) {
            return true;
        } else if (type.equals(String.class)) {
            return true;
        } else if (type.equals(Integer.class)) {
            return true;
        } else if (type.equals(Long.class)) {
            return true;
        } else if (type.equals(Double.class)) {
            return true;
        } else if (type.equals(Float.class)) {
            return true;
        } else if (type.equals(Boolean.class)) {
            return true;
        } else if (type.equals(Short.class)) {
            return true;
        } else if (type.equals(Character.class)) {
            return true;
        } else if (type.equals(Byte.class)) {
            return true;
        } else if (type.equals(Void.class)) {
            return true;
        } else {
            return false;
        }
    }
}
