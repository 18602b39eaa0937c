/*
 * Static helpers that turn domain entities into display strings, and that parse and format dates.
 * Text built from templates is filled in from string resources through the MetaApp application
 * instance. Dates for display use the device locale, while the ISO parse and format methods pin
 * Locale.US so the digits and parsing do not change with the user's language. Each date method
 * builds its own SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package app.meta.student.util;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.domain.entity.BusinessHour;
import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.domain.entity.ChatThreadListItem;
import app.meta.student.domain.entity.PaymentMethod;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Session;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.net.response.LocationResponse;

import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public final class Formatters {

  /**
   * Seven lowercase day names, with index 0 as Monday and index 6 as Sunday.
   */
  public static final String[] WEEKDAYS = {
      "monday",
      "tuesday",
      "wednesday",
      "thursday",
      "friday",
      "saturday",
      "sunday"
  };

  /**
   * The start, end and timezone are placed into the resource template in that order.
   */
  public static String formatBusinessHour(BusinessHour businessHour) {
    return MetaApp.getInstance().getString(R.string.business_hour_format, businessHour.getStart(),
        businessHour.getEnd(), businessHour.getTimezone());
  }

  public static String formatDateSlash(Date date) {
    DateFormat dateFormat = new SimpleDateFormat("MM / dd / yyyy", Locale.getDefault());
    return dateFormat.format(date.getTime());
  }

  /**
   * The Z in the pattern accepts a numeric offset such as +0000. DateFormat.parse throws
   * ParseException when the start of the text does not match.
   */
  public static Date parseIsoDateTime(String s) throws ParseException {
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    return dateFormat.parse(s);
  }

  /**
   * Declares ParseException, so callers must handle it even though only formatting happens here.
   */
  public static String formatDateDots(Date date) throws ParseException {
    DateFormat dateFormat = new SimpleDateFormat("MM.dd.yy", Locale.getDefault());
    return dateFormat.format(date);
  }

  public static Date parseIsoDate(String s) throws ParseException {
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    return dateFormat.parse(s);
  }

  public static String formatIsoDate(Date date) {
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    return dateFormat.format(date);
  }

  /**
   * Returns null for a null provider. A null prefix becomes empty and the suffix slot is always
   * empty, and trim removes any whitespace the template leaves at the ends.
   */
  public static String formatProviderName(Provider provider) {
    if (provider == null) return null;
    return MetaApp.getInstance()
        .getString(R.string.provider_name,
            TextUtil.emptyIfNull(provider.getPrefix()), provider.getFirstName(), provider.getLastName(),
            "")
        .trim();
  }

  public static String formatRatings(Provider provider) {
    return MetaApp.getInstance()
        .getString(R.string.ratings_format, provider.getRating(), provider.getRatingQuantity());
  }

  public static String formatCardTypeAndNumber(PaymentMethod paymentMethod) {
    return MetaApp.getInstance()
        .getString(R.string.card_type_and_number, paymentMethod.getCardBrand(),
            paymentMethod.getCardLastFour());
  }

  /**
   * The charge amount is in cents, so 1999 becomes 19.99, which the US dollar formatter renders as
   * $19.99.
   */
  public static String formatChargeAmount(StudentCharge charge) {
    NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US);
    currencyFormatter.setCurrency(Currency.getInstance("USD"));
    return currencyFormatter.format(charge.getAmount() / 100.0f);
  }

  /**
   * Reuses formatChargeDate, so "paid on" text and the charge date always share the same
   * MM/dd/yyyy form.
   */
  public static String formatPaidOn(StudentCharge charge) {
    return MetaApp.getInstance()
        .getString(R.string.paid_on_format, formatChargeDate(charge));
  }

  public static String formatChargePaymentMethod(StudentCharge charge) {
    return MetaApp.getInstance()
        .getString(R.string.payment_method_format, charge.getCardBrand(), charge.getCardLast4());
  }

  public static String formatChargeDate(StudentCharge charge) {
    DateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    return dateFormatter.format(charge.getCreatedAt());
  }

  public static String formatChatTime(ChatMessage message) {
    DateFormat timeFormat = new SimpleDateFormat("MM/dd/yy - h:mm a", Locale.getDefault());
    return timeFormat.format(message.getCreatedAt());
  }

  public static String formatThreadProviderName(ChatThreadListItem thread) {
    return joinProviderName(thread.getPrefix(), thread.getFirstName(), thread.getLastName(),
        thread.getSuffix());
  }

  public static String formatProviderFullName(Provider provider) {
    return joinProviderName(provider.getPrefix(), provider.getFirstName(), provider.getLastName(),
        provider.getSuffix());
  }

  /**
   * Shared by the thread and provider name formatters. Only the prefix and suffix are
   * null-guarded, because String.format would print a null as the word "null". The first and last
   * names are passed as they are.
   */
  private static String joinProviderName(String prefix, String firstName, String lastName,
      String suffix) {
    return MetaApp.getInstance()
        .getString(R.string.provider_name, TextUtil.emptyIfNull(prefix), firstName, lastName,
            TextUtil.emptyIfNull(suffix))
        .trim();
  }

  /**
   * Passing null for the suffix works because joinProviderName turns it into an empty string.
   */
  public static String formatProviderNameNoSuffix(Provider provider) {
    return joinProviderName(provider.getPrefix(), provider.getFirstName(), provider.getLastName(),
        null);
  }

  public static String formatSessionDate(Session session) {
    DateFormat dateFormat = new SimpleDateFormat("MM-dd-yy", Locale.getDefault());
    return dateFormat.format(session.getStartedAt());
  }

  /**
   * Bundles the student's coordinates, address and place id into the same response type that the
   * location lookups use.
   */
  public static LocationResponse toStudentLocation(Student student) {
    return new LocationResponse(toLatLng(student), student.getAddress(), student.getPlaceId());
  }

  public static LatLng toLatLng(Student student) {
    return new LatLng(student.getLatitude(), student.getLongitude());
  }

}
