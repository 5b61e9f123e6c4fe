/*
 * Signature record with id, signed text, signature picture, user id, creation time and flag, all
 * held as strings. It is built from a JSON object or restored from a Parcel. writeToParcel writes
 * the six fields in the same order the Parcel constructor reads them, so both must change together
 * when a field is added. CREATOR lets the platform rebuild instances from a Parcel, for example
 * when they are passed in an Intent or Bundle.
 */
package com.obnevio.erp.model.ui;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentSignModel implements Parcelable {

	private String Id;
	private String SignedText;
	private String SignedPic;
	private String UserId;
	private String CreateTime;
	private String Flag;

	public DocumentSignModel() {
	}

	/**
	 * All keys are read in one try. A missing key leaves only its own field null, e.g. a missing
	 * SignedPic leaves SignedPic null while UserId, CreateTime and Flag are still read.
	 */
	public DocumentSignModel(JSONObject jsonObject) {
		// Each read is guarded by has(), so missing keys raise no JSONException. If one is thrown
		// anyway, every field after it in this single try stays null.
		try {
			this.Id = jsonObject.has("Id") ? jsonObject.getString("Id") : null;
			this.SignedText = jsonObject.has("SignedText") ? jsonObject.getString("SignedText") : null;
			this.SignedPic = jsonObject.has("SignedPic") ? jsonObject.getString("SignedPic") : null;
			this.UserId = jsonObject.has("UserId") ? jsonObject.getString("UserId") : null;
			this.CreateTime = jsonObject.has("CreateTime") ? jsonObject.getString("CreateTime") : null;
			this.Flag = jsonObject.has("Flag") ? jsonObject.getString("Flag") : null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads in exactly the order writeToParcel writes, and readString gives back null for any
	 * field written as null.
	 */
	protected DocumentSignModel(Parcel in) {
		Id = in.readString();
		SignedText = in.readString();
		SignedPic = in.readString();
		UserId = in.readString();
		CreateTime = in.readString();
		Flag = in.readString();
	}

	/**
	 * newArray only allocates an array of nulls of the given size; createFromParcel fills each
	 * instance.
	 */
	public static final Creator<DocumentSignModel> CREATOR = new Creator<DocumentSignModel>() {
		@Override
		public DocumentSignModel createFromParcel(Parcel in) {
			return new DocumentSignModel(in);
		}

		@Override
		public DocumentSignModel[] newArray(int size) {
			return new DocumentSignModel[size];
		}
	};

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getSignedText() {
		return SignedText;
	}

	public void setSignedText(String signedText) {
		this.SignedText = signedText;
	}

	public String getSignedPic() {
		return SignedPic;
	}

	public void setSignedPic(String signedPic) {
		this.SignedPic = signedPic;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		this.Flag = flag;
	}

	@Override
	public String toString() {
		// Prints every field, including null ones as the text null.
		return "DocumentSignModel{" +
				"Id='" + Id + '\'' +
				", SignedText='" + SignedText + '\'' +
				", SignedPic='" + SignedPic + '\'' +
				", UserId='" + UserId + '\'' +
				", CreateTime='" + CreateTime + '\'' +
				", Flag='" + Flag + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written and no file descriptors are involved.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Id);
		dest.writeString(SignedText);
		dest.writeString(SignedPic);
		dest.writeString(UserId);
		dest.writeString(CreateTime);
		dest.writeString(Flag);
	}
}
