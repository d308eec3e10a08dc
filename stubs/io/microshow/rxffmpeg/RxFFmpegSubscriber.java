// Stand-in for RxFFmpeg's RxFFmpegSubscriber: the callbacks of one runCommandRxJava command.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber implements RxFFmpegInvoke.IFFmpegListener {

    volatile boolean disposed;

    @Override
    public abstract void onFinish();

    @Override
    public abstract void onProgress(int progress, long progressTime);

    @Override
    public abstract void onCancel();

    @Override
    public abstract void onError(String message);

    /** No callback is delivered after this. */
    public void dispose() {
        disposed = true;
    }
}
