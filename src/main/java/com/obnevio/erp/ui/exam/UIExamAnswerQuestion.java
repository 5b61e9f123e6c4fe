/*
 * Lets the user answer one exam question, which arrives as a JSON string in the fragment's
 * arguments. onCreate parses it into a Question, and onViewCreated sets the title and builds one
 * text box per expected answer. The submit button sends the boxes' text back to the hosting
 * activity as a JSON array. The boxes in answersInput are kept in screen order, which is also the
 * order of the returned answers and of any answers prefilled from the question. A plain-answer
 * question gets one box; a fill-in question splits its title on a marker and puts boxes in the
 * gaps.
 */
package com.obnevio.erp.ui.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ExamAnswerQuestionBinding;
import com.obnevio.erp.model.ui.exam.Question;
import com.obnevio.erp.ui.base.AbsFragment;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIExamAnswerQuestion extends AbsFragment {

    public final static String EXTRA_QUESTION_DATA = "com.obnevio.EXTRA_QUESTION_DATA";
    public final static String EXTRA_ANSWER_DATA = "com.obnevio.EXTRA_ANSWER_DATA";

    private static final String TAG = "UIExamAnswerQuestion";

    private ExamAnswerQuestionBinding binding;
    private Question question;
    /**
     * Filled only by initQuestionUI; its order fixes the order of the returned array and of the
     * prefill.
     */
    private ArrayList<EditText> answersInput = new ArrayList<>();

    public UIExamAnswerQuestion() {
        super();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.titleAnswerQuestion);
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        try {
            // A parse error becomes an IllegalArgumentException, so a bad argument stops the
            // fragment at creation instead of leaving question null for onViewCreated.
            String q = bundle.getString(EXTRA_QUESTION_DATA);
            JSONObject jsonObject = new JSONObject(q);
            question = new Question(jsonObject);
            Log.d(TAG, String.format(Locale.CHINESE, "Question data[%s]", q));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Question data illegal");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.exam_answer_question,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The parsed content text is shown if the name parses, otherwise the raw name;
        // initQuestionUI makes the same choice for the text it splits.
        Question.QuestionContent content = Question.parse(question.getName());
        // Set question title
        binding.tvTitle.setText(content == null ? question.getName() : content.content);
        initQuestionUI();

        binding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnAnswer();
            }
        });
    }

    private void returnAnswer() {
        // Answers are collected in box order; an unsupported question type has no boxes and
        // returns an empty array.
        JSONArray answers = new JSONArray();
        for (EditText e: answersInput) {
            answers.put(e.getText().toString());
        }

        Intent data = new Intent();
        data.putExtra(EXTRA_ANSWER_DATA, answers.toString());
        // The result goes to the activity, so the caller reads EXTRA_ANSWER_DATA from the activity
        // result, and finishing closes the whole screen rather than only this fragment.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    private void initQuestionUI() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Question.QuestionContent content = Question.parse(question.getName());
        String questionTitle;
        if (content == null) {
            questionTitle = question.getName();
        } else {
            questionTitle = content.content;
        }

        String type = question.getType();
        switch (type) {
            case Question.TYPE_ANSWER:
                EditText inputBox = new EditText(getContext());
                inputBox.setHint("答: ");
                answersInput.add(inputBox);
                binding.container.addView(inputBox, params);
                break;
            case Question.TYPE_FIX:
                // The title is hidden because its pieces between markers are shown inline below.
                binding.tvTitle.setVisibility(View.GONE);
                String[] titles = questionTitle.split("####");
                // A leading marker gives an empty first piece, whose input is the leading blank.
                // A title of only markers gives no pieces, so its blank is added here.
                if (questionTitle.startsWith("####") && titles.length == 0) {
                    EditText edit = new EditText(getContext());
                    answersInput.add(edit);
                    binding.container.addView(edit);
                }
                // Each piece gets a text view followed by a box. For "A####B" the split gives A
                // and B, so two boxes are made and the last one is removed below, leaving one gap
                // between A and B.
                for (String t: titles) {
                    TextView textView = new TextView(getContext());
                    textView.setText(t);
                    binding.container.addView(textView);

                    EditText edit = new EditText(getContext());
                    answersInput.add(edit);
                    binding.container.addView(edit);
                }
                // Only a title ending in the marker keeps a box after its last piece. Split drops
                // the trailing empty piece, so "A####B####" also gives A and B but keeps both
                // boxes.
                if (!questionTitle.endsWith("####")) {
                    binding.container.removeView(
                            answersInput.remove(answersInput.size()-1));
                }
                break;
            default:
                Log.e(TAG, "Unsupported question type");
        }
        JSONArray answers = question.getAnswer();
        // Saved answers are restored only when their count matches the boxes built, so a
        // mismatched array leaves every box empty; an entry that cannot be read as a string is
        // logged and its box stays empty.
        if (answers.length()==answersInput.size()) {
            for (int i = 0; i<answersInput.size(); i++) {
                EditText editText = answersInput.get(i);
                try {
                    editText.setText(answers.getString(i));
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }
}
