package app.statistics;

import datastore.DataStore;

import kotlinx.coroutines.a0_2;

import functions.ClickHandler;

final public class StatisticsStore {
    public final String name;
    public final ClickHandler delegate;
    public final a0_2 scope;
    public final Object lock;

    public volatile DataStore cachedStore;

    public StatisticsStore(ClickHandler delegate, a0_2 scope) {
        name = "SSStatistics";

        this.delegate = delegate;
        this.scope = scope;

        lock = new Object();
    }
}
