/*
 * Exercises the session and message DAOs of MqttDatabase, each test on a fresh database named "u"
 * plus nanoTime, so no rows leak between tests. The io helper submits each DAO call to a new
 * single-thread executor and blocks for its result, and failures come back wrapped in
 * ExecutionException. Sessions are checked for storage, lookup, replacement and deletion; messages
 * for paging, unread counts and id conflicts. tearDown closes the database on a worker too.
 */
package com.zendetix.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteConstraintException;

import com.zendetix.room.dao.IMessageDao;
import com.zendetix.room.dao.ISessionDao;
import com.zendetix.room.model.Message;
import com.zendetix.room.model.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/** The plain Application: these run the classes alone, without the app's start-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttDatabaseTest {
    private MqttDatabase db;

    /** Room refuses queries on the main thread, so every dao call runs on a worker. */
    private static <T> T io(Callable<T> call) throws Exception {
        // get() waits for the call and wraps anything it throws in ExecutionException, which the
        // duplicate-id test unwraps.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static Message message(long id, long sessionId, String from, long ts) {
        Message m = new Message(id);
        m.setSessionId(sessionId);
        m.setFrom(from);
        m.setTs(ts);
        // Content "m" plus the id lets a loaded message be identified by its content.
        m.setContent("m" + id);
        return m;
    }

    @Before
    public void setUp() {
        // A unique name per test gives each test its own empty database.
        db = MqttDatabase.Companion.create(RuntimeEnvironment.getApplication(), "u" + System.nanoTime());
    }

    @After
    public void tearDown() throws Exception {
        io(() -> { db.closeDatabase(); return null; });
    }

    @Test
    public void sessionsAreStoredReadReplacedAndDeleted() throws Exception {
        ISessionDao dao = db.session();
        Session session = new Session(7);
        session.setType(Session.GROUP);
        session.setTitle("team");
        session.setFrom("g7");
        session.setMembers(new HashSet<>(Arrays.asList("ann", "bob")));
        // The member set and the JSON attrs must survive storage, checked after the reload below.
        session.setAttrs(new JSONObject().put("owner", "ann"));
        io(() -> dao.add(session));

        Session loaded = io(() -> dao.get(7));
        assertEquals(new HashSet<>(Arrays.asList("ann", "bob")), loaded.getMembers());
        assertEquals("ann", loaded.getAttrs().getString("owner"));
        // Sessions can also be looked up by their from value, here "g7".
        assertEquals("team", io(() -> dao.get("g7")).getTitle());

        session.setTitle("renamed");
        io(() -> dao.update(session));
        List<Session> groups = io(() -> dao.getAll(Session.GROUP));
        assertEquals(1, groups.size());
        assertEquals("renamed", groups.get(0).getTitle());
        assertTrue(io(() -> dao.getAll(Session.SINGLE)).isEmpty());

        // A new Session holding only id 7 is enough to delete the stored one, so deletion goes by
        // key.
        io(() -> { dao.delete(new Session(7)); return null; });
        assertEquals(0, (int) io(dao::count));
        assertNull(io(() -> dao.get(7)));
    }

    @Test
    public void messagesPageBackwardsAndCountUnread() throws Exception {
        IMessageDao dao = db.message();
        io(() -> {
            // Session 9 gets bob's messages at ts 100, 200 and 300; session 10 gets cat's message
            // at ts 50.
            dao.addAll(Arrays.asList(message(1, 9, "bob", 100), message(2, 9, "bob", 200), message(3, 9, "bob", 300)));
            return dao.add(message(4, 10, "cat", 50));
        });

        // Messages of session 9 older than ts 301, newest first, limited to 2: ids 3 and 2.
        List<Message> page = io(() -> dao.getMessage(9L, 301L, 2));
        assertEquals(Arrays.asList(3L, 2L), Arrays.asList(page.get(0).getId(), page.get(1).getId()));
        // Older than 200 leaves only ts 100, so the bound is strict.
        assertEquals(1, io(() -> dao.getMessage(9L, 200L, 20)).size());
        assertEquals("m3", io(() -> dao.getLastMessage(9L)).getContent());
        // Looks up the last message among several senders; only cat has one, id 4.
        assertEquals(4L, io(() -> dao.getLastMessage(new String[]{"cat", "dan"})).getId());

        // All three of session 9 start unread; after message 2 is read bob has 2, and after
        // session 9 is marked read only cat's 1 remains across both senders.
        assertEquals(3, (int) io(() -> dao.getUnreadCount(9L)));
        io(() -> { dao.setRead(2, true); return null; });
        assertEquals(2, (int) io(() -> dao.getUnreadCount("bob")));
        io(() -> { dao.makeMessagesAsRead(9L); return null; });
        assertEquals(1, (int) io(() -> dao.getUnreadCount(new String[]{"bob", "cat"})));

        io(() -> { dao.deleteAll(9L); return null; });
        // Deleting session 9's messages leaves cat's message alone.
        assertEquals(1, (int) io(dao::count));
    }

    @Test
    public void addRejectsATakenIdWhileUpdateReplacesIt() throws Exception {
        IMessageDao dao = db.message();
        io(() -> dao.add(message(5, 1, "bob", 10)));

        try {
            // Inserting a taken id fails with a constraint error rather than replacing the row.
            io(() -> dao.add(message(5, 1, "bob", 20)));
            throw new AssertionError("a second add with the same id must fail");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof SQLiteConstraintException);
        }

        Message replacement = message(5, 1, "bob", 30);
        replacement.setContent("second");
        // Update replaces the row with the same id, and setStatus then changes only its status,
        // leaving one row.
        io(() -> dao.update(replacement));
        io(() -> { dao.setStatus(5, Message.FAILURE); return null; });
        Message stored = io(() -> dao.get(5));
        assertEquals("second", stored.getContent());
        assertEquals(Message.FAILURE, stored.getStatus());
        assertEquals(1, (int) io(dao::count));
    }
}
