/*
 * Static query helpers over the UserContact table, where users, centers and departments live side
 * by side and are told apart by the type column. Centers and departments are fetched through the
 * DAO's query builder. Positions are fetched with a hand-built WHERE clause whose ? placeholders
 * are filled from a parallel argument list.
 */
package com.obnevio.erp.model.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnevio.erp.model.dao.entity.UserContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserContactUtils {

    /**
     * Returns every row whose type equals TYPE_CENTER, with no filter or ordering applied here.
     */
    public static List<UserContact> getCenterList(UserContactDao userContactDao) {
        return userContactDao.queryBuilder()
                .where(UserContactDao.Properties.Type.eq(UserContact.TYPE_CENTER))
                .list();
    }

    /**
     * A null or empty centerId drops the center filter and returns all departments. Otherwise the
     * center condition is passed together with the type condition.
     */
    public static List<UserContact> getDepartments(UserContactDao userContactDao, @Nullable String centerId) {
        if (TextUtils.isEmpty(centerId)) {
            return userContactDao.queryBuilder()
                    .where(UserContactDao.Properties.Type.eq(UserContact.TYPE_DEPARTMENT))
                    .list();
        } else {
            return userContactDao.queryBuilder()
                    .where(UserContactDao.Properties.CenterId.eq(centerId), UserContactDao.Properties.Type.eq(UserContact.TYPE_DEPARTMENT))
                    .list();
        }
    }

    /**
     * Builds "WHERE [center AND] [department AND] type == '1' GROUP BY position column". For
     * example, centerId "c1" with departmentId "d1" gives "T.<center> == ? AND T.<department> == ?
     * AND T.<type> == '1' GROUP BY <position>" with args [c1, d1], so each position comes back
     * once.
     */
    public static List<UserContact> getPositionList(@NonNull UserContactDao userContactDao, @Nullable String centerId, @Nullable String departmentId) {
        String condition1 = "";
        List<String> selectionArgs = new ArrayList<>();
        if (!TextUtils.isEmpty(centerId)) {
            // centerId不为空
            // TableName.CenterId == centerId &&
            condition1 = String.format(Locale.CHINESE, "T.%s == ? AND", UserContactDao.Properties.CenterId.columnName);
            selectionArgs.add(centerId);
        }
        // The earlier text is kept as the prefix, so the ? placeholders appear in the same order
        // as the values added to selectionArgs.
        if (!TextUtils.isEmpty(departmentId)) {
            // departmentId不为空
            // TableName.DepartmentId == departmentId &&
            condition1 = String.format(Locale.CHINESE, "%s T.%s == ? AND", condition1, UserContactDao.Properties.DepartmentId.columnName);
            selectionArgs.add(departmentId);
        }

        String condition2 = "";
        // Each filter ends with a trailing AND, which the type test appended here completes. With
        // no filters, the clause starts directly at the type test.
        if (!TextUtils.isEmpty(condition1)) {
            // condition1不为空
            // condition1 + TableName.Type == type;
            condition2 = String.format(Locale.CHINESE, "%s T.%s == '%d' GROUP BY %s", condition1, UserContactDao.Properties.Type.columnName, UserContact.TYPE_USER, UserContactDao.Properties.PositionId.columnName);
        } else {
            // condition1为空
            // TableName.Type == type;
            condition2 = String.format(Locale.CHINESE, "T.%s == '%d' GROUP BY %s", UserContactDao.Properties.Type.columnName, UserContact.TYPE_USER, UserContactDao.Properties.PositionId.columnName);
        }

        // Columns are referenced through the alias T, so the raw query has to expose the table
        // under that alias.
        return userContactDao.queryRaw("WHERE " + condition2, selectionArgs.toArray(new String[0]));
    }

}
