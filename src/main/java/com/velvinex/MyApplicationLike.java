/*
 * Empty class with no fields, methods or behavior.
 */
package com.velvinex;

public class MyApplicationLike {

}
