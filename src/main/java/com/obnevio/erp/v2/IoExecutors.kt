/*
 * Shares a ten-thread I/O pool and a single-thread executor that runs database tasks one at a
 * time.
 */
package com.obnevio.erp.v2

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object IoExecutors {

    val ioExecutor : ExecutorService = Executors.newFixedThreadPool(10)
    val databaseExecutor : ExecutorService = Executors.newSingleThreadExecutor()

}
