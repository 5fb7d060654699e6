/*
 * Widens letter spacing by rebuilding the displayed text from a stored copy of the unspaced text
 * whenever the text or the spacing changes.
 */
package com.torbedex.suntv.news.client.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 字间距可调的 TextView：字与字之间插入一个按间距横向拉伸的不换行空格
 */
public class LetterSpacingTextView extends TextView {

	/** 间距，0 为不加宽（父类构造时就会调用 setText，所以不在这里赋初值） **/
	private float letterSpacing;
	private CharSequence originalText;

	public LetterSpacingTextView(Context context) {
		super(context);
	}

	public LetterSpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setLetterSpacing(float letterSpacing) {
		this.letterSpacing = letterSpacing;
		applyLetterSpacing();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// TextView's other setText forms funnel into this one, so originalText holds the unspaced
		// text that setLetterSpacing rebuilds from.
		originalText = text;
		applyLetterSpacing();
	}

	private void applyLetterSpacing() {
		if (originalText == null) {
			originalText = "";
		}
		StringBuilder builder = new StringBuilder();
		// For example, "abc" becomes a, NBSP, b, NBSP, c, with length 5 and spaces at indices 1
		// and 3. The spaces are non-breaking, so lines don't break between letters.
		for (int i = 0; i < originalText.length(); i++) {
			builder.append(originalText.charAt(i));
			if (i + 1 < originalText.length()) {
				builder.append('\u00A0');
			}
		}
		SpannableString finalText = new SpannableString(builder.toString());
		// 奇数位置是插入的空格，按间距拉伸其宽度
		for (int i = 1; i < builder.length(); i += 2) {
			// The scale is (spacing + 1) / 10: spacing 0 gives 0.1 of a space's width, 9 gives 1.0
			// and 19 gives 2.0.
			finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		super.setText(finalText, BufferType.SPANNABLE);
	}
}
