package cn.norvavio.pdf.share.state;

/**
 * App-wide state kept by GlobalRegistry. Nothing reads a field of it yet, so it has no members.
 */
public class GlobalState {
}
