/*
 * Holds one compile-time switch, DEBUG, which is fixed to false.
 */
package com.miladex.base;

public class BuildFlags {
    public static final boolean DEBUG = false;
}
