/*
 * Turns bracketed emoji codes inside text into inline images and puts the result into a TextView
 * or EditText. replaceEmoticons finds each code with a regex and looks up the matching drawable in
 * the caller's emoji list through getEmotDrawable. It scales that drawable and covers the code's
 * characters with an ImageSpan, while codes with no match stay as plain text.
 */
package model.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具类
 */

public class EmojiUtil {

	private static Pattern mATagPattern = Pattern.compile("<a.*?>.*?</a>");

	public static void identifyFaceExpression(Context context, List<EmojiEntity> emojiList, View view, String str, int propertyId) {
		// Uses the default 1.2 scale, so a 40px-wide emoji draws 48px wide.
		identifyFaceExpression(context,emojiList, view, str, propertyId, DEF_SCALE);
	}

	private static void viewSetText(View view, SpannableString str) {
		// EditText is tested first because it is itself a TextView; the cursor then moves to the
		// end of the new text. Other view types are left unchanged.
		if (view instanceof EditText) {
			EditText editText = (EditText) view;
			editText.setText(str);
			editText.setSelection(str.length());
		} else if (view instanceof TextView) {
			((TextView) view).setText(str);
		}
	}

	/**
	 * 将表情字符转移成表情图片
	 *
	 * @param scale  图片宽高系数
	 */
	public static void identifyFaceExpression(Context context,  List<EmojiEntity> emojiList, View view, String str, int propertyId, float scale) {
		SpannableString spannable = replaceEmoticons(context,emojiList, str, scale, propertyId);
		viewSetText(view, spannable);
	}

	private static SpannableString replaceEmoticons(Context context, List<EmojiEntity> emojiList, String str, float scale, int propertyId) {
		// Null or empty input becomes an empty string, giving an empty result with no spans.
		if (TextUtils.isEmpty(str)) {
			str = "";
		}
		SpannableString spannableString = new SpannableString(str);
		// 正则表达式
		String regex = patternOfDefault();
		Pattern sinaPatten = Pattern.compile(regex); // 通过传入的正则表达式来生成一个pattern
		Matcher matcher = sinaPatten.matcher(str);
		while (matcher.find()) {
			// For "hi[smile]" the match is "[smile]" with start 2 and end 9.
			String emoticonsKey = matcher.group();
			int start = matcher.start();
			int end = matcher.end();
			Drawable drawable = getEmotDrawable(context,emojiList, emoticonsKey, scale);
			if (drawable != null) {
				// propertyId is passed as the ImageSpan vertical alignment.
				ImageSpan span = new ImageSpan(drawable, propertyId);
				// Exclusive flags stop text typed at either edge of the code from joining the
				// image span.
				spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	/**
	 * 表情图片缩放系数
	 */
	private static final float DEF_SCALE = 1.2f;
	private static final float SMALL_SCALE = 0.45f;

	private static Drawable getEmotDrawable(Context context, List<EmojiEntity> emojiList, String key, float scale) {
		// Linear scan: the first entity whose tag equals the whole bracketed code wins, and null
		// means no image.
		for (EmojiEntity e : emojiList) {
			if (e.getTag().equals(key)) {
				Drawable drawable = context.getResources().getDrawable(e.getResId());
				if (drawable != null) {
					// Bounds scale the intrinsic size and truncate toward zero, e.g. 33 x 1.2 =
					// 39.6 becomes 39.
					drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
				}
				return drawable;
			}
		}
		return null;
	}

	private static String patternOfDefault() {
		// Matches '[', then one to 105 characters other than '[', then ']'.
		return  "\\[[^\\[]{1,105}\\]";
	}

	private static ATagSpan getTagSpan(String html) {
		String tag = null;
		String url = null;
		if (html.toLowerCase().contains("href")) {
			int i1 = html.indexOf("\"");
			int i2 = html.indexOf("\"", i1 + 1);
			if (i2 > i1) {
				url = html.substring(i1 + 1, i2);
			}
		}
		int i1 = html.indexOf(">");
		int i2 = html.indexOf("<", i1);
		if (i2 > i1) {
			tag = html.substring(i1 + 1, i2);
		}
		return new ATagSpan(tag, url);
	}


	private static class ATagSpan extends ClickableSpan {

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(true);
		}

		private int start;
		private int end;
		private String tag;
		private String mUrl;

		ATagSpan(String tag, String url) {
			this.tag = tag;
			this.mUrl = url;
		}

		public String getTag() {
			return tag;
		}

		public void setRange(int start, int end) {
			this.start = start;
			this.end = end;
		}

		@Override
		public void onClick(View view) {
			try {
				if (TextUtils.isEmpty(mUrl))
					return;
				String scheme = Uri.parse(mUrl).getScheme();
				if (TextUtils.isEmpty(scheme)) {
					mUrl = "http://" + mUrl;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
