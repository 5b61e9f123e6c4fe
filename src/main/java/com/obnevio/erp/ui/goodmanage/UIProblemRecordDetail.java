/*
 * Shows one complaint record, with its pictures and the replies to it, fetched by the id passed in
 * the fragment arguments. Each onStart calls loadData, which sends the lookup request.
 * onRequestResult picks out that response and hands it to parseResult, which replaces reportModel,
 * makes the send button clickable and calls fillData to draw the complaint header and its picture
 * grid. The inner Adapter reads reportModel's reply list directly, so the list shows new replies
 * only after reportModel is replaced and notifyDataSetChanged runs. The send button and each reply
 * row's button both go through replyContent, which opens the reply screen in a separate activity.
 */
package com.obnevio.erp.ui.goodmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletablePicItemBinding;
import com.obnevio.erp.databinding.ProblemItemBinding;
import com.obnevio.erp.databinding.UiProblemRecordDetailBinding;
import com.obnevio.erp.databinding.WorkReplyToMeItemBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.goodmanage.ProblemReportModel;
import com.obnevio.erp.model.ui.work.Approve;
import com.obnevio.erp.model.ui.work.ReplyInfo;
import com.obnevio.erp.model.ui.work.WorkFileInfo;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.work.UIWorkReply;
import com.obnevio.erp.ui.work.WorkContentHelper;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.utils.WorkContentParser;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class UIProblemRecordDetail extends AbsFragment {

    /**
     * Key under which callers put the record id in the arguments bundle; onCreate reads it as an
     * int.
     */
    public static String EXTRA_ITEM_ID = "com.yx.EXTRA_ITEM_ID";

    private static final String TAG = "UIProblemRecordDetail";

    /**
     * OpType value of the lookup request; onRequestResult matches on it and on the service path to
     * recognise this screen's own response.
     */
    private static final String OP_TYPE = "App_SearchComplainGoodById";

    private int id;

    private UiProblemRecordDetailBinding binding;

    private Adapter adapter;

    /**
     * Record on display. parseResult replaces it with the first row of a successful response, and
     * it is read by fillData, the adapter and both reply buttons.
     */
    private ProblemReportModel reportModel = new ProblemReportModel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments, or a missing or negative id, fail at creation, since the lookup
        // request depends on the id.
        if (bundle == null) {
            throw new IllegalArgumentException();
        }
        // The -1 default makes an absent key fail the check below.
        id = bundle.getInt(EXTRA_ITEM_ID, -1);

        if (id < 0) {
            throw new IllegalArgumentException("Id is invalid");
        }

        adapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiProblemRecordDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupSwipreRefreshColors(binding.swipeRefresh);
        // Pull-to-refresh is turned off, so the swipe layout only shows the spinner that loadData
        // starts and onRequestResult stops.
        binding.swipeRefresh.setEnabled(false);
        binding.list.setAdapter(adapter);

        binding.fabSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replies to the complaint itself: the recipient is the record's creator and -1 is
                // passed as the reply target, whereas a reply row's button passes that reply's id
                // and author.
                replyContent(userInfo.getUserCode(),reportModel.getCreateMan(), reportModel.getId(), -1, 2);
            }
        });

        // Stays unclickable until parseResult has loaded a record, so the button cannot send the
        // initial empty model's creator and id.
        binding.fabSend.setClickable(false);
    }

    /**
     * Builds a ReplyInfo from sender, recipient, record id, reply target and type, with an empty
     * at-list. It then starts ContentActivity with UIWorkReply's class name and the info
     * serialised to a JSON string inside a nested arguments bundle.
     */
    final void replyContent(String from, String to,int sid, int replyTo, int type) {
        Log.d(TAG, "Reply content");
        ReplyInfo replyInfo = new ReplyInfo();
        replyInfo.setAtInfos(new LinkedList<>());
        replyInfo.setSid(sid);
        replyInfo.setToUserId(to);
        replyInfo.setFromUserId(from);
        replyInfo.setToId(replyTo);
        replyInfo.setRetailType(String.valueOf(type));
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIWorkReply.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("com.obnevio.EXTRA_REPLY_INFO", JSON.toJSON(replyInfo).toString());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start means that when this fragment starts again after the reply
        // activity, the record and its replies are fetched afresh.
        loadData();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String path = result.requestJob.getPathSegs();
        String opType = (String) result.requestJob.getParams().get("OpType");
        // A response whose path or OpType differs is ignored; only this lookup stops the spinner.
        if (path.equals("SalesWebService.ashx") && (OP_TYPE.equals(opType))) {
            binding.swipeRefresh.setRefreshing(false);
            parseResult(result);
        }
    }

    private void parseResult(RequestResult result) {
        try {
            // Success needs both HTTP 200 and IsSuccess true in the body. The Result field is a
            // JSON array string parsed into models, and only the first of them is shown.
            if (result.resultCode == HttpURLConnection.HTTP_OK && result.response.result.getBoolean("IsSuccess")) {
                List<ProblemReportModel> res = JSON.parseArray(result.response.result.getString("Result"), ProblemReportModel.class);
                // An empty array shows a prompt and leaves the old model, the button state and the
                // list as they were.
                if (res.size() == 0) {
                    showPrompt(new PromptModel("查询数据失败，请重试！", 1));
                } else {
                    reportModel = res.get(0);
                    binding.fabSend.setClickable(true);
                    fillData();
                    adapter.notifyDataSetChanged();
                }
            } else if (result.resultCode == RequestResult.RESULT_ERROR) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
            } else {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
            }
        } catch (org.json.JSONException e) {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
        }
    }

    private void fillData() {
        // The creator's contact supplies the display name and the avatar path.
        UserContact contact = getContact(reportModel.getCreateMan());
        ProblemItemBinding vProblem = binding.vProblem;
        vProblem.tvUserName.setText(contact.getCName());
        // Server times are in seconds. Multiplying by 1000L in long arithmetic gives milliseconds:
        // 1500000000 becomes 1500000000000 with no int overflow.
        vProblem.tvCreateTime.setText(Approve.formatDate(reportModel.getCreateTime() * 1000L));
        vProblem.tvId.setText(String.format(Locale.CHINESE, "编号：%d", reportModel.getId()));
        vProblem.tvGoodId.setText(String.format(Locale.CHINESE, "货号：%s", reportModel.getProductCode()));
        vProblem.tvComment.setText(String.format(Locale.CHINESE, "备注：%s", reportModel.getContent()));
        vProblem.tvBranchInfo.setText(String.format(Locale.CHINESE, "%s（%s）", reportModel.getBranchName(), reportModel.getBranchId()));
        handlePic(vProblem, reportModel.getFileInfos(), vProblem.getRoot().getContext());
        ImageLoaderUtil.loadCircleImage("http://files.example/" + contact.getHeadPic(), vProblem.ivHead, R.drawable.icon_user_head_default_round);
        vProblem.tvReplyCount.setVisibility(View.GONE);
    }

    void handlePic(ProblemItemBinding binding, List<WorkFileInfo> picList, Context context) {
        // Clearing first keeps repeated fills, one per successful load, from stacking duplicate
        // grids.
        binding.picsContent.removeAllViews();
        if (picList != null && picList.size() > 0) {
            // Every cell shares these params. Weight 1 with WRAP_CONTENT width splits a row's
            // spare width equally among its four cells.
            final LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //左右居中剩余空间
            newLayoutParams.weight = 1;
            newLayoutParams.gravity = Gravity.CENTER;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            DisplayMetrics dm;
            dm = context.getResources().getDisplayMetrics();
            // The thumbnail edge is a quarter of the screen width minus the size24 dimension. On a
            // 1080 px wide screen with size24 at 48 px, that is 270 - 48 = 222 px square.
            int imageWidth = (dm.widthPixels >> 2) - context.getResources().getDimensionPixelOffset(R.dimen.size24);
            int totalSize = picList.size();
            // Steps in fours, one horizontal row per step. For example, 6 pictures give rows at i
            // = 0 and i = 4, and the second row holds two pictures and two placeholders.
            for (int i = 0; i < totalSize; i += 4) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < 4; j++) {
                    if (i + j < totalSize) {
                        final WorkFileInfo file = picList.get(i + j);
                        final DeletablePicItemBinding newBinding =
                                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item, linearLayout, false);
                        // The delete button of the shared picture layout is hidden, so pictures
                        // here are view-only.
                        newBinding.btnDel.setVisibility(View.GONE);
                        newBinding.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //显示大图
                                ArrayList<String> list = new ArrayList<>(1);
                                // The large-picture viewer gets a one-element list, so index 0 is
                                // this picture.
                                list.add(String.valueOf("http://files.example/" + file.getName()));
                                Intent intent = IntentHelper.scanLargePic(
                                        context, list, 0);
                                context.startActivity(intent);
                            }
                        });
                        // Loads the file at imageWidth square, with the launcher icon as both
                        // placeholder and error image.
                        ImageLoaderUtil.loadImage("http://files.example/" + file.getName(),
                                newBinding.image, R.mipmap.ic_launcher, R.mipmap.ic_launcher, true, imageWidth, imageWidth);
                        linearLayout.addView(newBinding.getRoot(), newLayoutParams);
                    } else {
                        // Invisible placeholder keeps the last row aligned to four columns
                        final DeletablePicItemBinding newBinding =
                                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_pic_item, linearLayout, false);
                        // INVISIBLE, unlike GONE, still takes its weighted share, so real cells in
                        // a short last row keep the same width as in full rows.
                        newBinding.getRoot().setVisibility(View.INVISIBLE);
                        linearLayout.addView(newBinding.getRoot(), newLayoutParams);
                    }
                }
                binding.picsContent.addView(linearLayout, layoutParams);
            }
        }
    }

    private void loadData() {
        // The spinner stays on until onRequestResult receives the matching response.
        binding.swipeRefresh.setRefreshing(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("OpType", OP_TYPE);
        // Id is the record id validated in onCreate.
        params.put("Id", id);

        RequestJob job = new RequestJob("SalesWebService.ashx", params);
        doRequest(job);
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "投诉详情";
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    /**
     * Lists the record's replies followed by one footer row; count, type and binding all read
     * reportModel at call time.
     */
    class Adapter extends RecyclerViewAdapter {
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    viewType == 0 ? R.layout.work_reply_to_me_item : R.layout.item_no_more_data, parent, false);
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder vh, int position) {

            // The footer at index replies.size() has nothing to bind.
            if (position == reportModel.getReplyInfos().size()) {
                return;
            }

            WorkReplyToMeItemBinding binding = (WorkReplyToMeItemBinding)vh.binding;
            final ReplyInfo replyInfo = reportModel.getReplyInfos().get(position);
            UserContact contact = getContact(replyInfo.getFromUserId());
            String headPic = contact.getHeadPic();
            binding.tvTitle.setText(String.format(Locale.CHINESE, "%s：%s",
                    contact.getCName(), replyInfo.getRemark()));
            // A missing ToReplyRemarks becomes an empty string before topic and at-info
            // formatting, rather than String.valueOf turning it into the text null.
            Object toReplyRemarks = replyInfo.getExtraFiled("ToReplyRemarks");
            binding.tvContent.setText(String.format(Locale.CHINESE, "%s：%s", "回复我的投诉",
                    WorkContentParser.formatTopicAndAtInfo(toReplyRemarks == null ? "" : String.valueOf(toReplyRemarks))));
            // Reply time is in seconds and is turned into milliseconds for UIWorkReply's shared
            // date format.
            binding.tvTime.setText(UIWorkReply.DATE_FORMAT.format(new Date(replyInfo.getCreateTime() * 1000L)));

            // When a reply has no WorkFileList the value is null, and resetOtherContent is called
            // with an empty list.
            JSONArray array = (JSONArray) replyInfo.getExtraEntity().get("WorkFileList");

            if (array != null) {
                Log.d(TAG, String.format(Locale.CHINESE, "File list[%d]", array.size()));
                List<EditablePicModel> picModels = new ArrayList<>(array.size());
                // The raw array is re-serialised and parsed as WorkFileInfo so each file name can
                // be turned into a full picture URL.
                List<WorkFileInfo> files = JSON.parseArray(array.toString(), WorkFileInfo.class);
                for (WorkFileInfo fileInfo :
                        files) {
                    picModels.add(new EditablePicModel("http://files.example/" + fileInfo.getName(), true, false));
                }

                WorkContentHelper.resetOtherContent(binding.picsContent, picModels, 3);
            } else {
                WorkContentHelper.resetOtherContent(binding.picsContent, new ArrayList<EditablePicModel>(), 3);
            }
            // The like button is hidden on every reply row.
            binding.btnLike.setVisibility(View.GONE);
            ImageLoaderUtil.loadCircleImage("http://files.example/" + headPic, binding.ivHead, R.drawable.icon_user_head_default_round);
            binding.btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replies to this reply, within the same record: its author is the recipient
                    // and its id is the reply target.
                    replyContent(userInfo.getUserCode(),replyInfo.getFromUserId(),reportModel.getId(), replyInfo.getId(), 2);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One more than the reply count, for the footer, so with no replies only the footer
            // shows.
            return reportModel.getReplyInfos().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the footer type and all others are reply rows.
            return position == reportModel.getReplyInfos().size() ? 1 : 0;
        }
    }
}
