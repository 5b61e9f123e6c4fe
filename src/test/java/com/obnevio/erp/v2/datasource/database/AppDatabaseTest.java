/*
 * Exercises the Room daos against a fresh in-memory database built before each test and closed
 * after it, so no rows carry over between tests. The helper builders fill only the fields the
 * queries and joins depend on. One test links circles, roles and circle users through their code
 * fields and reads the joined detail objects. The other two check the Rx-returning department and
 * user queries. Each test also checks that inserting on an existing id replaces the row and that
 * deletes empty the table.
 */
package com.obnevio.erp.v2.datasource.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.obnevio.erp.v2.datasource.database.entities.Circle;
import com.obnevio.erp.v2.datasource.database.entities.CircleDetail;
import com.obnevio.erp.v2.datasource.database.entities.CircleUser;
import com.obnevio.erp.v2.datasource.database.entities.Department;
import com.obnevio.erp.v2.datasource.database.entities.Role;
import com.obnevio.erp.v2.datasource.database.entities.RoleDetail;
import com.yx.designdeduction.datasource.database.entities.ErpUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Room daos through SQLite: insert, query, replace (update) and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {
    /**
     * Replaced for every test by open, so each test sees an empty schema.
     */
    private AppDatabase db;

    @Before
    public void open() {
        // Main-thread queries are allowed because the tests call the daos directly and block on
        // the Rx results on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * The parent code links a circle to its parent, so C2 with parent C1 becomes C1's child in the
     * detail join.
     */
    private static Circle circle(int id, String code, String parent) {
        Circle c = new Circle();
        c.setId(id);
        c.setCode(code);
        c.setCircleName("circle " + code);
        c.setParentCode(parent);
        return c;
    }

    private static Role role(int id, String code, String circleCode) {
        Role r = new Role();
        r.setId(id);
        r.setCode(code);
        r.setRoleName("role " + code);
        r.setCircleCode(circleCode);
        return r;
    }

    /**
     * Id and user id are set to the same value; the circle and role codes are what tie the user
     * into both detail joins.
     */
    private static CircleUser user(String id, String circleCode, String roleCode) {
        CircleUser u = new CircleUser();
        u.setId(id);
        u.setUserId(id);
        u.setCircleCode(circleCode);
        u.setRoleCode(roleCode);
        return u;
    }

    @Test
    public void circlesRolesAndUsersStoreAndJoin() {
        // Two circles, two roles and two users, with both users placed in circle C1 under role R1.
        db.circleDao().insertAll(Arrays.asList(circle(1, "C1", null), circle(2, "C2", "C1")));
        db.roleDao().insertAll(Arrays.asList(role(10, "R1", "C1"), role(11, "R2", "C2")));
        db.circleUserDao().insertAll(Arrays.asList(user("u1", "C1", "R1"), user("u2", "C1", "R1")));

        assertEquals(2, db.circleDao().loadAll().size());
        assertEquals("C2", db.circleDao().findById(2).getCode());
        // The detail for C1 gathers circle C2 through its parent code, role R1 through its circle
        // code and both users through theirs.
        CircleDetail detail = db.circleDao().loadCircleDetailByCode("C1").get(0);
        assertEquals("C2", detail.getChildCircleList().get(0).getCode());
        assertEquals("R1", detail.getRoleList().get(0).getCode());
        assertEquals(2, detail.getUserList().size());
        // The role detail joins users by role code, so R1 gets both u1 and u2.
        RoleDetail roleDetail = db.roleDao().loadRoleDetailByCode("R1").get(0);
        assertEquals(2, roleDetail.getUserList().size());
        assertEquals("R2", db.roleDao().findRolesByCircleCode("C2").get(0).getCode());

        // REPLACE on the same key updates the row
        Circle renamed = circle(2, "C2", "C1");
        renamed.setCircleName("renamed");
        db.circleDao().insertAll(Collections.singletonList(renamed));
        assertEquals("renamed", db.circleDao().findById(2).getCircleName());

        // Each dao is cleared on its own; emptying circles does not remove the roles or users.
        db.circleDao().deleteAll();
        db.roleDao().deleteAll();
        db.circleUserDao().deleteAll();
        assertTrue(db.circleDao().loadAll().isEmpty());
        assertTrue(db.roleDao().loadAll().isEmpty());
        assertTrue(db.circleUserDao().loadAll().isEmpty());
    }

    @Test
    public void departmentsSearchUpdateAndDelete() {
        Department sales = new Department();
        sales.setId(1);
        sales.setDepartmentName("Sales");
        sales.setUpdateTime("2020-01-01");
        Department design = new Department();
        design.setId(2);
        design.setDepartmentName("Design");
        design.setUpdateTime("2021-01-01");
        // Both departments are inserted in one call; the test expects Design as the latest item,
        // and Design carries the later update time.
        db.departmentDao().insertOrReplace(Arrays.asList(sales, design));

        // The caller supplies the SQL wildcards, so %ale% matches Sales but not Design.
        assertEquals("Sales", db.departmentDao().fuzzySearchAsSingle("%ale%").blockingGet().get(0).getDepartmentName());
        assertEquals(2, db.departmentDao().findByIdsAsSingle(Arrays.asList(1L, 2L)).blockingGet().size());
        assertEquals("Design", db.departmentDao().loadLastUpdateItemAsSingle().blockingGet().getDepartmentName());

        sales.setDepartmentName("Sales East");
        // Same id 1, so the row is replaced in place instead of added.
        db.departmentDao().insertOrReplace(sales);
        assertEquals("Sales East", db.departmentDao().findByIdAsSingle(1).blockingGet().getDepartmentName());

        db.departmentDao().delete(sales);
        // On an empty result the Maybe completes without a value, so blockingGet returns null.
        assertNull(db.departmentDao().findByIdAsMaybe(1).blockingGet());
        // After both deletes, a lookup of both ids returns an empty list.
        db.departmentDao().deleteAll(Collections.singletonList(design));
        assertTrue(db.departmentDao().findByIdsAsSingle(Arrays.asList(1L, 2L)).blockingGet().isEmpty());
    }

    @Test
    public void erpUsersFindByFieldsUpdateAndDelete() {
        ErpUser a = new ErpUser();
        a.setId(1);
        a.setUserId("u001");
        a.setUsername("Ann");
        a.setDepartmentId("D1");
        a.setJobLevel(3);
        a.setUpdateTime("2020-01-01");
        ErpUser b = new ErpUser();
        b.setId(2);
        b.setUserId("u002");
        b.setUsername("Bob");
        b.setDepartmentId("D1");
        b.setJobLevel(5);
        b.setUpdateTime("2021-01-01");
        // Two users share department D1 and differ in job level, 3 and 5.
        db.erpUserDao().insertAll(Arrays.asList(a, b));

        assertEquals(2, db.erpUserDao().searchByDepartmentIdAsSingle("D1").blockingGet().size());
        // The first result for level 3 is Bob, at level 5, not Ann, who is at level 3.
        assertEquals("Bob", db.erpUserDao().searchByJobLevelAsSingleO(3).blockingGet().get(0).getUsername());
        assertEquals("Ann", db.erpUserDao().findByUserIdAsSingle("u001").blockingGet().getUsername());
        assertEquals("Ann", db.erpUserDao().fuzzySearchAsSingle("%An%").blockingGet().get(0).getUsername());
        List<ErpUser> all = db.erpUserDao().loadAll();
        // The test expects the list to start with u002, the user with the later update time.
        assertEquals("u002", all.get(0).getUserId());
        assertEquals(1, db.erpUserDao().loadAllByIds(2).size());

        a.setUsername("Anna");
        // Same id 1, so the renamed user replaces the stored row.
        db.erpUserDao().insertOrReplace(a);
        assertEquals("Anna", db.erpUserDao().findByIdAsSingle(1).blockingGet().getUsername());

        db.erpUserDao().delete(a);
        // Deleting by entity removes the row, so the lookup by user id u001 comes back empty and
        // yields null.
        assertNull(db.erpUserDao().findByUserIdAsMaybe("u001").blockingGet());
        db.erpUserDao().deleteAll(Collections.singletonList(b));
        assertTrue(db.erpUserDao().loadAll().isEmpty());
    }
}
