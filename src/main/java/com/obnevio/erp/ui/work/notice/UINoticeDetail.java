/*
 * Shows the details of one notice. If the arguments carry serialized notice data, it is parsed at
 * once. Otherwise only an id is passed, a detail request is sent, and the first entry of the
 * response's "Result" array is parsed. Both paths end in init, which fills the header, text and
 * attachment grid from mModel. An empty result shows a failure prompt and closes the host activity
 * after a short delay. Any non-OK HTTP code shows a snackbar that includes the code.
 */
package com.obnevio.erp.ui.work.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiNoticeDetailBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.NoticeModel;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.adapter.work.AttachmentAdapterDeletable;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class UINoticeDetail extends AbsFragment {

    public static final String NOTICE_DETAIL_EXTRA_DATA = "NOTICE_DETAIL_EXTRA_DATA";
    public static final String NOTICE_DETAIL_EXTRA_ID = "NOTICE_DETAIL_EXTRA_ID";

    private NoticeModel mModel;
    private UiNoticeDetailBinding mBinding;

    private RequestJob noticeJob;

    /**
     * Sends the detail query for the given id with fixed paging (page 1, size 10) and empty type
     * filters. The job is kept in noticeJob so onRequestResult can tell its response from any
     * other.
     */
    private void getNoticeDetail(String id) {
        showPrompt(new PromptModel("加载中", 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("PageIndex", 1);
        params.put("PageSize", 10);
        params.put("Type", "");
        params.put("TypeSubId", "");
        noticeJob = new RequestJob("OA_WorkWebService.ashx",createParams2 ("SearchOA_NoticeDetail", params));
        doRequest(noticeJob);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // This is a reference comparison, so only the response to the job started by
        // getNoticeDetail is handled. Other results pass through untouched.
        if(result.requestJob == noticeJob){
            hidePrompt();
            if(result.resultCode == HttpURLConnection.HTTP_OK){
                JSONArray list = result.response.result.optJSONArray("Result");
                if(list != null && list.length() > 0){
                    // Only the first entry is used, even if the array holds more.
                    mModel  = JSON.parseObject(list.optString(0), NoticeModel.class);
                    init();
                }else{
                    showPrompt(new PromptModel("获取详情失败，请重试", 1));
                    // The failure prompt stays up for 1400 ms, then it is hidden and the host
                    // activity is finished. The null check covers the fragment being detached
                    // during that delay.
                    S_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hidePrompt();
                            if(getActivity() != null){
                                getActivity().finish();
                            }
                        }
                    }, 1400);
                }
            }else{
                // For example, a 500 response shows the request-error text followed by "[500]".
                // The loading prompt is already hidden and the screen stays open.
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiNoticeDetailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Serialized data takes precedence. The id argument is read only when the data argument is
        // missing or empty.
        String data = getArguments().getString(NOTICE_DETAIL_EXTRA_DATA, "");
        if(TextUtils.isEmpty(data)){
            String id = getArguments().getString(NOTICE_DETAIL_EXTRA_ID);
            getNoticeDetail(id);
        }else{
            mModel = JSON.parseObject(data, NoticeModel.class);
            init();
        }
    }


    /**
     * Requires mModel to be set. It resolves the creator to a contact for the avatar and name,
     * then sets the code, formatted time, title and content.
     */
    private void init(){
        UserContact contact = getContact(mModel.getCreateMan());
        ImageLoaderUtil.loadCircleImage("http://images.example/" + contact.getHeadPic(), mBinding.ivUser, R.drawable.icon_user_head_default_round);
        mBinding.tvUser.setText(contact.getCName());
        mBinding.tvCode.setText(getString(R.string.notice_code, mModel.getId()));

        // create time is given in seconds
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(mModel.getCreateTime()) * 1000));
        mBinding.tvTime.setText(time);
        mBinding.tvTitle.setText(mModel.getTitle());
        mBinding.tvContent.setText(mModel.getContent());

        // When the list is empty, the grid keeps its visibility from the layout and gets no
        // adapter.
        final List<WorkFileInfo> list = mModel.getList();
        if(!list.isEmpty()){
            mBinding.pics.setVisibility(View.VISIBLE);
            AttachmentAdapterDeletable adapter = new AttachmentAdapterDeletable(getContext(), list, true, 4, false);
            mBinding.pics.setAdapter(adapter);
            // The grid has three columns. Type-1 items take one column each, and every other type
            // takes all three. For example, types [1,1,2,1] put two items on the first row, the
            // type-2 item alone on the second row, and the last item on the third.
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    final int type = list.get(position).getType();
                    // type 1 takes a single cell, others span the whole row
                    return type == 1 ? 1 : 3;
                }
            });
            mBinding.pics.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onStop() {
        // Hides any loading or failure prompt when the fragment stops, so it is not left on
        // screen.
        hidePrompt();
        super.onStop();
    }
}
