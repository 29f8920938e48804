package com.fenbebex.retrofitrxerrorhandler.backoff.strategies;

import java.util.List;

import rx.Observable;

/**
 * Every method returns T, so implementations can chain configuration calls on their own type.
 */
public interface AddReaction<T>
{
    /**
     * Sets another backup observable when using this strategy.
     */
    T addObservable(Observable<?> observable);

    /**
     * When app throws a specific {@link Throwable}, this strategy will be applied.
     */
    T addThrowable(Class<? extends Throwable> throwable);

    /**
     * When app returns one of the specific {@link Throwable}'s in a list, this strategy will be applied.
     */
    T setThrowable(List<Class<? extends Throwable>> throwableList);

    /**
     * When http response returns one of the specific error codes in the list, this strategy will be applied.
     */
    T setHttpCodeList(List<Integer> codeList);

    /**
     * When http response returns a specific error code, this strategy will be applied.
     */
    T addHttpCode(int code);

    /**
     * Makes this strategy to be an only strategy that is applied when its error types occur.
     * Another strategies will be ignored and their errors codes won't be checked.
     */
    T exclusive();
}
