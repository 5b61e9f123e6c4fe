/*
 * Holds one test question, with fastjson key names on the annotated fields and the title as a
 * nested Content object. toJSONString and toClass convert by hand with org.json instead: the title
 * travels as a fastjson string inside the outer object, and userAnswer and show, which carry no
 * annotation, are written too, so those two methods round-trip every field.
 */
package com.obnevio.erp.model.ui.exam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestQuestionModel {
    /**
     * Same codes as the TYPE_ constants in Question.
     */
    public static final String TYPE_SINGLE_CHOICE = "0001";
    public static final String TYPE_MULTI_CHOICE = "0002";
    public static final String TYPE_FIX_QUESTION = "0003";
    public static final String TYPE_TRUE_FALSE = "0004";
    public static final String TYPE_ANSWER_QUESTION = "0005";

    @JSONField(name = "OptionList")
    private JSONArray optionList;//OptionList: [
    @JSONField(name = "Score")
    private int score;//Score: 0,
    @JSONField(name = "QuestionType")
    private String type;//QuestionType: "",
    @JSONField(name = "QuestionTitle")
    private Content title;
    @JSONField(name = "QuestionId")
    private int id;//QuestionId: 0,
    @JSONField(name = "CorrectAnswer")
    private String correctAnswer;
    /**
     * Neither field has a JSONField name; toJSONString and toClass carry them under the keys
     * UserAnswer and show.
     */
    private String userAnswer;
    private boolean show;

    public JSONArray getOptionList() {
        return optionList;
    }

    public void setOptionList(JSONArray optionList) {
        this.optionList = optionList;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Content getTitle() {
        return title;
    }

    public void setTitle(Content title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }


    /**
     * Returns null if a put fails. Android's put drops a key whose value is null, so a null option
     * list or answer is simply absent from the output.
     */
    public static String toJSONString(TestQuestionModel model) {
        JSONObject object = new JSONObject();
        try {
            object.put("QuestionId", model.getId());
            object.put("OptionList", model.getOptionList());
            object.put("Score", model.getScore());
            object.put("QuestionType", model.getType());
            // Written as a JSON string rather than a nested object, for example
            // "{\"content\":\"...\"}"; toClass parses it back with fastjson.
            object.put("QuestionTitle", JSON.toJSONString(model.getTitle()));
            object.put("CorrectAnswer", model.getCorrectAnswer());
            object.put("UserAnswer", model.getUserAnswer());
            object.put("show", model.isShow());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null: if json is not a valid object the exception is printed and a model with
     * default fields comes back. Absent keys read as 0, "", false or a null list, so a null answer
     * written by toJSONString returns as "".
     */
    public static TestQuestionModel toClass(String json) {
        TestQuestionModel model = new TestQuestionModel();
        try {
            JSONObject object = new JSONObject(json);
            model.setId(object.optInt("QuestionId"));
            model.setOptionList(object.optJSONArray("OptionList"));
            model.setScore(object.optInt("Score"));
            model.setType(object.optString("QuestionType"));
            Content title = JSON.parseObject(object.optString("QuestionTitle"), Content.class);
            model.setTitle(title);
            model.setCorrectAnswer(object.optString("CorrectAnswer"));
            model.setUserAnswer(object.optString("UserAnswer"));
            model.setShow(object.optBoolean("show"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    public static class Content {
        @JSONField(name = "content")
        private String content;
        @JSONField(name = "imagelist")
        private ArrayList<String> imageList;
        @JSONField(name = "remarks")
        private String remarks;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<String> getImageList() {
            return imageList;
        }

        public void setImageList(ArrayList<String> imageList) {
            this.imageList = imageList;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * remarks is left out of this text.
         */
        @Override
        public String toString() {
            return "Content{" +
                    "content='" + content + '\'' +
                    ", imageList=" + imageList +
                    '}';
        }
    }
}
