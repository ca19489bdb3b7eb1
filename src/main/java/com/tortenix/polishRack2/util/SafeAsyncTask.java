package com.tortenix.polishRack2.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Runs call() on a background thread, then on the main thread hands its result to onSuccess, or
 * what it threw (or what onSuccess threw) to onException, and always ends with onFinally.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public abstract ResultT call() throws Exception;

    /**
     * Starts the task and returns at once.
     */
    public SafeAsyncTask<ResultT> execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ResultT result = null;
                Exception exception = null;
                try {
                    result = call();
                } catch (Exception e) {
                    exception = e;
                }
                deliver(result, exception);
            }
        });
        return this;
    }

    private void deliver(final ResultT result, final Exception exception) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (exception != null) {
                        onException(exception);
                    } else {
                        try {
                            onSuccess(result);
                        } catch (Exception e) {
                            onException(e);
                        }
                    }
                } finally {
                    onFinally();
                }
            }
        });
    }

    protected void onSuccess(ResultT result) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
        Timber.e(e, "SafeAsyncTask failed");
    }

    protected void onFinally() throws RuntimeException {
    }
}
