/*
 * Keeps one process-wide database holder. The first getInstance call opens the SQLite file through
 * DaoMaster's development open helper, which runs table creation or upgrade on the calling thread,
 * and builds one DaoMaster and one DaoSession from it. Every later call returns that same holder,
 * so callers reaching daos through it share one session and its entity cache.
 */
package com.obnevio.erp.model.dao;

import android.content.Context;

/**
 * Opens the greenDAO database once for the application and hands out its session and daos.
 */
public class DaoHelper {
    private static final String DB_NAME = "yx-erp.db";
    /**
     * Volatile so a thread that sees a non-null instance also sees its final fields fully set; the
     * check is repeated inside the lock so only the first callers synchronize.
     */
    private static volatile DaoHelper instance;

    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private DaoHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static DaoHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DaoHelper.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and the application context is kept
                    // so the holder does not retain a shorter-lived one.
                    instance = new DaoHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public UserContactDao getUserContactDao() {
        return daoSession.getUserContactDao();
    }

    public PushMessageDao getPushMessageDao() {
        return daoSession.getPushMessageDao();
    }

    public TempDao getTempDao() {
        return daoSession.getTempDao();
    }

    public MsgManageDao getMsgManageDao() {
        return daoSession.getMsgManageDao();
    }

    public QuestionSavedDao getQuestionSavedDao() {
        return daoSession.getQuestionSavedDao();
    }
}
