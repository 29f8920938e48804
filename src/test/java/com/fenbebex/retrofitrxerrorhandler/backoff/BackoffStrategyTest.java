/*
 * Checks that RxJava's retryWhen, driven by a BackoffStrategy, resubscribes to a failing source
 * while the strategy re-emits errors and stops once it returns one. RetryTwice keeps a retry
 * counter across errors; its builder methods other than addThrowable return this unchanged.
 */
package com.fenbebex.retrofitrxerrorhandler.backoff;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.fenbebex.retrofitrxerrorhandler.backoff.strategies.AddReaction;

import rx.Observable;
import rx.observers.TestSubscriber;

public class BackoffStrategyTest
{
    /**
     * A caller's strategy: retries its throwable twice, then lets the error through.
     */
    static class RetryTwice implements BackoffStrategy, AddReaction<RetryTwice>
    {
        private Class<? extends Throwable> throwable;
        /**
         * Post-increment means the first two applicable errors compare 0 < 2 and 1 < 2 and retry;
         * the third compares 2 < 2 and fails.
         */
        private int retries;

        public Observable<?> call(Observable<? extends Throwable> errors)
        {
            // Emitting the error as an item tells retryWhen to resubscribe, while Observable.error
            // ends the stream. Errors of other types fail at once without counting, since &&
            // short-circuits.
            return errors.flatMap(error -> isApplicable(error) && retries++ < 2
                    ? Observable.just(error) : Observable.error(error));
        }

        public boolean isApplicable(Throwable error)
        {
            // addThrowable must run before any error arrives, because throwable starts null.
            return throwable.isInstance(error);
        }

        public void setLoggingEnabled(boolean logging)
        {
        }

        public <T> Observable<T> getBackupObservable()
        {
            return Observable.empty();
        }

        public RetryTwice addObservable(Observable<?> observable)
        {
            return this;
        }

        public RetryTwice addThrowable(Class<? extends Throwable> throwable)
        {
            this.throwable = throwable;
            return this;
        }

        public RetryTwice setThrowable(List<Class<? extends Throwable>> throwableList)
        {
            return this;
        }

        public RetryTwice setHttpCodeList(List<Integer> codeList)
        {
            return this;
        }

        public RetryTwice addHttpCode(int code)
        {
            return this;
        }

        public RetryTwice exclusive()
        {
            return this;
        }
    }

    @Test
    public void retryWhenResubscribesUntilStrategyGivesUp()
    {
        AtomicInteger subscriptions = new AtomicInteger();
        TestSubscriber<Object> subscriber = new TestSubscriber<>();

        Observable.error(new IOException())
                .doOnSubscribe(subscriptions::incrementAndGet)
                .retryWhen(new RetryTwice().addThrowable(IOException.class).addHttpCode(503).exclusive())
                .subscribe(subscriber);

        // Three subscriptions are the first attempt plus two retries.
        assertEquals(3, subscriptions.get());
        subscriber.assertError(IOException.class);
    }
}
