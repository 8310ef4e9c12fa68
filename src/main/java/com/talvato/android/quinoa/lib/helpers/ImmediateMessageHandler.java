/*
 * Runs receiveMessage on a dedicated background thread: the constructor starts a HandlerThread and
 * binds a Handler to its looper, sendMessage wraps each value in a Message and queues it, and the
 * inner handler casts it back and calls the subclass hook. Messages are handled one at a time, in
 * the order sent, on that thread.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public abstract class ImmediateMessageHandler<T> {

    private HandlerThread mHandlerThread;
    private ImmediateMessageHandlerImpl mImmediateMessageHandler;

    public ImmediateMessageHandler(final String threadName) {
        mHandlerThread = new HandlerThread(threadName);
        // The thread must be started before the handler is built, since its looper exists only
        // once the thread runs.
        mHandlerThread.start();

        mImmediateMessageHandler = new ImmediateMessageHandlerImpl(mHandlerThread);
    }

    public void sendMessage(final T message) {
        final Message msg = new Message();
        msg.obj = message;
        mImmediateMessageHandler.sendMessage(msg);
    }

    protected abstract void receiveMessage(final T message);

    private class ImmediateMessageHandlerImpl extends Handler {
        public ImmediateMessageHandlerImpl(final HandlerThread handlerThread) {
            super(handlerThread.getLooper());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(final Message message) {
            // The cast relies on obj having been set by sendMessage with a T.
            final T obj = (T) message.obj;
            receiveMessage(obj);
        }
    }
}
