/*
 * Opens a SQLite file through DaoMaster.DevOpenHelper for each test, makes one DaoSession on it,
 * and closes the database afterwards. The tests insert, update and delete through the daos. They
 * call session.clear before a load, so the entity is read back from the database rather than from
 * entities the session already holds.
 */
package com.obnevio.erp.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obnevio.erp.model.dao.entity.MsgManage;
import com.obnevio.erp.model.dao.entity.PushMessage;
import com.obnevio.erp.model.dao.entity.QuestionSaved;
import com.obnevio.erp.model.dao.entity.SearchHistory;
import com.obnevio.erp.model.dao.entity.Temp;
import com.obnevio.erp.model.dao.entity.Topic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The greenDAO daos on a real SQLite file, as the app opens it (DaoMaster's helper, one session). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoSessionTest {
    private DaoSession session;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        // getWritableDb creates the tables on first use; the session works on that one database
        // handle, which close releases.
        session = new DaoMaster(new DaoMaster.DevOpenHelper(app, "dao-test.db").getWritableDb()).newSession();
    }

    @After
    public void close() {
        session.getDatabase().close();
    }

    @Test
    public void pushMessagesAreStoredLoadedUpdatedAndDeleted() {
        PushMessageDao dao = session.getPushMessageDao();
        PushMessage message = new PushMessage(null, "补货建议单", "[条形码:'A1']", new Date(1000L));
        dao.insert(message);
        // A null id makes insert assign the row id and write it back into the entity.
        assertNotNull(message.getId());

        session.clear();
        PushMessage loaded = dao.load(message.getId());
        assertEquals("补货建议单", loaded.getTitle());
        // The Date is stored as milliseconds, so 1000 ms reads back exactly.
        assertEquals(1000L, loaded.getCreateTime().getTime());

        loaded.setTitle("查看");
        dao.update(loaded);
        session.clear();
        assertEquals("查看", dao.load(message.getId()).getTitle());

        // deleteByKey removes the row, and load then returns null rather than throwing.
        dao.deleteByKey(message.getId());
        assertNull(dao.load(message.getId()));
    }

    @Test
    public void searchHistoryKeepsOneRowAKeyNewestFirst() {
        SearchHistoryDao dao = session.getSearchHistoryDao();
        dao.insertOrReplace(new SearchHistory(1L, "张三", "工商银行", "6222", "", "", ""));
        dao.insertOrReplace(new SearchHistory(3L, "李四", "农业银行", "6228", "", "", ""));
        dao.insertOrReplace(new SearchHistory(2L, "张三", "建设银行", "6217", "", "", ""));

        List<SearchHistory> rows = dao.queryBuilder().orderDesc(SearchHistoryDao.Properties.CreateTime).limit(50).list();
        // Three inserts leave two rows: the later row with the repeated key replaced the earlier
        // one, so Key behaves as unique under insertOrReplace.
        assertEquals(2, rows.size());
        assertEquals("李四", rows.get(0).getKey());
        // The surviving row for the repeated key holds the values of the last insert for that key.
        SearchHistory zhang = dao.queryBuilder().where(SearchHistoryDao.Properties.Key.eq("张三")).unique();
        assertEquals("建设银行", zhang.getValue1());
        assertEquals("6217", zhang.getValue2());
    }

    @Test
    public void listsAreReplacedInOneTransaction() {
        TopicDao topics = session.getTopicDao();
        // Each InTx call writes the whole list in one transaction.
        topics.insertOrReplaceInTx(Arrays.asList(new Topic(1L, "周报"), new Topic(2L, "月报")));
        topics.deleteAll();
        topics.insertOrReplaceInTx(Arrays.asList(new Topic(2L, "月报"), new Topic(3L, "年报")));
        // After deleteAll and the second list, only ids 2 and 3 remain; id 1 from the first list
        // is gone.
        assertEquals(Arrays.asList("月报", "年报"), Arrays.asList(topics.loadAll().get(0).getName(), topics.loadAll().get(1).getName()));

        TempDao temps = session.getTempDao();
        temps.insertOrReplaceInTx(Arrays.asList(new Temp(0L, "{\"a\":1}"), new Temp(1L, "{\"a\":2}")));
        assertEquals("{\"a\":2}", temps.load(1L).getData());
        temps.deleteAll();
        assertEquals(0, temps.count());
    }

    @Test
    public void stringKeysFlagsAndFilters() {
        MsgManageDao msgs = session.getMsgManageDao();
        // MsgManage is keyed by a string and is loaded back by that same string.
        msgs.insert(new MsgManage("m-1", "s-1", 7, true, "text", null, null, null, null));
        session.clear();
        MsgManage msg = msgs.load("m-1");
        // The boolean and Integer columns survive the round trip through SQLite, and so does the
        // later update to false.
        assertTrue(msg.getReadFlag());
        assertEquals(Integer.valueOf(7), msg.getSID());
        msg.setReadFlag(false);
        msgs.update(msg);
        session.clear();
        assertFalse(msgs.load("m-1").getReadFlag());

        QuestionSavedDao questions = session.getQuestionSavedDao();
        questions.insert(new QuestionSaved(null, "[1]", "P1", 5));
        questions.insert(new QuestionSaved(null, "[2]", "P2", 5));
        // Both rows share the value 5 but differ in PaperId, so filtering on P1 returns one row.
        List<QuestionSaved> p1 = questions.queryBuilder().where(QuestionSavedDao.Properties.PaperId.eq("P1")).list();
        assertEquals(1, p1.size());
        assertEquals("[1]", p1.get(0).getQuestionInfo());
    }
}
