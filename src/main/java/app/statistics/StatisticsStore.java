/*
 * Holds the fixed name "SSStatistics", a delegate function, a coroutine scope, a lock object and a
 * volatile cachedStore slot, which starts null. The volatile modifier makes writes to cachedStore
 * visible across threads.
 */
package app.statistics;

import androidx.datastore.core.DataStore;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

final public class StatisticsStore {
    public final String name;
    public final Function1 delegate;
    public final CoroutineScope scope;
    public final Object lock;

    public volatile DataStore cachedStore;

    public StatisticsStore(Function1 delegate, CoroutineScope scope) {
        name = "SSStatistics";

        this.delegate = delegate;
        this.scope = scope;

        lock = new Object();
    }
}
