/*
 * Loads one stored push message by its id when the fragment is created, then hands it to the
 * data-bound detail layout once the view exists.
 */
package com.obnevio.erp.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obnevio.erp.BR;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiMessgeDetailBinding;
import com.obnevio.erp.model.dao.entity.PushMessage;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.AbsFragment;

public class UIMessageDetail extends AbsFragment {
    private static final String TAG = UIMessageDetail.class.getSimpleName();
    public static final String EXTRA_MESSAGE_ID = "com.obnevio.EXTRA_MESSAGE_ID";

    private PushMessage message;
    private UiMessgeDetailBinding binding;

    @Override
    protected String getTitle() {
        return getString(R.string.titleMessageDetail);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments carrying the id as a long under EXTRA_MESSAGE_ID; UIMessageList
        // builds exactly that bundle, and a missing key reads as 0.
        long mid = getArguments().getLong(EXTRA_MESSAGE_ID);
        message = ((App)getActivity().getApplication()).getDaoSession().getPushMessageDao().load(mid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = UiMessgeDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The message is bound here rather than in onCreateView, and onCreate has already loaded it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 15 is the generated binding id of the "message" variable
        binding.setVariable(BR.model, message);
    }

    /**
     * This screen issues no requests, so there are no results to handle.
     */
    @Override
    public void onRequestResult(RequestResult result) {

    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        // The toolbar id comes from a shared module's resource class, not this app's R.
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }
}
