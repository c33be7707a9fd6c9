/*
 * Declares one permission name string, nested as Manifest.permission.C2D_MESSAGE.
 */
package com.galvavik.boxing4u;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.galvavik.boxing4u.permission.C2D_MESSAGE";
    }
}
