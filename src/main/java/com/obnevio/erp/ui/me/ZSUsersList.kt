/*
 * Narrows the contact list to locally stored contacts whose ZsParentId equals the current user's
 * code, and ignores the keyword passed in.
 */
package com.obnevio.erp.ui.me

import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.model.dao.entity.UserContact
import com.yx.common.vo.UserInfo

class ZSUsersList : UIContactList() {
    /**
     * 加载我子联系人
     */
    override fun loadContactDataByKeyWord(keyWord: String?): List<UserContact> {
        return DBHelper.instance().contactDao.queryBuilder()
                .where(UserContactDao.Properties.ZsParentId.eq(UserInfo.current(context).userCode))
                .list()
    }
}
