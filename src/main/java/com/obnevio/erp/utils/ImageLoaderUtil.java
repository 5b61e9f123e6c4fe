/*
 * Wraps Glide so screens can load drawables, URLs, local files or URIs into an ImageView with
 * placeholders, error images, centre-crop, fixed sizes, and round or circle transforms. String
 * URLs pass through parseUrl, which maps empty input to Uri.EMPTY and appends an imageslim query
 * for one image host. The overloads build RequestOptions and funnel into loadImage(Uri, ImageView,
 * RequestOptions), which issues the Glide request. The two apply methods bypass that path and
 * choose among a launcher icon, a URL and a local File themselves.
 */
package com.obnevio.erp.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevio.erp.R;

import java.io.File;

/**
 * Glide
 */

public class ImageLoaderUtil {
    private static final String LOG_TAG = "ImageLoaderUtil";
    private static Uri parseUrl(String url){
    	// Null or empty input maps to Uri.EMPTY instead of being parsed.
    	if(TextUtils.isEmpty(url)) return Uri.EMPTY;
    	// The host is matched anywhere in the string, so http and https addresses both get the
    	// query appended.
    	if(url.contains("img.sample-cdn.example")){
    		return Uri.parse(url + "?imageslim");
    	} else{
    		return Uri.parse(url);
		}
	}
	public static void loadImageResouce(@DrawableRes int id, ImageView iv){
		Glide.with(iv.getContext()).load(id).into(iv);
	}
	public static void loadImageResouce(@DrawableRes int id, ImageView iv, boolean centerCrop, int w, int h){
		RequestOptions requestOptions = new RequestOptions();
		if(centerCrop){
			requestOptions = requestOptions.centerCrop();
		}
		// The size override applies only when both dimensions are positive.
		if(w > 0 && h > 0){
			requestOptions = requestOptions.override(w, h);
		}
		Glide.with(iv.getContext()).load(id).apply(requestOptions).into(iv);
	}

	public static void loadImage(Uri uri, ImageView iv, RequestOptions options){
		Glide.with(iv.getContext()).load(uri).apply(options).into(iv);
	}


	public static void loadImage(Uri uri, ImageView iv, @DrawableRes int defaultImg,
			 @DrawableRes int errorImg, boolean centerCrop, int w, int h) {
		RequestOptions options = new RequestOptions()
				.placeholder(defaultImg)
				.error(errorImg);
		if(centerCrop){
			options = options.centerCrop();
		}
		if(w > 0 && h > 0){
			options = options.override(w, h);
		}
		loadImage(uri, iv, options);
	}


	public static void loadImage(String url, ImageView iv,
								 @DrawableRes int defaultImg, @DrawableRes int errorImg,
								 boolean centerCrop, int w, int h){
		loadImage(parseUrl(url), iv, defaultImg, errorImg, centerCrop, w, h);
	}

	public static void loadCropImage(String url, ImageView iv,
			@DrawableRes int defaultImg, @DrawableRes int errorImg) {
		RequestOptions options = new RequestOptions()
				.placeholder(defaultImg)
				.error(errorImg)
				.centerCrop();
		loadImage(parseUrl(url), iv, options);
	}

	/**
	 * Unlike the Uri overload with w and h, this one always overrides the size and always
	 * centre-crops.
	 */
	public static void loadImage(String url, ImageView iv,
			@DrawableRes int defaultImg, @DrawableRes int errorImg, int w, int h) {
		RequestOptions options = new RequestOptions()
				.placeholder(defaultImg)
				.override(w, h)
				.error(errorImg)
				.centerCrop();
		loadImage(parseUrl(url), iv, options);
	}

	public static void loadImage(String url, ImageView iv,
			@DrawableRes int defaultImg, @DrawableRes int errorImg) {
		loadImage(parseUrl(url), iv, defaultImg, errorImg);
	}
	public static void loadImage(Uri uri, ImageView iv,
			@DrawableRes int defaultImg, @DrawableRes int errorImg) {
		loadImage(uri, iv, new RequestOptions()
				.placeholder(defaultImg)
				.error(errorImg));
	}
	public static void loadRoundImage(String url, ImageView iv,
			@DrawableRes int defaultImg) {
		RequestOptions options = new RequestOptions()
				.placeholder(defaultImg)
				.error(defaultImg)
				.transform(new GlideRoundTransform(iv.getContext()));
		loadImage(parseUrl(url), iv, options);
	}

	public static void loadCircleImage(String url, ImageView iv,
			@DrawableRes int defaultImg) {
		RequestOptions options = new RequestOptions()
				.placeholder(defaultImg)
				.error(defaultImg)
				.transform(new GlideCircleTransform(iv.getContext()));
		loadImage(parseUrl(url), iv, options);

	}

	/**
	 * The path goes straight to Uri.parse, skipping parseUrl, so no host query is added and an
	 * empty path is not mapped to Uri.EMPTY.
	 */
	public static void loadCropImageFirstFrame(String videoPath, ImageView iv,
			@DrawableRes int defaultImg, @DrawableRes int errorImg) {
		RequestOptions options = new RequestOptions()
				.placeholder(defaultImg)
				.error(errorImg)
				.centerCrop();
		loadImage(Uri.parse(videoPath), iv, options);
	}
	public static void apply(String s, ImageView iv,
							 @DrawableRes int defaultImg){
		RequestOptions options = new RequestOptions()
				.placeholder(defaultImg)
				.error(defaultImg)
				.centerCrop();
		// Empty input loads the launcher icon without these options, so no placeholder, error
		// image or crop applies.
		if(TextUtils.isEmpty(s)) {
			Glide.with(iv).load(R.mipmap.ic_launcher).into(iv);
		}else if(s.startsWith("http")){
			if(s.startsWith("http://img.sample-cdn.example/")){
				s+="?imageslim";
			}
			Glide.with(iv).load(s).apply(options).into(iv);
		}else{
			Glide.with(iv).load(new File(s)).apply(options).into(iv);
		}
	}
	public static void apply(String s, ImageView iv,
							 @DrawableRes int defaultImg, int w, int h){
		RequestOptions options = new RequestOptions()
				.placeholder(defaultImg)
				.override(w, h)
				.error(defaultImg)
				.centerCrop();
		if(TextUtils.isEmpty(s)) {
			Glide.with(iv).load(R.mipmap.ic_launcher).into(iv);
		}else if(s.startsWith("http")){
			if(s.startsWith("http://img.sample-cdn.example/")){
				s+="?imageslim";
			}
			Glide.with(iv).load(s).apply(options).into(iv);
		}else{
			Glide.with(iv).load(new File(s)).apply(options).into(iv);
		}
	}
}
