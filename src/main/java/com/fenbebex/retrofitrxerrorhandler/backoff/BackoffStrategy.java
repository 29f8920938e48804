package com.fenbebex.retrofitrxerrorhandler.backoff;

import rx.Observable;
import rx.functions.Func1;

/**
 * Matches retryWhen's handler shape: it maps the error stream to a stream that triggers
 * resubscription.
 */
public interface BackoffStrategy extends Func1<Observable<? extends Throwable>, Observable<?>>
{
    boolean isApplicable(Throwable error);

    /**
     * Enables or disables logging for this implementation.
     *
     * @param logging Enable or disable logging.
     */
    void setLoggingEnabled(boolean logging);

    <T> Observable<T> getBackupObservable();
}
