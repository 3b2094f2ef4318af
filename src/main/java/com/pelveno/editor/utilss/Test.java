/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.pelveno.editor.utilss;

public class Test {
}
