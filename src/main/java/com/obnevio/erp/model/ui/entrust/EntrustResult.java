/*
 * Turns one JSON response object into a flat set of integer counters and a list of EntrustModel
 * rows, all inside the constructor. Counters come in groups of three per status (uncompleted,
 * overdue, unaccepted, objection, in progress, pending, completed, unread), stored as From, To and
 * At fields. Every key is read in its own try block, so a missing or non-integer key only logs
 * through TAG and leaves that counter at its default 0 while parsing goes on with the next key.
 * After construction the object is a plain mutable holder that callers read and adjust through its
 * getters and setters.
 */
package com.obnevio.erp.model.ui.entrust;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntrustResult{

    /**
     * Tag for every parse error the constructor logs; a missing key produces a log line, never an
     * exception to the caller.
     */
    private final static String TAG = "EntrustModel";
    /**
     * Most counters are filled from the status name plus a suffix F, T or A (From, To, At); a
     * counter whose key is absent keeps 0, so 0 cannot tell a real zero from a missing key.
     */
    private int unCompletedFrom;
    private int unCompletedTo;
    private int unCompletedAt;
    private int overdueFrom;
    private int overdueTo;
    private int overdueAT;
    private int unAcceptFrom;
    private int unAcceptTo;
    private int unAcceptAt;
    private int objectionFrom;
    private int objectionTo;
    private int objectionAt;
    private int inProgressFrom;
    private int inProgressTo;
    private int inProgressAt;
    private int pendingFrom;
    private int pendingTo;
    private int pendingAt;
    private int completedFrom;
    private int completedTo;
    private int completedAt;

    /**
     * The unread counters come from the keys fNumber, tNumber and aNumber rather than from the
     * status-name pattern.
     */
    private int unReadFrom;
    private int unReadTo;
    private int unReadAT;

    /**
     * Created empty before any parsing, so it is not null after construction even when the list
     * key is missing; only setDataList can make it null.
     */
    private ArrayList<EntrustModel> dataList;

    /**
     * Parses in a fixed order and catches every JSONException, so the result is always a usable
     * object, possibly all zeros with an empty list. A null argument raises NullPointerException
     * at the first read, since only JSONException is caught.
     */
    public EntrustResult(JSONObject jsonObject) {
        dataList = new ArrayList<>();
        try {
            // getInt also takes a numeric string such as "7" and throws JSONException for a
            // missing key or a non-numeric value. This first read of unCompletedFrom uses the key
            // unCompletedN.
            unCompletedFrom = jsonObject.getInt("unCompletedN");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            unCompletedTo = jsonObject.getInt("unCompletedT");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            unCompletedAt = jsonObject.getInt("unCompletedA");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            overdueFrom = jsonObject.getInt("overdueF");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            overdueTo = jsonObject.getInt("overdueT");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            overdueAT = jsonObject.getInt("overdueA");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            unAcceptFrom = jsonObject.getInt("unAcceptF");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            unAcceptTo = jsonObject.getInt("unAcceptT");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            unAcceptAt = jsonObject.getInt("unAcceptA");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            objectionFrom = jsonObject.getInt("objectionF");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            objectionTo = jsonObject.getInt("objectionT");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            objectionAt = jsonObject.getInt("objectionA");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            inProgressFrom = jsonObject.getInt("inProgressF");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            inProgressTo = jsonObject.getInt("inProgressT");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            inProgressAt = jsonObject.getInt("inProgressA");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            pendingFrom = jsonObject.getInt("pendingF");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            pendingTo = jsonObject.getInt("pendingT");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            pendingAt = jsonObject.getInt("pendingA");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            completedFrom = jsonObject.getInt("completedF");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            completedTo = jsonObject.getInt("completedT");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            completedAt = jsonObject.getInt("completedA");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        // Second source for unCompletedFrom: when unCompletedF exists it overwrites the value read
        // from unCompletedN, so {"unCompletedN":3,"unCompletedF":5} ends at 5, while only
        // unCompletedN leaves 3.
        try {
            unCompletedFrom = jsonObject.getInt("unCompletedF");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            unCompletedTo = jsonObject.getInt("unCompletedT");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        try {
            unCompletedAt = jsonObject.getInt("unCompletedA");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }

        try {
            unReadFrom = jsonObject.getInt("fNumber");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }

        try {
            unReadTo = jsonObject.getInt("tNumber");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }

        try {
            unReadAT = jsonObject.getInt("aNumber");
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }

        try {
            // The list key is spelled listDeatil; if it is missing or not an array, the catch logs
            // and dataList stays empty.
            JSONArray array = jsonObject.getJSONArray("listDeatil");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // getJSONObject throws on the first element that is not an object, which leaves
                // the whole loop through the outer catch: rows parsed before it are kept, rows
                // after it are dropped, so [{...},5,{...}] yields one row.
                JSONObject object = array.getJSONObject(i);
                // Each row object is passed to EntrustModel as it is; no checks on its contents
                // happen here.
                dataList.add(new EntrustModel(object));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    public int getUnCompletedFrom() {
        return unCompletedFrom;
    }

    public void setUnCompletedFrom(int unCompletedFrom) {
        this.unCompletedFrom = unCompletedFrom;
    }

    public int getUnCompletedTo() {
        return unCompletedTo;
    }

    public void setUnCompletedTo(int unCompletedTo) {
        this.unCompletedTo = unCompletedTo;
    }

    public int getUnCompletedAt() {
        return unCompletedAt;
    }

    public void setUnCompletedAt(int unCompletedAt) {
        this.unCompletedAt = unCompletedAt;
    }

    public int getOverdueFrom() {
        return overdueFrom;
    }

    public void setOverdueFrom(int overdueFrom) {
        this.overdueFrom = overdueFrom;
    }

    public int getOverdueTo() {
        return overdueTo;
    }

    public void setOverdueTo(int overdueTo) {
        this.overdueTo = overdueTo;
    }

    public int getOverdueAT() {
        return overdueAT;
    }

    public void setOverdueAT(int overdueAT) {
        this.overdueAT = overdueAT;
    }

    public int getUnAcceptFrom() {
        return unAcceptFrom;
    }

    public void setUnAcceptFrom(int unAcceptFrom) {
        this.unAcceptFrom = unAcceptFrom;
    }

    public int getUnAcceptTo() {
        return unAcceptTo;
    }

    public void setUnAcceptTo(int unAcceptTo) {
        this.unAcceptTo = unAcceptTo;
    }

    public int getUnAcceptAt() {
        return unAcceptAt;
    }

    public void setUnAcceptAt(int unAcceptAt) {
        this.unAcceptAt = unAcceptAt;
    }

    public int getObjectionFrom() {
        return objectionFrom;
    }

    public void setObjectionFrom(int objectionFrom) {
        this.objectionFrom = objectionFrom;
    }

    public int getObjectionTo() {
        return objectionTo;
    }

    public void setObjectionTo(int objectionTo) {
        this.objectionTo = objectionTo;
    }

    public int getObjectionAt() {
        return objectionAt;
    }

    public void setObjectionAt(int objectionAt) {
        this.objectionAt = objectionAt;
    }

    public int getInProgressFrom() {
        return inProgressFrom;
    }

    public void setInProgressFrom(int inProgressFrom) {
        this.inProgressFrom = inProgressFrom;
    }

    public int getInProgressTo() {
        return inProgressTo;
    }

    public void setInProgressTo(int inProgressTo) {
        this.inProgressTo = inProgressTo;
    }

    public int getInProgressAt() {
        return inProgressAt;
    }

    public void setInProgressAt(int inProgressAt) {
        this.inProgressAt = inProgressAt;
    }

    public int getPendingFrom() {
        return pendingFrom;
    }

    public void setPendingFrom(int pendingFrom) {
        this.pendingFrom = pendingFrom;
    }

    public int getPendingTo() {
        return pendingTo;
    }

    public void setPendingTo(int pendingTo) {
        this.pendingTo = pendingTo;
    }

    public int getPendingAt() {
        return pendingAt;
    }

    public void setPendingAt(int pendingAt) {
        this.pendingAt = pendingAt;
    }

    public int getCompletedFrom() {
        return completedFrom;
    }

    public void setCompletedFrom(int completedFrom) {
        this.completedFrom = completedFrom;
    }

    public int getCompletedTo() {
        return completedTo;
    }

    public void setCompletedTo(int completedTo) {
        this.completedTo = completedTo;
    }

    public int getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(int completedAt) {
        this.completedAt = completedAt;
    }

    public int getUnReadFrom() {
        return unReadFrom;
    }

    public void setUnReadFrom(int unReadFrom) {
        this.unReadFrom = unReadFrom;
    }

    public int getUnReadTo() {
        return unReadTo;
    }

    public void setUnReadTo(int unReadTo) {
        this.unReadTo = unReadTo;
    }

    public int getUnReadAT() {
        return unReadAT;
    }

    public void setUnReadAT(int unReadAT) {
        this.unReadAT = unReadAT;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this result.
     */
    public ArrayList<EntrustModel> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list outright; passing null makes getDataList return null.
     */
    public void setDataList(ArrayList<EntrustModel> dataList) {
        this.dataList = dataList;
    }
}
