/*
 * Renders ZXing bit matrices as Android bitmaps. genBarCode makes a CODE_128 barcode through
 * encodeAsBitmap. overlayBitmap makes a QR code through toBitmapColour and paints another bitmap
 * at its centre. Set modules become black, or the given colour, and clear modules become white.
 * Encoding failures are printed and returned as null, so callers must check for null.
 */
package com.obnevio.erp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class BarCodeUtils {
	public static Bitmap genBarCode(@NonNull String content, int w, int h){
		return encodeAsBitmap(content, BarcodeFormat.CODE_128, w, h);
	}
	protected static Bitmap encodeAsBitmap(String contents,
										   BarcodeFormat format, int img_width, int img_height) {
		MultiFormatWriter writer = new MultiFormatWriter();

		BitMatrix bm = null;
		try {
			// Null hints mean the writer's defaults. IllegalArgumentException is caught as well,
			// so content or sizes the format rejects also give null instead of throwing.
			bm = writer.encode(contents, format, img_width, img_height, null);
		} catch (WriterException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
		int width = bm.getWidth();
		int height = bm.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Pixels are stored row by row, the layout setPixels expects with stride width: with
			// width 300, the module at x=5, y=2 lands at index 2*300+5 = 605.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = bm.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;

	}

	/**
	 * 将 overlayBMP 绘制到 backgroundBMP 之上，生成合成图片
	 */
	protected static Bitmap mixtureBitmap(Bitmap backgroundBMP, Bitmap overlayBMP, PointF point) {
		if(backgroundBMP == null || overlayBMP == null || point == null) {
			return null;
		}
		int bgWidth = backgroundBMP.getWidth();

		int bgHeight = backgroundBMP.getHeight();

		int olWidth = overlayBMP.getWidth();

		int olHeight = overlayBMP.getHeight();

		// The canvas fits both images side by side plus a 20-pixel gap, and is tall enough to
		// stack them: a 200x100 background with a 50x50 overlay gives 270x150. The overlay is
		// drawn wherever point says, regardless of that layout.
		Bitmap newBitmap = Bitmap.createBitmap(bgWidth + olWidth + 20, bgHeight + olHeight , Bitmap.Config.ARGB_4444);
		Canvas cv = new Canvas(newBitmap);
		cv.drawBitmap(backgroundBMP, 20, 0, null);//在 20，0坐标开始画入bg
		cv.drawBitmap(overlayBMP, point.x, point.y, null);
		cv.save();
		cv.restore();
		return newBitmap;
	}
	public static Bitmap overlayBitmap(@NonNull String contents, Bitmap overlay, int maxWidth) {
		//生成二维码图片

		QRCodeWriter writer = new QRCodeWriter();
		Hashtable hints = new Hashtable();
		// The highest error correction keeps the code readable after the centre is covered by the
		// overlay, and a margin of 1 keeps the quiet zone thin.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = null;
		try {
			matrix = writer.encode(contents,
					BarcodeFormat.QR_CODE, maxWidth, maxWidth, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}

		Bitmap backgroundBitmap = BarCodeUtils.toBitmapColour(matrix, Color.BLACK);

		// 在二维码中心绘制 overlay
		Bitmap mixBmp = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundBitmap.getConfig());
		Canvas canvas = new Canvas(mixBmp);
		canvas.drawBitmap(backgroundBitmap, new Matrix(), null);
		// Integer halving centres the overlay: a 300-pixel canvas and a 61-pixel overlay give an
		// offset of 119.
		canvas.drawBitmap(overlay, (canvas.getWidth() - overlay.getWidth())/2, (canvas.getHeight() - overlay.getHeight())/2, null);
		return mixBmp;
	}

	public static Bitmap toBitmapColour(BitMatrix matrix, int color) {
		int height = matrix.getHeight();
		int width = matrix.getWidth();
		// RGB_565 has no alpha, so the result is opaque.
		Bitmap bmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				bmap.setPixel(i, j, matrix.get(i, j) ? color : Color.WHITE);
			}
		}
		return bmap;
	}
}
