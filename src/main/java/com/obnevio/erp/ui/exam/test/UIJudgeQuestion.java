/*
 * Shows one true/false exam question as a fragment, with the same argument round trip as the
 * choice question. newInstance stores the model as JSON, onViewCreated parses it into mQuestion,
 * and onStart fills the view. In show mode both buttons are disabled and the correct answer is
 * checked. In answer mode a previous answer is restored, the radio group grades the first pick
 * through onCheckedChanged, and both buttons then lock.
 */
package com.obnevio.erp.ui.exam.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.exam.TestQuestionModel;
import com.obnevio.erp.ui.exam.ExamImageAdapter;
import com.obnevio.erp.v2.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Locale;

public class UIJudgeQuestion extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private TextView          tvTitle;
    private RecyclerView      rvImages;
    private RadioButton       rbYes, rbNo;
    private RadioGroup rgSelected;
    private TextView tvResult;
    private Button   btnOk;
    private TextView tvTips;

    /**
     * Called from showRemarks only when set, so this fragment works without a host listener.
     */
    private UIQuestionTest.OnTested onTested;

    public void setOnTested(UIQuestionTest.OnTested onTested){
        this.onTested = onTested;
    }

    public static UIJudgeQuestion newInstance(TestQuestionModel questionModel){
        Bundle bundle = new Bundle();
        String json = TestQuestionModel.toJSONString(questionModel);
        bundle.putString("question",json);
        UIJudgeQuestion fragment = new UIJudgeQuestion();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_judge_question,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvResult = view.findViewById(R.id.tvResult);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTips  = view.findViewById(R.id.tvTips);
        rvImages= view.findViewById(R.id.rvImages);
        rbYes = view.findViewById(R.id.rbYes);
        rbNo = view.findViewById(R.id.rbNo);
        rgSelected = view.findViewById(R.id.rgSelected);
        btnOk   = view.findViewById(R.id.btnOk);
        // Needs the arguments written by newInstance.
        mQuestion = TestQuestionModel.toClass(getArguments().getString("question"));

    }

    private TestQuestionModel mQuestion;
    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    private void initData(){
        TestQuestionModel.Content content =  mQuestion.getTitle();

        if (content != null) {
            // The title is the true/false label, the question text and the score. Images go in a
            // four-column grid only when there are any.
            tvTitle.setText(String.format(Locale.CHINESE, "(%s)%s(%d分)", "判断题", content.getContent(), mQuestion.getScore()));
            ArrayList<String> urls = content.getImageList();
            if (!urls.isEmpty()) {
                rvImages.setAdapter(new ExamImageAdapter(urls));
                rvImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
            }
        }
        if (mQuestion.isShow()){
            tvResult.setVisibility(View.GONE);
            rbYes.setEnabled(false);
            rbNo.setEnabled(false);

            String answer = mQuestion.getCorrectAnswer();
            // Only "Y" checks yes; any other correct answer checks no.
            if (answer.equals("Y")){
                rbYes.setChecked(true);
            }else {
                rbNo.setChecked(true);
            }

            // In show mode this reports to onTested, where the host set one, from onStart.
            showRemarks();
        }else {
            String answer = mQuestion.getUserAnswer();
            if (!TextUtils.isEmpty(answer)) {
                // Likewise, any stored answer other than "Y" restores as no.
                if (answer.equals("Y") ) {
                    rbYes.setChecked(true);
                } else {
                    rbNo.setChecked(true);
                }
            }
            rgSelected.setEnabled(true);
            // The listener is registered after the stored answer is restored, so restoring on the
            // first start does not grade it.
            rgSelected.setOnCheckedChangeListener(this);
        }

    }

    /**
     * Shows the tip only when the title has remarks. It also reports the question through onTested,
     * when set (UIPickUpQuestion sets none), every time it runs.
     */
    private void showRemarks(){
        TestQuestionModel.Content content =  mQuestion.getTitle();
        if (content != null) {
            if (TextUtils.isEmpty(content.getRemarks())) {
                tvTips.setVisibility(View.GONE);
            }else  {
                tvTips.setVisibility(View.VISIBLE);
            }
        }
        if (onTested != null) onTested.onQuestionTested(mQuestion);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Maps the checked button to "Y" or "N". Any other id leaves an empty answer, which is
        // then graded against the correct answer like any other.
        String anwer = "";
        switch (i){
            case R.id.rbYes: anwer = "Y";break;
            case R.id.rbNo : anwer = "N";break;
        }
        // A wrong answer shows the correct letter with a note that Y means true and N means false.
        if (anwer.equals(mQuestion.getCorrectAnswer())){
            tvResult.setText("回答正确");
            tvResult.setTextColor(ContextCompat.getColor(getContext(),R.color.colorLGreenA400));
        }else {
            tvResult.setText(String.format("回答错误，正确答案为：%s(Y为对，N为错)",mQuestion.getCorrectAnswer()));
            tvResult.setTextColor(ContextCompat.getColor(getContext(),R.color.colorRed400));
        }

        showRemarks();

        // Disabling both buttons after grading makes the first pick final.
        rbNo.setEnabled(false);
        rbYes.setEnabled(false);
    }

}
