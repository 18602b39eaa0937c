/*
 * Small string helpers. spanColor colours the characters from start up to, but not including, end.
 * Because the span is exclusive at both ends, text inserted at its edges stays uncoloured. The
 * other two helpers convert between null and the empty string.
 */
package app.meta.student.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public final class TextUtil {

  public static Spannable spanColor(String text, int start, int end, int color) {
    Spannable spannable = new SpannableString(text);
    spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannable;
  }

  public static String nullIfEmpty(String value) {
    return TextUtils.isEmpty(value) ? null : value;
  }

  public static String emptyIfNull(String value) {
    return value == null ? "" : value;
  }
}
