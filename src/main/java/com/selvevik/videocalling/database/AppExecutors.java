/*
 * Lazily creates one process-wide single-thread executor and hands it out through diskIO, so tasks
 * submitted from anywhere run one at a time in submission order.
 */
package com.selvevik.videocalling.database;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executor for database work, one background thread, so reads and writes run in order and off
 * the main thread.
 */
public class AppExecutors {

    private static AppExecutors sInstance;
    private final Executor diskIO;

    private AppExecutors(Executor diskIO) {
        this.diskIO = diskIO;
    }

    /**
     * synchronized so two first callers cannot create two executors, each with its own thread.
     */
    public static synchronized AppExecutors getInstance() {
        if (sInstance == null) {
            sInstance = new AppExecutors(Executors.newSingleThreadExecutor());
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
