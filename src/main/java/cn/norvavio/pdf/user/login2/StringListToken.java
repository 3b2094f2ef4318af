package cn.norvavio.pdf.user.login2;

import c.e.d.c.a_2;

import java.util.List;

/**
 * Same List<String> base as the other list types, without an owner field.
 */
final class StringListToken extends a_2<List<String>>{ }
