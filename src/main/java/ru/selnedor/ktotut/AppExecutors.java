/*
 * Holds two shared executors: disk tasks run one at a time in order, and network tasks run up to
 * three at once.
 */
package ru.selnedor.ktotut;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    public Executor diskIO;
    public Executor networkIO;

    public AppExecutors() {
        diskIO = Executors.newSingleThreadExecutor();
        networkIO = Executors.newFixedThreadPool(3);
    }
}
