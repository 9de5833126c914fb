/*
 * Declares an empty public class with no fields or methods.
 */
package com.teldatro.pr.manager.support.thirdparty;

public class Main {
}
