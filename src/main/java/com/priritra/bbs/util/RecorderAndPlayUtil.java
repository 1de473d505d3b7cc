/*
 * Declares a class with no fields, constructors or methods.
 */
package com.priritra.bbs.util;

public class RecorderAndPlayUtil {
}
