/*
 * Checks whether a class equals another or has it among its superclasses, walking getSuperclass up
 * to the root.
 */
package com.valtatia.ztools.static_tools;

public class ZToolsClass {
    public static boolean instanceOf(Class child, Class parent) {
        if (child == parent) {
            return true;
        }
        // Interfaces are not checked, only the superclass chain, so instanceOf(ArrayList.class,
        // List.class) is false.
        Class superClass = child.getSuperclass();
        while (superClass != null) {
            if (superClass == parent) {
                return true;
            }
            superClass = superClass.getSuperclass();
        }
        return false;
    }
}
