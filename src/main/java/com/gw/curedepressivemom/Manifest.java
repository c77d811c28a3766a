/*
 * Holds the fully qualified name of the app's JPush message permission.
 */
package com.gw.curedepressivemom;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.gw.curedepressivemom.permission.JPUSH_MESSAGE";
    }
}
