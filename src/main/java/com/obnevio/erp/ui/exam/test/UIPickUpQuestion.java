/*
 * Lets a user fetch a set of branch training questions in one of two modes, page through them, and
 * save that set of picked questions. The radio group sets type, which goes out as trainMode both
 * when questions are loaded and when they are saved. loadQuestions runs on the first start and on
 * each tap of the pick-up button. onRequestResult routes on the operation name: a search result
 * rebuilds models and mFragments side by side and resets the pager, while a save result shows the
 * server message and, on success, closes the activity.
 */
package com.obnevio.erp.ui.exam.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.exam.TestQuestionModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.ui.BaseFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIPickUpQuestion extends AbsFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Pages shown by the pager; Adapter reads this list directly, so the adapter must be notified
     * or replaced after the list changes.
     */
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    /**
     * Every question parsed from the last successful search, including ones whose type has no
     * page; the save request sends the ids of all of them.
     */
    private List<TestQuestionModel> models = new ArrayList<TestQuestionModel>();
    private ViewPager questionPager;
    /**
     * Sent as trainMode; 1 while rb_five is checked, 2 for any other choice, and the default 1
     * matches rb_five being checked at startup.
     */
    private int type = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_pick_up_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionPager = view.findViewById(R.id.questionPager);
        // The adapter is set while mFragments is still empty, so the pager shows nothing until a
        // search succeeds.
        questionPager.setAdapter(new Adapter(getChildFragmentManager()));
        questionPager.addOnPageChangeListener(this);
        RadioButton fiveButton = view.findViewById(R.id.rb_five);
        // rb_five is checked before the group listener is attached, so onCheckedChanged is not
        // called for it and type keeps its default.
        fiveButton.setChecked(true);
        RadioGroup group = view.findViewById(R.id.question_type);
        group.setOnCheckedChangeListener(this);
        Button pickUpButton = view.findViewById(R.id.btn_pick_up);
        pickUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches again with the currently chosen type; the old pages are replaced only
                // when the server reports success.
                loadQuestions();
            }
        });
        Button saveButton  = view.findViewById(R.id.btn_save_pick_up);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing loaded the tap does nothing: no prompt and no request.
                if(!models.isEmpty()){
                    showPrompt(new PromptModel(null, 0));
                    // Ids are copied in the same order as models, e.g. models with ids 12, 40, 7
                    // give the array [12, 40, 7].
                    int[] arr = new int[models.size()];
                    for(int i=0;i<models.size();i++){
                        arr[i] = models.get(i).getId();
                    }
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("branchId",userInfo.getBranchCode());
                    map.put("name","");
                    map.put("trainMode",type);
                    map.put("questionIdArr",arr);
                    RequestJob job = new RequestJob("SalesWebService.ashx",createParams2("SaveFX_BranchTrainLog",map));
                    doRequest(job);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, so this check stops a refetch once pages
        // exist; if the last search produced no pages, the next start loads again.
        if(mFragments.isEmpty()){
            loadQuestions();
        }
    }

    private void loadQuestions(){
        showPrompt(new PromptModel(null, 0));
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("trainMode",type);
        map.put("branchId",userInfo.getBranchCode());
        RequestJob job = new RequestJob("SalesWebService.ashx",createParams2("SearchFX_APP_TrainQuestionBranch",map));
        doRequest(job);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // The loading prompt is hidden for every result, before the operation or status is
        // checked.
        hidePrompt();
        String op = getOpType(result);
        if(result.resultCode == HttpURLConnection.HTTP_OK){
            switch (op){
                case "SaveFX_BranchTrainLog":{
                    JSONObject json = result.response.result;
                    boolean b = json.optBoolean("IsSuccess");
                    String msg = json.optString("Message");
                    showPromptShort(new PromptModel(msg, b ? 2 : 1));
                    if(b){
                        // On success the activity is finished 1600 ms later; the null check covers
                        // the fragment having been detached in the meantime.
                        S_HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(getActivity() != null){
                                    getActivity().finish();
                                }
                            }
                        },1600L);
                    }
                    break;
                }
                case "SearchFX_APP_TrainQuestionBranch":{
                    JSONObject json = result.response.result;
                    if(json.optBoolean("IsSuccess")){
                        // Both lists are emptied and the adapter is notified before parsing, so
                        // the pager's count matches the cleared list.
                        models.clear();
                        mFragments.clear();
                        if(questionPager != null){
                            questionPager.getAdapter().notifyDataSetChanged();
                        }
                        json = json.optJSONObject("Result");
                        JSONArray array = json.optJSONArray("ListQuestions");
                        int size = array.length();
                        for(int i=0;i < size;i++){
                            json = array.optJSONObject(i);
                            TestQuestionModel questionModel = new TestQuestionModel();
                            questionModel.setOptionList(json.optJSONArray("OptionList"));
                            questionModel.setId(json.optInt("QuestionId"));
                            questionModel.setType(json.optString("QuestionType"));
                            questionModel.setScore(json.optInt("Score"));
                            questionModel.setCorrectAnswer(json.optString("CorrectAnswer"));
                            // QuestionTitle comes as a JSON string and is parsed with fastjson
                            // into a Content object.
                            questionModel.setTitle(JSON.parseObject(json.optString("QuestionTitle"), TestQuestionModel.Content.class));
                            questionModel.setShow(true);
                            models.add(questionModel);
                            // Pages are picked by type; a type that matches no case still stays in
                            // models and is saved, but gets no page.
                            switch (questionModel.getType()){
                                case TestQuestionModel.TYPE_SINGLE_CHOICE:{
                                    //单选
                                    mFragments.add(UIChoiceQuestion.newInstance(questionModel));
                                    break;
                                }
                                case TestQuestionModel.TYPE_MULTI_CHOICE:{
                                    //多选
                                    mFragments.add(UIChoiceQuestion.newInstance(questionModel));
                                    break;
                                }
                                case TestQuestionModel.TYPE_ANSWER_QUESTION:{
                                    //简答
                                    mFragments.add(UIAnswerQuestion.newInstance(questionModel));
                                    break;
                                }
                                case TestQuestionModel.TYPE_TRUE_FALSE:{
                                    mFragments.add(UIJudgeQuestion.newInstance(questionModel));
                                    break;
                                }
                            }
                        }
                        // With no pages a prompt is shown and the pager keeps the empty adapter.
                        if(mFragments.size() == 0){
                            showPromptLong(new PromptModel("没有题可供选择",1));
                        } else if(questionPager != null){
                            // A new adapter is set rather than only notifying the old one, so the
                            // pager builds its pages from the new list; with 5 pages the title
                            // reads 第1题，共5题.
                            questionPager.setAdapter(new Adapter(getChildFragmentManager()));
                            questionPager.setCurrentItem(0);
                            getActivity().setTitle(String.format(Locale.CHINESE,"店铺训练选题（第%d题，共%d题）",1, mFragments.size()));
                        }
                    } else {
                        // A server-side failure shows the request error text followed by the
                        // server Message in brackets.
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), json.optString("Message")),1));
                    }
                    break;
                }
                default:
                    // Any other operation is passed on to the base class.
                    super.onRequestResult(result);break;
            }
        } else {
            // A non-200 status shows the request error text with the code, e.g. 500 gives
            // "...[500]".
            showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode),1));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any id other than rb_five, including -1 when the group is cleared, selects mode 2.
        if(checkedId == R.id.rb_five){
            type = 1;
        } else {
            type = 2;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so position 2 of 7 pages gives 第3题，共7题.
        getActivity().setTitle(String.format(Locale.CHINESE,"店铺训练选题（第%d题，共%d题）", position + 1, mFragments.size()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(questionPager != null){
            // The listener added in onViewCreated is removed because the pager belongs to the view
            // being torn down, while the fragment itself may live on.
            questionPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "店铺训练选题";
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    /**
     * Hands the pager the same fragment instances that are held in mFragments, with the count
     * taken from that list.
     */
    private class Adapter extends FragmentStatePagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
