/*
 * Empty deprecated class declaring no fields, methods or behavior.
 */
package com.velvinex;

@Deprecated
public class BuglyUtils {
}
