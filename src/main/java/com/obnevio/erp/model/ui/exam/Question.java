/*
 * Models one exam question as a data-binding observable built from a JSON object. The constructor
 * reads the fields, shuffles option contents for single and multiple choice questions by tagging
 * each option with a random display label under SHOW_CHOICE_KEY, and fills the answer array from
 * the "##"-joined user answer when no Answer array is given. toJSON writes the tagged options
 * back, so a Question built from that output keeps the same shuffle; toAnswer yields the smaller
 * answer payload. The lookup helpers translate between a shown label and an option's own key
 * through that tag.
 */
package com.obnevio.erp.model.ui.exam;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import com.obnevio.erp.BR;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Question extends BaseObservable {

    /**
     * Extra key added to each shuffled option object; its value is the label shown to the user,
     * while the option's other key stays its own label.
     */
    public static final String SHOW_CHOICE_KEY = "SHOW_VALUE";

    private static final String TAG = "Question";
    public static final String TYPE_FIX = "0003";
    public static final String TYPE_SIGLE_CHOICE = "0001";
    public static final String TYPE_MULTI_CHOICE = "0002";
    public static final String TYPE_TRUE_FALSE = "0004";
    public static final String TYPE_ANSWER = "0005";

    /**
     * Any exception, including malformed JSON, is logged and yields null, so callers must check
     * for null.
     */
    public static QuestionContent parse(String json) {
        try {
            return JSON.parseObject(json, QuestionContent.class);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    public static class QuestionContent {
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "imagelist")
        public ArrayList<String> images;
        @JSONField(name = "remarks")
        public String remark;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    private JSONArray answer;//Answer: []
    private int score;//Score: 0,
    private JSONArray options;//OptionList: [
    private String type;//QuestionType: "",
    private String name;//QuestionTitle: "",
    private int id;//QuestionId: 0,
    /**
     * Both strings hold several answers joined by "##"; toAnswers splits them.
     */
    private String correctAnswer;//CorrectAnswer: ""
    private String userAnswer;//UserAnswer: ""

    {
        // Defaults for the no-argument constructor; options, correctAnswer and userAnswer get none
        // and stay null until set.
        answer = new JSONArray();
        score = 0;
        type = "";
        name = "";
        id = -1;
    }

    public Question() {

    }

    /**
     * type must be read before wrapOptions, because it decides whether the options are shuffled;
     * an unknown code is only logged and its options stay unshuffled. Missing keys give "", 0 or
     * null through the opt methods.
     */
    public Question(JSONObject object) {
        answer = object.optJSONArray("Answer");//Answer: []
        score = object.optInt("Score");//Score: 0,
        type = object.optString("QuestionType");//QuestionType: "",
        switch (type) {
            case Question.TYPE_ANSWER:
            case Question.TYPE_MULTI_CHOICE:
            case Question.TYPE_SIGLE_CHOICE:
            case Question.TYPE_FIX:
            case Question.TYPE_TRUE_FALSE:
                break;
            default:
                Log.e(TAG, "Unrecognized question type!");
                break;
        }
        options = object.optJSONArray("OptionList");//OptionList: [
        wrapOptions();
        correctAnswer = object.optString("CorrectAnswer");//CorrectAnswer: ""
        userAnswer = object.optString("UserAnswer");//UserAnswer: ""
        // With Answer missing or empty the answers come from UserAnswer, so "B##D" gives ["B","D"]
        // and an empty UserAnswer gives [].
        if (answer == null || answer.length() == 0) {
            answer = toAnswers(userAnswer);
        }
        name = object.optString("QuestionTitle");//QuestionTitle: "",
        id = object.optInt("QuestionId");//QuestionId: 0,
    }

    public JSONArray userAnswers() {
        return toAnswers(userAnswer);
    }

    /**
     * Returns correctAnswer split by toAnswers, not the user's answer.
     */
    public JSONArray currentAnswer() {
        return toAnswers(correctAnswer);
    }

    /**
     * "A##C" gives ["A","C"]; null or "" gives an empty array. String.split drops trailing empty
     * parts, so "A##" gives ["A"], while "##A" gives ["","A"].
     */
    private JSONArray toAnswers(String userAnswer) {
        String[] tmp = new String[0];
        if (!TextUtils.isEmpty(userAnswer)) {
            tmp = userAnswer.split("##");
        }
        ArrayList<String> userAnswers = new ArrayList<>(tmp.length);
        Collections.addAll(userAnswers, tmp);

        return new JSONArray(userAnswers);
    }

    /**
     * Takes each option's first key as its label, hands the labels out at random, one per option,
     * under SHOW_CHOICE_KEY, then reorders the options by the label each received.
     */
    private void wrapOptions() {
        //单选和多选才需要随机排序
        boolean needSort = false;
        switch (type) {
            case Question.TYPE_SIGLE_CHOICE:
            case Question.TYPE_MULTI_CHOICE:
                needSort = true;
                break;
            case Question.TYPE_FIX:
            case Question.TYPE_TRUE_FALSE:
            case Question.TYPE_ANSWER:
                needSort = false;
                break;
        }
        if (!needSort) return;

        HashMap<String, JSONObject> map = new HashMap<>();
        ArrayList<String> keys = new ArrayList<>();
        int length = options.length();
        if (length > 0) {
            JSONObject object = options.optJSONObject(0);
            // Only the first option is checked; if it carries the tag, as in options written by
            // toJSON, the whole list is left unchanged.
            if (object.has(SHOW_CHOICE_KEY)) {
                //已经初始化过
                return;
            }
        }
        //用display的顺序
        ArrayList<String> displayKeys = new ArrayList<>();

        // Seeded from the clock, so each construction gives a different order.
        Random random = new Random(System.currentTimeMillis());
        //拿到所有display的key
        for (int i = 0; i < length; i++) {
            JSONObject object = options.optJSONObject(i);
            Iterator<String> iterator = object.keys();
            // Only the first key the object yields is taken, so each option is expected to hold a
            // single key at this point.
            displayKeys.add(iterator.next());
        }
        //随机抽，插入到新的map里
        for (int i = 0; i < length; i++) {
            JSONObject object = options.optJSONObject(i);
            // Draws without replacement: with labels A, B, C every option gets a different one,
            // for example option A gets C, B gets A, C gets B.
            int index = random.nextInt(displayKeys.size());
            String display = displayKeys.get(index);
            displayKeys.remove(display);
            try {
                object.put(SHOW_CHOICE_KEY, display);
            } catch (JSONException e) {
                Log.e(TAG, "UNKNOWN: " + e.toString());
            }
            map.put(display, object);
            keys.add(display);
        }
        // Plain string order, so "10" sorts before "2". In the example the new array holds option
        // B (shown A), option C (shown B), then option A (shown C).
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        JSONArray array = new JSONArray();
        for (int i = 0; i < length; i++) {
            array.put(map.get(keys.get(i)));
        }
        options = array;

    }

    /**
     * Omits CorrectAnswer and UserAnswer; the options keep their tags, so passing the result back
     * to the constructor keeps this shuffle and this answer array.
     */
    public JSONObject toJSON() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Answer", answer);//Answer: []
        map.put("Score", score);//Score: 0,
        map.put("OptionList", options);//OptionList: [
        map.put("QuestionType", type);//QuestionType: "",
        map.put("QuestionTitle", name);//QuestionTitle: "",
        map.put("QuestionId", id);//QuestionId: 0,
        return new JSONObject(map);
    }

    /**
     * Payload for submitting an answer; OptionList and QuestionTitle are left out.
     */
    public JSONObject toAnswer() {
        HashMap<String, Object> map = new HashMap<>();

        // For multiple choice, duplicates collapse as map keys and the rest are sorted, so
        // ["C","A","C"] becomes ["A","C"]; this also replaces the stored answer field.
        if (type.equals(TYPE_MULTI_CHOICE)) {
            Map<String, String> userAnswerSet = new HashMap<>();
            int length = answer.length();
            for (int i = 0; i < length; i++) {
                try {
                    userAnswerSet.put(answer.getString(i), "");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                }
            }
            ArrayList<String> array = new ArrayList<>();
            array.addAll(userAnswerSet.keySet());
            Collections.sort(array);
            answer = new JSONArray(array);
        }

        map.put("Answer", answer);//Answer: []
        map.put("Score", score);//Score: 0,
        map.put("QuestionType", type);//QuestionType: "",
        map.put("QuestionId", id);//QuestionId: 0,
        return new JSONObject(map);
    }


    //以下所有的都是getter和setter


    public JSONArray getAnswer() {
        return answer;
    }

    public void setAnswer(JSONArray answer) {
        this.answer = answer;
    }

    /**
     * Only score, type, name and id notify data binding when set; the other setters change their
     * fields without notifying.
     */
    @Bindable
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        notifyPropertyChanged(BR.score);
    }

    public JSONArray getOptions() {
        return options;
    }

    public void setOptions(JSONArray options) {
        this.options = options;
    }

    @Bindable
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    /**
     * Splits one option into (own key, shown label): {"B":"text","SHOW_VALUE":"A"} gives
     * ("B","A"). With several non-tag keys the last one seen wins; a missing tag gives "".
     */
    public Pair<String, String> parseOption(JSONObject point) {
        Iterator<String> iterator = point.keys();
        String key = SHOW_CHOICE_KEY;
        String display = "";
        String value = "";
        while (iterator.hasNext()) {
            String tmpKey = iterator.next();
            if (tmpKey.equals(key)) {
                display = point.optString(tmpKey);
            } else {
                value = tmpKey;
            }
        }
        return new Pair<>(value, display);
    }

    /**
     * Finds the first option whose tag equals showKey and returns its own key, so "A" gives "B"
     * for the option above; returns "" when nothing matches, and an empty showKey never counts as
     * a match.
     */
    public String findRealKeyByShowKey(String showKey) {
        String result = "";
        int length = options.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = options.optJSONObject(i);
            Iterator<String> iterator = object.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (key.equals(SHOW_CHOICE_KEY)) {
                    String value = object.optString(key);
                    if (showKey.equals(value)) {
                        result = value;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(result)) {
                //找到了
                iterator = object.keys();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    if (key.equals(SHOW_CHOICE_KEY)) {
                        continue;
                    } else {
                        result = key;
                        return result;
                    }
                }
                // Reached only when the matching option holds nothing but the tag, so the shown
                // label itself is returned.
                return result;
            }
        }
        return result;
    }

    /**
     * The scan does not stop at a match, so the last option holding realKey decides the result; an
     * option without a tag, as in unshuffled types, gives "".
     */
    public String findShowKeyByRealKey(String realKey) {
        String result = "";
        int length = options.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = options.optJSONObject(i);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()){
                if (iterator.next().equals(realKey)){
                    result = object.optString(SHOW_CHOICE_KEY);
                    break;
                }
            }

        }

        return result;
    }
}
