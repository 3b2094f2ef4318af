package cn.norvavio.pdf.editor;

/**
 * The same ids as BR, under the name some bindings import.
 */
public class BindingVariables extends BR {
}
