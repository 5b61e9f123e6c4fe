/*
 * Lets the user edit the pending approvers of one work item and save the new chain to the server.
 * onCreate reads the work item from the arguments and turns its sign entries into display nodes.
 * The grid adapter shows those nodes: an add slot opens a contact picker and the chosen user is
 * inserted, and a delete button removes nodes. On submit, setupSignInfo links the pending user
 * entries into a chain and change sends the old pending entries for deletion and the new ones for
 * addition in one request. onRequestResult sends that reply to parseSaveResult, which notifies the
 * first pending approver and, two seconds later, returns the server's new list to the calling
 * activity.
 */
package com.obnevio.erp.ui.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.michael.library.adapter.RVAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.work.ApproveDetail;
import com.obnevio.erp.model.ui.work.SignInfo;
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIChangeApproveUser extends AbsFragment {
    private static final String TAG = "UIChangeApproveUser";
    /**
     * Argument key whose value is the work item as a JSON string; onCreate parses it into an
     * ApproveDetail.
     */
    public static final String EXTRA_WORK_INFO = "com.obnevio.EXTRA_WORK_INFO";
    /**
     * OpType sent with the save request; onRequestResult uses it to recognise the reply.
     */
    private static final String OP_TYPE = "UpdateOA_WorkSignUserByList";
    private static final int REQUEST_CHOOSE_APPROVAL_USER = 1;
    /**
     * Result extra key; its value is the saved sign list serialized as a JSON array string.
     */
    public static final String EXTRA_NEW_SIGNINFO = "com.yx.EXTRA_NEW_SIGNINFO";

    /**
     * Parsed work item; its id is sent as WorkId and set as the Sid of every entry inserted here.
     */
    private ApproveDetail workDetail;
    /**
     * Entries as loaded, never edited by the screen; change() takes every one in state 2 as an
     * entry to delete on the server.
     */
    private List<SignInfo> oldSignInfos;
    /**
     * Display list read by the adapter on every bind, edited in place by the insert and delete
     * paths and read by setupSignInfo.
     */
    private List<SignRoute.SignNode> nodes;

    private Adapter adapter;

    /**
     * Holds the first pending approver of the submitted chain. It is worked out again on each
     * submission, and that user is notified after a successful save.
     */
    private String currentId = null;

    /**
     * Position of the add slot last tapped, or -1 when no pick is pending; onActivityResult
     * ignores a picker result while it is -1 and resets it after inserting.
     */
    private int insertPosition = -1;

    @Override
    protected String getTitle() {
        return getString(R.string.titleChangeApproveUsers);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.change_approve_user_ui, container, false);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String opType = (String) result.requestJob.getParams().get("OpType");
        int num = -1;
        // Only a reply whose OpType equals OP_TYPE is parsed here; the hash case is a pre-check
        // and equals decides, and every other reply goes to the base class.
        switch (opType.hashCode()) {
            case 1349123762:
                if (opType.equals(OP_TYPE)) {
                    num = 0;
                }
                break;
        }
        switch (num) {
            case 0:
                parseSaveResult(result);
                break;
            default:
                super.onRequestResult(result);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workDetail = JSON.parseObject(getArguments().getString(EXTRA_WORK_INFO), ApproveDetail.class);
        // Round-trips the work item through JSON with NotWriteDefaultValue, so fields that hold
        // default values are not written before the object is rebuilt and logged.
        String userObject = JSON.toJSONString(workDetail, SerializerFeature.NotWriteDefaultValue);
        Log.d(TAG, String.format(Locale.CHINESE, "Serialized work info[%s]", userObject));
        workDetail = JSON.parseObject(userObject, ApproveDetail.class);
        oldSignInfos = workDetail.getWorkSignInfos();
        // Nodes are built once from the loaded entries; later edits change only this list, not
        // oldSignInfos.
        nodes = SignRoute.SignNode.createNode(oldSignInfos);
        adapter = new Adapter();
        Log.d(TAG, String.format(Locale.CHINESE, "Change approve users[%s]", JSON.toJSONString(oldSignInfos)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_submit_approval_users).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(setupSignInfo());
            }
        });

        Context context = getContext();
        // Column count is screen width divided by one cell (size36 plus size24), rounded down;
        // with 1080 px and cells of 108 px plus 72 px that gives 1080 / 180 = 6 columns.
        int span = context.getResources().getDisplayMetrics().widthPixels / (context.getResources().getDimensionPixelOffset(R.dimen.size36) + context.getResources().getDimensionPixelOffset(R.dimen.size24));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), span));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each holder gets two callbacks that take its position: the first stores insertPosition and
     * opens the picker, the second deletes and redraws the whole list because more than one node
     * may go.
     */
    class Adapter extends RVAdapter<DeletableHeadVH> {

        @Override
        public DeletableHeadVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeletableHeadVH(parent, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer position) {
                    insertPosition = position;
                    chooseApprovalUser();
                    return null;
                }
            }, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer position) {
                    delNode(position);
                    adapter.notifyDataSetChanged();
                    return null;
                }
            });
        }

        @Override
        public void onBindViewHolder(DeletableHeadVH holder, int position) {
            holder.bindData(nodes.get(position));
        }

        @Override
        public int getItemCount() {
            return nodes.size();
        }
    }

    /**
     * When the user code is "10000006", the node at position and the one just before it are
     * removed; since inserts place an add slot directly before each new user node, that pair goes
     * together. Otherwise the list contents are replaced by what ApproveUtil.removeYYJ2 returns.
     */
    public void delNode(int position){
        SignRoute.SignNode node = nodes.get(position);
        if ("10000006".equals(userInfo.getUserCode())) {
            // The index removal runs first; it shifts the node down by one, but the second removal
            // is by object, so it still finds it.
            nodes.remove(position - 1);
            nodes.remove(node);
        } else {
            List<SignRoute.SignNode> removeYYJ2 = ApproveUtil.INSTANCE.removeYYJ2(nodes, position);
            nodes.clear();
            nodes.addAll(removeYYJ2);
        }
    }

    /**
     * Opens the contact screen in ContentActivity in choose mode; the reply arrives in
     * onActivityResult under REQUEST_CHOOSE_APPROVAL_USER.
     */
    private void chooseApprovalUser() {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        startActivityForResult(intent, REQUEST_CHOOSE_APPROVAL_USER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_APPROVAL_USER:
                    if (insertPosition == -1) return;

                    // 插入新的审批人
                    long[] ids = data.getLongArrayExtra(UIContact.Companion.getEXTRA_CONTACT_ID());
                    // Only the first chosen id is used, and the contact is loaded from the local
                    // contact DAO.
                    UserContact first = contactDao.load(ids[0]);
                    SignInfo info = new SignInfo();
                    // State 2 marks the entry as pending, the state that setupSignInfo and change
                    // collect.
                    info.setState(2);
                    info.setUserId(first.getUserId());
                    info.setSid(workDetail.getId());
                    info.setIsCustom(1);
                    // Each branch inserts at the same index in reverse order, so the add slot
                    // lands before the user node: adding node then slot at index 3 gives slot at 3
                    // and node at 4.
                    if ("10000006".equals(info.getUserId())) {
                        nodes.add(insertPosition, SignRoute.SignNode.createNode(info));
                        nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                    } else if ("yyj".equals(info.getUserId())) {
                        // For "yyj", an extra "10000006" entry is inserted ahead of it unless
                        // ApproveUtil.hasXXL2 returns true for this position.
                        if (ApproveUtil.INSTANCE.hasXXL2(nodes, insertPosition)) {
                            nodes.add(insertPosition, SignRoute.SignNode.createNode(info));
                            nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                        } else {
                            SignInfo xxl = new SignInfo();
                            xxl.setState(2);
                            xxl.setUserId("10000006");
                            xxl.setSid(workDetail.getId());
                            xxl.setIsCustom(1);

                            // After these four inserts the order from insertPosition is add slot,
                            // the "10000006" node, add slot, then the chosen user's node.
                            nodes.add(insertPosition, SignRoute.SignNode.createNode(info));
                            nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                            nodes.add(insertPosition, SignRoute.SignNode.createNode(xxl));
                            nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                        }
                    } else {
                        nodes.add(insertPosition, SignRoute.SignNode.createNode(info));
                        nodes.add(insertPosition, SignRoute.SignNode.createAdd());
                    }

                    insertPosition = -1;
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Collects user nodes in state 2 in display order and links them by id and user id, changing
     * the SignInfo objects that the nodes hold. For pending A, B, C: A points next to B, B back to
     * A and next to C, C back to B. Entries in other states are left out.
     */
    private List<SignInfo> setupSignInfo() {
        List<SignInfo> infos = new ArrayList<>();
        for (SignRoute.SignNode node: nodes) {
            if (node.type == SignRoute.SignNode.Type.USER && node.signInfo.getState() == 2) {
                infos.add(node.signInfo);
            }
        }

        // size is the count minus one, so the loop visits each neighbouring pair; zero or one
        // entry gives no pair.
        for (int i = 0, size = infos.size() - 1; i < size; i++) {
            SignInfo current = infos.get(i);
            SignInfo next = infos.get(i + 1);

            // 与前一个相关联
            current.setNextSignId(next.getId());
            current.setNextUserId(next.getUserId());
            next.setPreUserId(current.getUserId());
            next.setPreId(current.getId());
        }

        // 配置第一个和最后一个的前/后审批人信息
        if (infos.size() > 0) {
            SignInfo first = infos.get(0);
            SignInfo last = infos.get(infos.size() - 1);
            first.setPreId(-1);
            first.setPreUserId("-1");
            last.setNextSignId(-1);
            last.setNextUserId("-1");
        }

        Log.d(TAG, String.format(Locale.CHINESE, "Final sign info[%s]", JSON.toJSONString(infos, SerializerFeature.NotWriteDefaultValue)));
        return infos;
    }

    /**
     * Holds the submitted chain, is replaced by the server's table after a successful save, and is
     * what gets returned to the caller.
     */
    private List<SignInfo> newSignInfo;
    private void change(List<SignInfo> signInfos) {
        showPrompt(new PromptModel(null, 0));

        List<SignInfo> pendingDeleteInfos = new ArrayList<>();
        List<SignInfo> pendingSaveInfos = new ArrayList<>();
        int confirmedCount = 0;

        // Every old pending entry is queued for deletion; confirmedCount ends as the index of the
        // last non-pending entry in list order. Old indexes 1 and 2 confirmed and 3 pending give
        // 2, so new entries are numbered from 3.
        for (SignInfo info: oldSignInfos) {
            if (info.getState() == 2) {
                pendingDeleteInfos.add(info);
            } else {
                confirmedCount = info.getIndex();
            }
        }

        // Reset on each submission, so the first pending user is worked out again; an empty chain
        // leaves it null and an empty string is sent.
        currentId = null;
        for (SignInfo info: signInfos) {
            if (info.getState() == 2) {
                pendingSaveInfos.add(info);
                info.setRemark("待审批");
            }
            if (TextUtils.isEmpty(currentId) && info.getState() == 2) {
                currentId = info.getUserId();
            }
        }
        newSignInfo = signInfos;

        // setupSignInfo returns only state 2 entries, so both lists hold the same entries and each
        // one gets confirmedCount + i + 1.
        for (int i = 0, size = pendingSaveInfos.size(); i < size; i++) {
            signInfos.get(i).setIndex(confirmedCount + i + 1);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("WorkId", workDetail.getId());
        params.put("CurrentSignUserId", currentId == null ? "" : currentId);
        // The lists are serialized without default-valued fields and then parsed into JSON arrays,
        // so the request carries arrays rather than SignInfo objects.
        params.put("WorkSignListDelete", JSON.parseArray(JSON.toJSONString(pendingDeleteInfos, SerializerFeature.NotWriteDefaultValue)));
        params.put("WorkSignListAdd", JSON.parseArray(JSON.toJSONString(pendingSaveInfos, SerializerFeature.NotWriteDefaultValue)));
        RequestJob requestJob = new RequestJob("OA_WorkWebService.ashx", createParams(OP_TYPE, params));
        doRequest(requestJob);
    }

    private void parseSaveResult(RequestResult result) {
        // The prompt shown when change() started is hidden before any outcome is handled.
        hidePrompt();

        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jsonObject = result.response.result;
                // A false IsSuccess shows the server's Message as a long error prompt; a missing
                // key throws JSONException, whose message is shown instead.
                if (jsonObject.getBoolean("IsSuccess")) {
                    showPromptShort(new PromptModel(jsonObject.getString("Message"), 2));
                    if (!TextUtils.isEmpty(currentId)) {
                        sendMessage(currentId);
                    }
                    newSignInfo = JSON.parseArray(jsonObject.getJSONObject("Result").getString("Table"), SignInfo.class);
                    // The 2000 ms delay lets the success prompt show before finishing; the
                    // activity is checked again because the fragment may be detached by then.
                    S_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_NEW_SIGNINFO, JSON.toJSONString(newSignInfo));
                            Activity activity = getActivity();
                            if (activity == null) return;
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }, 2000);
                } else {
                    showPromptLong(new PromptModel(jsonObject.getString("Message"), 1));
                }
            } catch (JSONException e) {
                showPromptShort(new PromptModel(e.getMessage(), 1));
            }
        } else {
            // A non-200 code shows the request error text with the code in brackets, for example
            // "...[500]".
            showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s[%d]",
                    getString(R.string.requestError), result.resultCode), 1));
        }
    }

    /**
     * Builds one SendMessageList message aimed at userId plus that contact's Md5Id and posts it to
     * HXWebService.ashx with the params passed as they are, not through createParams.
     */
    protected void sendMessage(String userId) {
        Map<String, Object> data = new HashMap<>();
        data.put("OpType", "SendMessageList");
        JSONArray msgs = new JSONArray();
        Map<String, Object> msg = new HashMap<>();
        msg.put("from", "0005");
        msg.put("Message", "有新的工作需要您审批");
        JSONArray users = new JSONArray();
        try {
            JSONObject tmp = new JSONObject();
            tmp.put("userID", userId);
            tmp.put("hxId", getContact(userId).getMd5Id());
            users.put(tmp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.put("Target", users);
        msgs.put(new JSONObject(msg));
        data.put("Data", msgs);

        HashMap<String, Object> params = new HashMap<>(2);
        params.put("OpType", "SendMessageList");
        params.put("params", new JSONObject(data));
        RequestJob requestJob = new RequestJob("HXWebService.ashx", params);
        doRequest(requestJob);
    }


    @Override
    protected int getToolbarId() {
        // The toolbar id comes from the common module's resources, not this app's R.
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }
}
