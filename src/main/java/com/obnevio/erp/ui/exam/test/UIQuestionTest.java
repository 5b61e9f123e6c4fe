/*
 * Runs a branch training quiz: it loads the questions, builds one page per known question type,
 * and records each question as its page reports it answered. Every page shares the onTested
 * callback, which adds the question to testedQuestions. Once that list is as long as mFragments,
 * the callback sends the save request with the loaded examId. While any question is still
 * unanswered, both the back key and the toolbar home button go through check(), which asks the
 * user to confirm leaving.
 */
package com.obnevio.erp.ui.exam.test;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.exam.TestQuestionModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.work.approval.BackHandlerHelper;
import com.obnevio.erp.v2.ui.BaseFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIQuestionTest extends AbsFragment implements ViewPager.OnPageChangeListener, BackHandlerHelper.FragmentBackHandler{
    /**
     * The same name builds the load request and matches its response in onRequestResult.
     */
    private static final String OP_GET_EXAM_DETAIL = "GetFX_BranchTrainLogNew";
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    private ViewPager questionPager;
    /**
     * Filled from ExamID when questions load and sent as sId once every question is answered; it
     * stays 0 until a load succeeds.
     */
    private int examId = 0;
    /**
     * Distinct questions reported as answered; its size compared with mFragments decides both
     * whether leaving needs confirmation and when the save request is sent.
     */
    private ArrayList<TestQuestionModel> testedQuestions = new ArrayList<TestQuestionModel>();
    @Override
    public boolean onBackPressed() {
        // Child fragments get the back press first through BackHandlerHelper; only if none of them
        // consumes it and answers remain is the dialog shown and the press consumed. For example,
        // with 3 of 5 answered the dialog appears, and with nothing loaded 0 < 0 is false, so back
        // proceeds normally.
        if(!BackHandlerHelper.handleBackPress(this) && (testedQuestions.size() < mFragments.size())){
            //有未回答的题目
            check();
            return true;
        }
        return false;
    }

    private void check(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("你还有题目未训练,确定退出吗?");
        // The dialog cannot be dismissed by tapping outside it; the positive button has no
        // listener, so it only closes the dialog and the quiz continues.
        builder.setCancelable(false);
        builder.setPositiveButton("继续训练",null);
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Leaves through the base class's back handling, without checking answers again.
                handleBackAction();
            }
        });
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same rule as back, but does not ask child fragments
        // first.
        if(item.getItemId() == android.R.id.home){
            //有未回答的题目
            if(testedQuestions.size() < mFragments.size()){
                check();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_question_test,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView indexHint = view.findViewById(R.id.questionIndex);
        indexHint.setText("(左右滑动换题,多选题点击确定查看答案)");
        questionPager = view.findViewById(R.id.questionPager);
        // No adapter is set here; the pager gets one only after questions load.
        questionPager.addOnPageChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while there are no pages, so returning to the fragment does not rebuild the
        // pages and lose answered state.
        if(mFragments.isEmpty()){
            loadQuestions();
        }
    }

    private void loadQuestions(){
        showPrompt(new PromptModel(null, 0));
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("branchId",userInfo.getBranchCode());
        RequestJob job = new RequestJob("SalesWebService.ashx",createParams2(OP_GET_EXAM_DETAIL,map));
        doRequest(job);
    }

    /**
     * Shared by all pages, so answer counting happens in one place.
     */
    private OnTested onTested = new OnTested() {
        @Override
        public void onQuestionTested(TestQuestionModel model) {
            // List.contains uses equals, so a question reported twice is counted once.
            if(testedQuestions.contains(model)){
                return;
            }
            testedQuestions.add(model);
            //所有题目都已经回答了
            if(testedQuestions.size() >= mFragments.size()){
                //发送请求
                Map<String,Object> map = new HashMap<String,Object>();
                // Sent when the count reaches the page count, e.g. on the fourth distinct question
                // with 4 pages; its response falls into the default case and only hides the
                // prompt.
                map.put("sId",examId);
                RequestJob job = new RequestJob("SalesWebService.ashx",createParams2("SaveFX_BranchTrainUserDo",map));
                doRequest(job);
            }
        }
    };

    /**
     * Returns the fragments held in mFragments; together with the empty destroyItem, each page
     * instance keeps its state.
     */
    private class Adapter extends FragmentPagerAdapter{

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

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are never destroyed so answered state is kept
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        hidePrompt();
        String op = getOpType(result);
        if(result.resultCode == HttpURLConnection.HTTP_OK){
            switch (op){
                case OP_GET_EXAM_DETAIL:{
                    JSONObject json = result.response.result;
                    if(json.optBoolean("IsSuccess")){
                        // Only the page list is rebuilt here; testedQuestions is left as it is.
                        mFragments.clear();
                        json = json.optJSONObject("Result");
                        examId = json.optInt("ExamID");
                        JSONArray arr = json.optJSONArray("ListQuestions");
                        int size = arr.length();
                        for(int i=0;i< size;i++){
                            json = arr.optJSONObject(i);
                            TestQuestionModel questionModel = new TestQuestionModel();
                            questionModel.setOptionList(json.optJSONArray("OptionList"));
                            questionModel.setId(json.optInt("QuestionId"));
                            questionModel.setType(json.optString("QuestionType"));
                            questionModel.setScore(json.optInt("Score"));
                            questionModel.setCorrectAnswer(json.optString("CorrectAnswer"));
                            questionModel.setTitle(JSON.parseObject(json.optString("QuestionTitle"), TestQuestionModel.Content.class));
                            // The show flag is false here, whereas the pick-up screen sets it
                            // true.
                            questionModel.setShow(false);
                            // Each page gets the shared callback; a type that matches no case gets
                            // no page, so it adds nothing to the count that completion is measured
                            // against.
                            switch (questionModel.getType()){
                                case TestQuestionModel.TYPE_SINGLE_CHOICE:{
                                    //单选
                                    UIChoiceQuestion question = UIChoiceQuestion.newInstance(questionModel);
                                    question.setOnTested(onTested);
                                    mFragments.add(question);
                                    break;
                                }
                                case TestQuestionModel.TYPE_MULTI_CHOICE:{
                                    //多选
                                    UIChoiceQuestion question = UIChoiceQuestion.newInstance(questionModel);
                                    question.setOnTested(onTested);
                                    mFragments.add(question);
                                    break;
                                }
                                case TestQuestionModel.TYPE_ANSWER_QUESTION:{
                                    //简答
                                    UIAnswerQuestion question = UIAnswerQuestion.newInstance(questionModel);
                                    question.setOnTested(onTested);
                                    mFragments.add(question);
                                    break;
                                }
                                case TestQuestionModel.TYPE_TRUE_FALSE:{
                                    //判断
                                    UIJudgeQuestion judgeQuestion = UIJudgeQuestion.newInstance(questionModel);
                                    judgeQuestion.setOnTested(onTested);
                                    mFragments.add(judgeQuestion);
                                    break;
                                }
                            }
                        }
                        // With no pages a prompt is shown and the pager stays without an adapter.
                        if(mFragments.size() == 0){
                            showPromptLong(new PromptModel("没有题可供训练",1));
                        } else if(questionPager != null){
                            questionPager.setAdapter(new Adapter(getChildFragmentManager()));
                            questionPager.setCurrentItem(0);
                            // Keeps up to two pages on each side of the current one attached.
                            questionPager.setOffscreenPageLimit(2);
                            getActivity().setTitle(String.format(Locale.CHINESE,"训练题（第%d题，共%d题）",1, mFragments.size()));
                        }
                    } else {
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), json.optString("Message")),1));
                    }
                    break;
                }
                // Any other operation, including the save result, is ignored apart from the hidden
                // prompt.
                default:break;
            }
        } else {
            // A non-200 status shows the request error text followed by the code in brackets.
            showPromptLong(new PromptModel(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode),1));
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
        // position is zero-based, so the first page shows 第1题.
        getActivity().setTitle(String.format(Locale.CHINESE,"训练题（第%d题，共%d题）", position + 1, mFragments.size()));
    }

    /**
     * Pages call this with their own model once that question has been answered.
     */
    public interface OnTested{
        void onQuestionTested(TestQuestionModel model);
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "训练题";
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }
}
