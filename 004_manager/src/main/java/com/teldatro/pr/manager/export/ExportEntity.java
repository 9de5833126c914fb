/*
 * Declares an empty class that holds no fields or behaviour.
 */
package com.teldatro.pr.manager.export;

public class ExportEntity {
}
