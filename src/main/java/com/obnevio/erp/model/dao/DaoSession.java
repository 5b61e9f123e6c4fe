/*
 * Gives one unit of work its own dao instances over the shared database. The constructor clones
 * each dao's config from the master's map, gives each clone an identity scope of the requested
 * type, builds the dao on that clone and registers it under its entity class. Because the configs
 * are cloned, two sessions from the same DaoMaster keep separate entity caches, and clear empties
 * only this session's caches.
 */
package com.obnevio.erp.model.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obnevio.erp.model.dao.entity.MsgManage;
import com.obnevio.erp.model.dao.entity.PushMessage;
import com.obnevio.erp.model.dao.entity.QuestionSaved;
import com.obnevio.erp.model.dao.entity.SearchHistory;
import com.obnevio.erp.model.dao.entity.Temp;
import com.obnevio.erp.model.dao.entity.Topic;
import com.obnevio.erp.model.dao.entity.UserContact;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each holds the identity scope that clear() empties.
     */
    private final DaoConfig userContactDaoConfig;
    private final DaoConfig pushMessageDaoConfig;
    private final DaoConfig tempDaoConfig;
    private final DaoConfig topicDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig questionSavedDaoConfig;
    private final DaoConfig msgManageDaoConfig;

    private final UserContactDao userContactDao;
    private final PushMessageDao pushMessageDao;
    private final TempDao tempDao;
    private final TopicDao topicDao;
    private final SearchHistoryDao searchHistoryDao;
    private final QuestionSavedDao questionSavedDao;
    private final MsgManageDao msgManageDao;

    /**
     * daoConfigMap must hold an entry for each of the seven dao classes looked up below;
     * DaoMaster's constructor registers all seven.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the master's shared config, so it
        // does not spill into other sessions.
        userContactDaoConfig = daoConfigMap.get(UserContactDao.class).clone();
        userContactDaoConfig.initIdentityScope(type);

        pushMessageDaoConfig = daoConfigMap.get(PushMessageDao.class).clone();
        pushMessageDaoConfig.initIdentityScope(type);

        tempDaoConfig = daoConfigMap.get(TempDao.class).clone();
        tempDaoConfig.initIdentityScope(type);

        topicDaoConfig = daoConfigMap.get(TopicDao.class).clone();
        topicDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        questionSavedDaoConfig = daoConfigMap.get(QuestionSavedDao.class).clone();
        questionSavedDaoConfig.initIdentityScope(type);

        msgManageDaoConfig = daoConfigMap.get(MsgManageDao.class).clone();
        msgManageDaoConfig.initIdentityScope(type);

        // Daos are built only after every config has its scope, so each dao works against the
        // cache initialised above for this session.
        userContactDao = new UserContactDao(userContactDaoConfig, this);
        pushMessageDao = new PushMessageDao(pushMessageDaoConfig, this);
        tempDao = new TempDao(tempDaoConfig, this);
        topicDao = new TopicDao(topicDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        questionSavedDao = new QuestionSavedDao(questionSavedDaoConfig, this);
        msgManageDao = new MsgManageDao(msgManageDaoConfig, this);

        // Maps entity classes to daos so the session's generic calls, such as insert(entity) or
        // load(Class, key), pick the dao by the entity's class.
        registerDao(UserContact.class, userContactDao);
        registerDao(PushMessage.class, pushMessageDao);
        registerDao(Temp.class, tempDao);
        registerDao(Topic.class, topicDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(QuestionSaved.class, questionSavedDao);
        registerDao(MsgManage.class, msgManageDao);
    }
    
    /**
     * Only forgets cached entities; database rows are untouched, and the next load of a key reads
     * the row afresh instead of returning the cached object.
     */
    public void clear() {
        userContactDaoConfig.clearIdentityScope();
        pushMessageDaoConfig.clearIdentityScope();
        tempDaoConfig.clearIdentityScope();
        topicDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        questionSavedDaoConfig.clearIdentityScope();
        msgManageDaoConfig.clearIdentityScope();
    }

    public UserContactDao getUserContactDao() {
        return userContactDao;
    }

    public PushMessageDao getPushMessageDao() {
        return pushMessageDao;
    }

    public TempDao getTempDao() {
        return tempDao;
    }

    public TopicDao getTopicDao() {
        return topicDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public QuestionSavedDao getQuestionSavedDao() {
        return questionSavedDao;
    }

    public MsgManageDao getMsgManageDao() {
        return msgManageDao;
    }

}
