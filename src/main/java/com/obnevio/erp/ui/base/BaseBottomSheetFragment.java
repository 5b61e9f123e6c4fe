/*
 * Bottom-sheet dialog base that submits RequestJobs to the application's JobManager and receives
 * RequestResult events from the default EventBus on the main thread. It is subscribed only between
 * onStart and onStop, so results posted while it is stopped do not reach it. Subclasses handle
 * results in onRequestResult, and getContact resolves a user id against the local UserContact
 * table.
 */
package com.obnevio.erp.ui.base;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obnevio.erp.App;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String TAG = "BaseBottomSheetFragment";

    /**
     * Set in onCreate, so doRequest must not be called before onCreate.
     */
    private JobManager manager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = ((App) getActivity().getApplication()).getJobManager();
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @CallSuper
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Every RequestResult on the bus reaches every registered subscriber. onRequestResult
     * therefore also sees results of other jobs and must filter them itself, for example by the
     * job's params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestResult(RequestResult result) {
        Log.d(TAG, "Handle request result");
        onRequestResult(result);
    }

    public abstract void onRequestResult(RequestResult result);

    public void doRequest(RequestJob job) {
        manager.addJobInBackground(job);
    }

    /**
     * Matches the id against UserId or Md5Id and returns the first row. With no match it returns a
     * new UserContact whose id and name are both the given id; this method does not store it.
     */
    protected final UserContact getContact(String userId) {
        List<UserContact> userContactList = ((App) getActivity().getApplication())
                .getDaoSession()
                .getUserContactDao()
                .queryBuilder()
                .whereOr(UserContactDao.Properties.UserId.eq(userId), UserContactDao.Properties.Md5Id.eq(userId))
                .list();
        UserContact userContact = null;
        if (userContactList.size() > 0) {
            userContact = userContactList.get(0);
        } else {
            userContact = new UserContact();
            userContact.setUserId(userId);
            userContact.setCName(userId);
        }
        return userContact;
    }

}
