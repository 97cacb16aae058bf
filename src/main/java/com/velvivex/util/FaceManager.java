package com.velvivex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.velvivex.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * init(context) must run before getInstance(), which returns null until then.
 */
public class FaceManager {
	// 静态实例
	private static FaceManager instance;
	// 表情图片资源ID
	public static Integer[] faceIds;
	public static int counter = 0;

	// 初始化
	public static void init(Context context) {
		// Each call replaces the instance and rebuilds the map and pattern. The static faceIds is
		// overwritten as well.
		instance = new FaceManager(context);
	}

	// 读取单例
	public static FaceManager getInstance() {
		return instance;
	}
	
	// 上下文
	private final Context context;
	// Smiley face texts.
	private String[] faceTexts;
	// Smiley text to image ID map.
	private final HashMap faceIdMap;
	// Smiley patterns used for text matching.
	private final Pattern facePattern;

	/**
	 * Create a new FaceManager
	 * 
	 * @param context
	 */
	private FaceManager(Context context) {
		// Store the context
		this.context = context;
		// Initialize the smiley resource ID/name arrays
		faceTexts = context.getResources().getStringArray(R.array.chat_face_pattent);
		// The ids must line up index by index with the chat_face_pattent strings, because position
		// i of one pairs with position i of the other.
		faceIds = CommonUtils.getFaceIds();
		
		// Build the smiley ID map
		faceIdMap = buildIdMap();

		// Build the smiley pattern matcher
		facePattern = buildPattern();
	}

	/**
	 * Builds a unique map of smiley text to resource ID.
	 */
	private HashMap buildIdMap() {
		// Validate that all the resources are consistent
		if (faceIds.length != faceTexts.length) {
			// Fails at init rather than mapping the wrong image to a text.
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}

		// Populate the smiley map.
		HashMap idMap = new HashMap(faceTexts.length);
		// If a text appears twice, the later id overwrites the earlier one.
		for (int i = 0; i < faceTexts.length; i++) {
			// Add the smiley resource to the map.
			idMap.put(faceTexts[i], faceIds[i]);
		}

		// Return the map.
		return idMap;
	}

	/**
	 * Builds a pattern that matches all smiley strings.
	 */
	private Pattern buildPattern() {
		// Create a string builder for the pattern.
		StringBuilder patternString = new StringBuilder(faceTexts.length * 3);

		// Build the pattern.
		patternString.append('(');
		// Pattern.quote makes regex characters in face texts match literally. When one text is a
		// prefix of another, the one listed first wins at a position.
		for (String s : faceTexts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Turns the trailing '|' into ')'. Texts "a","b" give "(\Qa\E|\Qb\E)". An empty array
		// leaves just ")", which fails to compile.
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		// Add the pattern.
		return Pattern.compile(patternString.toString());
	}

	/**
	 * Converts the given text to a text with embedded 40dp smileys.
	 * 
	 * @param content
	 * @return Content with embedded 40dp smileys.
	 */
	public CharSequence replaceWithSmallFaces(CharSequence content) {
		// Return if there is nothing to do
		if (TextUtils.isEmpty(content)) {
			// Empty or null input returns "" rather than null.
			return "";
		}

		// Get a spannable for the content.
		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(content);

		// Get the matcher for the pattern.
		Matcher matcher = facePattern.matcher(content);

		// For each item found by the matcher.
		while (matcher.find()) {
			// Get the resource for the item.
			int faceId = (Integer) faceIdMap.get(matcher.group());
			// A new bitmap is decoded and scaled for every match, so cost grows with the number of
			// faces in the text.
			Bitmap b = BitmapFactory.decodeResource(context.getResources(),
					faceId);
			// 40dp converted to pixels and truncated. Density 1.5 gives 60px and 1.33 gives 53px.
			int imgSize = (int) (40 * context.getResources().getDisplayMetrics().density);
			b = Bitmap.createScaledBitmap(b, imgSize, imgSize, true);
			// Add the span.
			ssBuilder.setSpan(new ImageSpan(context, b, ImageSpan.ALIGN_BOTTOM),// ALIGN_BASELINE:底部对齐文字；ALIGN_BOTTOM：底部对齐一行；
					matcher.start(), matcher.end(),// matcher.start:返回匹配成功的开始坐标，matcher.end:返回匹配成功的结束坐标
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 表情替换的区间
		}
		// Return the spannable.
		return ssBuilder;
	}

	/**
	 * 转换成20dp的表情图
	 * @param content
	 * @return
	 */
	public CharSequence replaceWithLargeFaces(CharSequence content) {
		// Return if there is nothing to do
		if (TextUtils.isEmpty(content)) {
			return "";
		}

		// Get a spannable for the content.
		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(content);

		// Get the matcher for the pattern.
		Matcher matcher = facePattern.matcher(content);

		// For each item found by the matcher.
		while (matcher.find()) {
			// Get the resource for the item.
			int faceId = (Integer) faceIdMap.get(matcher.group());
			Bitmap b = BitmapFactory.decodeResource(context.getResources(),faceId);
			// 20dp converted to pixels and truncated. Density 1.5 gives 30px and 1.33 gives 26px.
			int imgSize = (int) (20 * context.getResources().getDisplayMetrics().density);
			b = Bitmap.createScaledBitmap(b, imgSize, imgSize, true);
			// Add the span.
			ssBuilder.setSpan(new ImageSpan(context, b, ImageSpan.ALIGN_BOTTOM),matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Return the spannable.
		return ssBuilder;
	}
}
