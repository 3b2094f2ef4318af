/*
 * Gson type token describing a List<String>, with no fields of its own.
 */
package cn.norvavio.pdf.user.login2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListToken extends TypeToken<List<String>>{ }
