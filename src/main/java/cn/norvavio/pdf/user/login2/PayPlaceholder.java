/*
 * Declares an empty package-private class with no members.
 */
package cn.norvavio.pdf.user.login2;

class PayPlaceholder {
    
}
