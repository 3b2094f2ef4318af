/*
 * Six login progress callbacks; steps and step results arrive as int codes.
 */
package cn.norvavio.pdf.user.login.callback;

public interface LoginStateListener {
    void onStart();

    void onStep(int stepCode);

    void onStepResult(int resultCode);

    void onDone();

    void onCancel();

    void onFinish();
}
