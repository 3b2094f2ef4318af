/*
 * Keeps one untyped object and one GlobalState in unsynchronized static fields; setters overwrite
 * them, and only the state has a public getter.
 */
package cn.norvavio.pdf.share;

import cn.norvavio.pdf.share.state.GlobalState;

public class GlobalRegistry {

    static Object globalObject;

    private static GlobalState globalState;

    public static void setGlobalObject(Object object) {
        globalObject = object;
    }

    public static GlobalState getGlobalState() {
        return globalState;
    }

    public static void setGlobalState(GlobalState state) {
        globalState = state;
    }
}
