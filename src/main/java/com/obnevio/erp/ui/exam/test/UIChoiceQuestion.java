/*
 * Shows one single- or multiple-choice exam question as a fragment and grades the answer on the
 * device. newInstance stores the question as JSON in the arguments, onViewCreated parses it back
 * into mQuestion, and each onStart rebuilds the title, image grid and option list from it. In
 * answer mode, a single-choice question is graded as soon as a box is ticked. A multiple-choice
 * question collects ticks in selected until btnOk runs check(). Both paths then call onTested. In
 * show mode the options are disabled and are checked from the correct answer instead.
 */
package com.obnevio.erp.ui.exam.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.exam.TestQuestionModel;
import com.obnevio.erp.ui.exam.ExamImageAdapter;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.ui.BaseFragment;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIChoiceQuestion extends BaseFragment {

    private TextView          tvTitle;
    private RecyclerView      rvImages;
    private RecyclerView      rvTabs;

    /**
     * Receives the question once it has been graded. It is called without a null check, so the
     * host has to set it before the user answers.
     */
    private UIQuestionTest.OnTested onTested;

    public void setOnTested(UIQuestionTest.OnTested onTested){
        this.onTested = onTested;
    }

    private TextView tvResult;
    private Button btnOk;
    private TextView tvTips;

    /**
     * Holds the option keys ticked on a multiple-choice question, in tick order. check() compares
     * them with the correct answer, and btnOk joins them into the stored user answer.
     */
    private List<String>  selected = new ArrayList<>();
    /**
     * Becomes true once an answer is submitted; bindView then disables every option so the answer
     * cannot be changed.
     */
    private boolean isShowRemarks = false;

    /**
     * Serializes the model to JSON under the "question" key, which onViewCreated reads back, so
     * the fragment can be rebuilt from its arguments alone.
     */
    public static UIChoiceQuestion newInstance(TestQuestionModel questionModel){
        Bundle bundle = new Bundle();
        String json = TestQuestionModel.toJSONString(questionModel);
        bundle.putString("question",json);
        UIChoiceQuestion fragment = new UIChoiceQuestion();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_choice_question,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvResult = view.findViewById(R.id.tvResult);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTips  = view.findViewById(R.id.tvTips);;
        rvImages= view.findViewById(R.id.rvImages);
        rvTabs  = view.findViewById(R.id.rvTabs);
        btnOk   = view.findViewById(R.id.btnOk);
        // Relies on the fragment having been made through newInstance; otherwise there are no
        // arguments to read.
        mQuestion = TestQuestionModel.toClass(getArguments().getString("question"));

    }

    private TestQuestionModel mQuestion;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the adapters, the button listener and the shown result are
        // rebuilt each time the fragment starts again.
        initData();
    }

    private void initData(){
        TestQuestionModel.Content content =  mQuestion.getTitle();
        if (content == null){
            return;
        }
        // The title reads as type label, question text and score. For example, a single-choice
        // question worth 5 gives "(单选题)…(5分)". Any type other than single choice is labelled as
        // multiple choice.
        tvTitle.setText(String.format(Locale.CHINESE,"(%s)%s(%d分)",mQuestion.getType().equals(TestQuestionModel.TYPE_SINGLE_CHOICE) ? "单选题": "多选题",content.getContent(),mQuestion.getScore()));
        // Question images go in a four-column grid; with none, the grid is hidden.
        ArrayList<String> urls = content.getImageList();
        if (!urls.isEmpty()) {
            rvImages.setVisibility(View.VISIBLE);
            rvImages.setAdapter(new ExamImageAdapter(urls));
            rvImages.setLayoutManager(new GridLayoutManager(getContext(),4));
        }else {
            rvImages.setVisibility(View.GONE);
        }

        JSONArray tabArray = mQuestion.getOptionList();
        if (tabArray != null && tabArray.length() > 0) {
           List<QuestionTabModel> tabs = new ArrayList<>();
            for (int i = 0; i < tabArray.length(); i++) {
                // Each option is an object whose first key is the option key and whose value is a
                // JSON string holding that option's Content. An option whose string parses to null
                // is left out.
                JSONObject object = tabArray.optJSONObject(i);
                String key = object.keys().next();
                String str = object.optString(key);
                TestQuestionModel.Content tempContent = JSON.parseObject(str, TestQuestionModel.Content.class);
                if (tempContent != null){
                    QuestionTabModel tab = new QuestionTabModel(key,tempContent.getContent(),tempContent.getImageList(),tempContent.getRemarks());
                    // An option starts selected when the stored user answer contains its key as
                    // text.
                    String userAnswer = mQuestion.getUserAnswer();
                    if (!TextUtils.isEmpty(userAnswer)) {
                        tab.setSelected(userAnswer.contains(key));
                    }else {
                        tab.setSelected(false);
                    }
                    tabs.add(tab);
                }
            }
            rvTabs.setAdapter(new Adapter(tabs));
            rvTabs.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (!mQuestion.isShow()){
            //多选题
            if (mQuestion.getType().equals(TestQuestionModel.TYPE_MULTI_CHOICE)){
                // Only multiple choice needs a submit button; single choice is graded in the
                // checkbox listener.
                btnOk.setVisibility(View.VISIBLE);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        isShowRemarks = true;
                        // Joins the ticked keys with "##", so [A, C] becomes "A##C". With nothing
                        // ticked the stored user answer is left as it was, but check() still
                        // grades against the empty selection.
                        StringBuilder stringBuilder = new StringBuilder();
                        if (!selected.isEmpty()) {
                            for (int i = 0; i < selected.size(); i++) {
                                String str = selected.get(i);
                                stringBuilder.append(str);
                                if (i != selected.size() - 1) {
                                    stringBuilder.append("##");
                                }
                            }
                            mQuestion.setUserAnswer(stringBuilder.toString());
                        }
                        check();
                        onTested.onQuestionTested(mQuestion);
                    }
                });
            }

            // Restores the graded state for a question that was answered earlier.
            if (!TextUtils.isEmpty(mQuestion.getUserAnswer())){
                // selected is refilled only while empty, so repeated onStart calls do not add the
                // same keys again.
                if (mQuestion.getType().equals(TestQuestionModel.TYPE_MULTI_CHOICE) && selected.isEmpty()){
                    for (String s : mQuestion.getUserAnswer().split("##")){
                        selected.add(s);
                    }
                }
                check();
            }
        }else {
            // Show mode hides the graded result and shows the title's remarks as a tip when there
            // are any.
            tvResult.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content.getRemarks())) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(content.getRemarks());
            }else {
                tvTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only if every key in the array is in selected, and stops at the first missing
     * one. Order does not matter, so correct [A, C] with selected [C, A] passes.
     */
    private boolean jude(String[] userAnswers){
        boolean isCorrect = false;
        for (String s : userAnswers){
            isCorrect = selected.contains(s);
            if (!isCorrect) break;
        }

        return isCorrect;
    }

    private void showCorrect(){
        tvResult.setText("回答正确");
        tvResult.setTextColor(ContextCompat.getColor(getContext(),R.color.colorLGreenA400));
    }
    private void showError(){
        // Shows the correct answer with "##" replaced by "、", so "A##C" reads "A、C".
        tvResult.setText(String.format("回答错误，正确答案为：%s",mQuestion.getCorrectAnswer().replaceAll("##","、")));
        tvResult.setTextColor(ContextCompat.getColor(getContext(),R.color.colorRed400));
    }

    /**
     * Grades the current answer, rebinds the options and shows the title's remarks. Multiple
     * choice splits the correct answer on "##" and needs both the same count and every key
     * present. With correct "A##C": selected [A] fails on count, [A, B] fails in jude, and [C, A]
     * passes. Other types compare the stored user answer with the correct answer as whole strings.
     */
    private void check(){
        if (mQuestion.getType().equals(TestQuestionModel.TYPE_MULTI_CHOICE)){
            String[] userAnswers = mQuestion.getCorrectAnswer().split("##");
            if (userAnswers.length != selected.size()){
                showError();
            }else {
                boolean isCorrect = jude(userAnswers);
                if (isCorrect){
                    showCorrect();
                }else {
                    showError();
                }
            }

        }else {
            if (!TextUtils.isEmpty(mQuestion.getUserAnswer()) && mQuestion.getUserAnswer().equals(mQuestion.getCorrectAnswer())) {
                showCorrect();
            } else {
                showError();
            }
        }

        // Rebinding the options lets bindView apply isShowRemarks and disable them.
        rvTabs.getAdapter().notifyDataSetChanged();
        if (!TextUtils.isEmpty(mQuestion.getTitle().getRemarks())) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(mQuestion.getTitle().getRemarks());
        }else {
            tvTips.setVisibility(View.GONE);
        }

    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder>{

        private List<QuestionTabModel> list;

        public Adapter(List<QuestionTabModel> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_question,parent,false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            QuestionTabModel model = list.get(position);
            holder.bindView(model);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        private CheckBox rbTitle;
        private ImageView tabImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rbTitle = itemView.findViewById(R.id.rbTitle);
            tabImage = itemView.findViewById(R.id.tabImage);
        }

        void bindView(QuestionTabModel model){
            // The label reads as key and text, such as "A:…".
            rbTitle.setText(String.format("%s:%s",model.getKey(),model.getTitle()));
            final ArrayList<String> src = model.getSrc();
            // Only the first option image is shown. Its path is appended to a fixed host, and
            // tapping it opens that one image in the large-picture viewer at index 0.
            if (src.isEmpty()) {
                tabImage.setVisibility(View.GONE);
            } else {
                tabImage.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadImage("http://images.example/" + src.get(0),
                        tabImage, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
                tabImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> tempSrc = new ArrayList<>();
                        tempSrc.add("http://images.example/" + src.get(0));
                        UIChoiceQuestion.this.startActivity(IntentHelper.scanLargePic(getContext(), tempSrc, 0));
                    }
                });
            }

            // In answer mode, options stay enabled until an answer is submitted and are checked
            // from the stored user answer. In show mode they are disabled and checked by testing
            // whether the correct answer's text contains the key.
            if (!mQuestion.isShow()){
                rbTitle.setEnabled(true);
                if (mQuestion.getUserAnswer().contains(model.getKey())){
                    rbTitle.setChecked(true);
                }
                //如果已经答题
                if (isShowRemarks){
                    rbTitle.setEnabled(false);
                }
            }else {
                rbTitle.setEnabled(false);

                String answers = mQuestion.getCorrectAnswer();
                rbTitle.setChecked(answers.contains(model.getKey()));
            }

            // Each bind replaces the checkbox's listener, so a recycled holder acts on the option
            // it now shows.
            setupListener(rbTitle,model);
        }
    }

    /**
     * For single choice, the first tick grades the key against the whole correct answer, stores it
     * as the user answer, rebinds the list so the options lock, and tells onTested. Unticking is
     * ignored. For multiple choice, the listener only adds or removes the key in selected, and
     * grading waits for btnOk.
     */
    private void setupListener(CheckBox nb,final QuestionTabModel model){
        nb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //单选题
                if (mQuestion.getType().equals(TestQuestionModel.TYPE_SINGLE_CHOICE)) {
                    if (b) {
                        isShowRemarks = true;
                        if (model.getKey().equals(mQuestion.getCorrectAnswer())){
                            tvResult.setText("回答正确");
                            tvResult.setTextColor(ContextCompat.getColor(getContext(),R.color.colorLGreenA400));
                        }else {
                            tvResult.setText(String.format("回答错误，正确答案为：%s",mQuestion.getCorrectAnswer().replaceAll("##","")));
                            tvResult.setTextColor(ContextCompat.getColor(getContext(),R.color.colorRed400));
                        }
                        mQuestion.setUserAnswer(model.getKey());
                        rvTabs.getAdapter().notifyDataSetChanged();
                        onTested.onQuestionTested(mQuestion);
                    }
                } else if (mQuestion.getType().equals(TestQuestionModel.TYPE_MULTI_CHOICE)) {
                    if (b) {
                        selected.add(model.getKey());
                    } else {
                        if (selected.contains(model.getKey()))
                            selected.remove(model.getKey());
                    }


                }
            }
        });

    }

}
