/*
 * Tracks one picture while it is being edited: its path, whether it has been uploaded, whether it
 * may be deleted, and a qiniuKey string. It extends BaseObservable, but no setter notifies, so
 * bound views do not refresh when these values change.
 */
package com.obnevio.erp.model.ui;

import androidx.databinding.BaseObservable;

public class EditablePicModel extends BaseObservable {

	private static final String TAG = "EditablePicModel";
	private String path;
	private boolean uploaded;
	private boolean deletable;
	private String qiniuKey;

	public EditablePicModel() {
	}

	/**
	 * qiniuKey is left null here and must be set separately.
	 */
	public EditablePicModel(String path, boolean uploaded, boolean deletable) {
		this.path = path;
		this.uploaded = uploaded;
		this.deletable = deletable;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public boolean isDeletable() {
		return deletable;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	public String getQiniuKey() {
		return qiniuKey;
	}

	public void setQiniuKey(String qiniuKey) {
		this.qiniuKey = qiniuKey;
	}
}
