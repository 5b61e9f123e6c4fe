/*
 * Shows one short-answer test question with its title, score and any images, and lets the user
 * type an answer. The question arrives as a TestQuestionModel serialized into the fragment's
 * arguments. The views are bound and the model is read back in onViewCreated, then filled in by
 * initData on each start. Typed text is stored in the model as it changes, and the confirm button
 * reveals the correct answer and notifies the listener. In show mode, or when the model already
 * holds a user answer, the screen is displayed locked with the correct answer visible.
 */
package com.obnevio.erp.ui.exam.test;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.exam.TestQuestionModel;
import com.obnevio.erp.text.BaseTextWatcher;
import com.obnevio.erp.ui.exam.ExamImageAdapter;
import com.obnevio.erp.v2.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 简答题
 */

public class UIAnswerQuestion extends BaseFragment {

    private TextView tvResult;
    private TextView tvTitle;
    private TextView tvTips;
    private RecyclerView rvImages;
    private EditText etAnswer;
    private Button btnOk;
    private TestQuestionModel mQuestion;
    /**
     * Optional and may stay null.
     */
    private UIQuestionTest.OnTested onTested;

    public void setOnTested(UIQuestionTest.OnTested onTested){
        this.onTested = onTested;
    }

    /**
     * Stores the trimmed text on every non-empty change; clearing the box keeps the last non-empty
     * answer in the model.
     */
    private BaseTextWatcher watcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                mQuestion.setUserAnswer(etAnswer.getText().toString().trim());
            }
        }
    };

    public static UIAnswerQuestion newInstance(TestQuestionModel question) {
        Bundle args = new Bundle();
        // The model travels as a JSON string under "question", the same key onViewCreated reads
        // back with toClass.
        args.putString("question", TestQuestionModel.toJSONString(question));
        UIAnswerQuestion f = new UIAnswerQuestion();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_answer_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvResult = view.findViewById(R.id.tvResult);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTips = view.findViewById(R.id.tvTips);
        rvImages = view.findViewById(R.id.rvImages);
        etAnswer = view.findViewById(R.id.etAnswer);
        btnOk = view.findViewById(R.id.btnOk);

        mQuestion = TestQuestionModel.toClass(getArguments().getString("question"));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, after onViewCreated has set mQuestion and found the views.
        initData();
    }

    private void initData() {
        TestQuestionModel.Content content = mQuestion.getTitle();
        if (content != null) {
            // For content "X" with a score of 5 the title reads (简答题)X(5分).
            tvTitle.setText(String.format(Locale.CHINESE, "(%s)%s(%d分)", "简答题", content.getContent(), mQuestion.getScore()));
            ArrayList<String> images = content.getImageList();
            // The four-column grid is set up only when there are images; otherwise the image list
            // gets no adapter.
            if (!images.isEmpty()) {
                rvImages.setAdapter(new ExamImageAdapter(images));
                rvImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
            }
        }

        // Show mode puts the correct answer into the disabled box, in red, and hides the button.
        if (mQuestion.isShow()) {
            btnOk.setVisibility(View.GONE);
            etAnswer.setEnabled(false);
            etAnswer.setText(mQuestion.getCorrectAnswer());
            etAnswer.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed400));
        } else {
            etAnswer.setEnabled(true);
            // The watcher is attached before a saved answer is restored below, so restoring fires
            // it and stores the trimmed text again.
            etAnswer.addTextChangedListener(watcher);
            if (!TextUtils.isEmpty(mQuestion.getUserAnswer())) {
                etAnswer.setText(mQuestion.getUserAnswer());
                // An answer already in the model locks the box and the button and shows the
                // correct answer at once.
                etAnswer.setEnabled(false);
                btnOk.setEnabled(false);
                tvResult.setText(String.format("正确答案：%s", mQuestion.getCorrectAnswer()));
                tvResult.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed400));
            } else {
                btnOk.setVisibility(View.VISIBLE);
                btnOk.setEnabled(true);
                // The button reveals the correct answer and reports the question through onTested,
                // when set (UIPickUpQuestion sets none). The typed answer is recorded by the
                // watcher, not here.
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvResult.setText(String.format("正确答案：%s", mQuestion.getCorrectAnswer()));
                        tvResult.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed400));
                        if (onTested != null) onTested.onQuestionTested(mQuestion);
                    }
                });
            }
        }
    }
}
