/*
 * Sorts a file name into one of the TYPE_ constants by its extension, falling back to TYPE_OTHER.
 */
package com.obnevio.erp.utils;

public class DocUtils {
	public static final int TYPE_PIC = 1;
	public static final int TYPE_PDF = 2;
	public static final int TYPE_WORD = 3;
	public static final int TYPE_EXCEL = 4;
	public static final int TYPE_VEDIO = 5;
	public static final int TYPE_OTHER = 6;

	/**
	 * Matching is case-sensitive, so "photo.PNG" gives TYPE_OTHER, and only .png counts as a
	 * picture.
	 */
	public static int parseFileType(String file){
		if(file.endsWith(".doc") || file.endsWith(".docx")) return TYPE_WORD;
		if(file.endsWith(".xlsx") || file.endsWith(".xls")) return TYPE_EXCEL;
		if(file.endsWith(".pdf")) return TYPE_PDF;
		if(file.endsWith(".png")) return TYPE_PIC;
		if(file.endsWith(".mp4") || file.endsWith("mov")) return TYPE_VEDIO;
		return TYPE_OTHER;
	}
}
