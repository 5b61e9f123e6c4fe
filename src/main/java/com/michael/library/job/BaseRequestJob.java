/*
 * Base for network jobs run by a job queue. Each job carries a path segment string and a parameter
 * map; subclasses do the work and can use the shared OkHttp client. Every constructor ends in the
 * four-argument one, which sets the priority and group id, marks the job as needing network and
 * gives it a 100000 ms deadline. No failure is retried: the job is cancelled and the cancel is
 * only logged.
 */
package com.michael.library.job;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class BaseRequestJob extends Job {
  /**
   * Shared by every job; connections time out after 20 s and reads after 100 s.
   */
  protected static final OkHttpClient sClient = new OkHttpClient.Builder()
      .connectTimeout(20, TimeUnit.SECONDS)
      .readTimeout(100, TimeUnit.SECONDS)
      .build();
  private static final String TAG = "BaseRequestJob";
  private static final String DEF_GROUP_ID = TAG;
  /**
   * Seeded with the clock; supplies default priorities from 0 to 24.
   */
  private static final Random S_RANDOM = new Random(System.currentTimeMillis());
  protected String pathSegs;
  protected HashMap<String, Object> params;

  public BaseRequestJob(String pathSegs, HashMap<String, Object> params) {
    // Uses the default group, so every job built this way shares one group id, with a random
    // priority from 0 to 24.
    this(pathSegs, params, DEF_GROUP_ID, S_RANDOM.nextInt(25));
  }

  protected BaseRequestJob(@Nullable String pathSegs,
      @Nullable HashMap<String, Object> params,
      int priority) {
    this(pathSegs, params, DEF_GROUP_ID, priority);
    this.params = params;
    this.pathSegs = pathSegs;
  }

  protected BaseRequestJob(@Nullable String pathSegs,
      @Nullable HashMap<String, Object> params,
      @NonNull String groupId) {
    this(pathSegs, params, groupId, S_RANDOM.nextInt(25));
    this.params = params;
    this.pathSegs = pathSegs;
  }

  protected BaseRequestJob(@Nullable String pathSegs,
      @Nullable HashMap<String, Object> params,
      @NonNull String groupId,
      int priority) {
    super(
        new Params(priority).setGroupId(groupId).setRequiresNetwork(true).overrideDeadlineToRunInMs(
            100000));
    this.params = params;
    this.pathSegs = pathSegs;
  }

  public HashMap<String, Object> getParams() {
    return params;
  }

  public String getPathSegs() {
    return pathSegs;
  }

  @Override
  public void onAdded() {
    Log.d(TAG, "Request job added to job queue");
  }

  @Override
  protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    Log.d(TAG, "Request job canceled");
  }

  @Override
  protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount,
      int maxRunCount) {
    // Any throwable returns CANCEL whatever runCount is, so onCancel runs instead of a retry.
    return RetryConstraint.CANCEL;
  }
}
