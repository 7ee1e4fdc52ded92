/*
 * Wraps the notify_detail layout, whose LinearLayout root holds a title bar, a scroll view, two
 * images, eighteen numbered field views and a set of type views. inflate() creates the view tree
 * and passes it to bind(), which looks up thirty ids one after another and either builds the
 * binding or throws a NullPointerException naming the first id absent. The constructor stores the
 * root and the views it exposes, and getRoot() returns that root so the caller can place it. Every
 * field is final and set once, so binding a new view tree needs a new binding.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.view.item.TitleBarItem;
import com.rd.tengfei.view.text.AutoFitTextView;

public final class NotifyDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field views third, sixth, ninth, twelfth, sixteenth and eighteenth are plain TextViews; the
   * other twelve are AutoFitTextViews, and code that fills them must use the matching type.
   */
  @NonNull
  public final AutoFitTextView fieldFirst;

  @NonNull
  public final AutoFitTextView fieldSecond;

  @NonNull
  public final TextView fieldThird;

  @NonNull
  public final AutoFitTextView fieldFourth;

  @NonNull
  public final AutoFitTextView fieldFifth;

  @NonNull
  public final TextView fieldSixth;

  @NonNull
  public final AutoFitTextView fieldSeventh;

  @NonNull
  public final AutoFitTextView fieldEighth;

  @NonNull
  public final TextView fieldNinth;

  @NonNull
  public final AutoFitTextView fieldTenth;

  @NonNull
  public final AutoFitTextView fieldEleventh;

  @NonNull
  public final TextView fieldTwelfth;

  @NonNull
  public final AutoFitTextView fieldThirteenth;

  @NonNull
  public final AutoFitTextView fieldFourteenth;

  @NonNull
  public final AutoFitTextView fieldFifteenth;

  @NonNull
  public final TextView fieldSixteenth;

  @NonNull
  public final AutoFitTextView fieldSeventeenth;

  @NonNull
  public final TextView fieldEighteenth;

  @NonNull
  public final ScrollView scrollviewNotifyDetail;

  @NonNull
  public final ImageView imageNotifyIcon;

  @NonNull
  public final ImageView imageNotifyLogo;

  @NonNull
  public final TitleBarItem titlebarNotifyDetail;

  @NonNull
  public final AutoFitTextView typeNotifyField;

  @NonNull
  public final TextView typeNotifyText;

  @NonNull
  public final AutoFitTextView typeNotifyTime;

  /**
   * Takes every view that bind() checks, but keeps only some as fields; the card view, the label,
   * the title layout, layoutRoot and typeNotifyDetail are checked for presence and then dropped.
   */
  private NotifyDetailBinding(@NonNull LinearLayout rootView, @NonNull CardView cardviewNotifyDetail,
      @NonNull AutoFitTextView fieldFirst, @NonNull AutoFitTextView fieldSecond,
      @NonNull TextView fieldThird, @NonNull AutoFitTextView fieldFourth,
      @NonNull AutoFitTextView fieldFifth, @NonNull TextView fieldSixth,
      @NonNull AutoFitTextView fieldSeventh, @NonNull AutoFitTextView fieldEighth,
      @NonNull TextView fieldNinth, @NonNull AutoFitTextView fieldTenth,
      @NonNull AutoFitTextView fieldEleventh, @NonNull TextView fieldTwelfth,
      @NonNull AutoFitTextView fieldThirteenth, @NonNull AutoFitTextView fieldFourteenth,
      @NonNull AutoFitTextView fieldFifteenth, @NonNull TextView fieldSixteenth,
      @NonNull AutoFitTextView fieldSeventeenth, @NonNull TextView fieldEighteenth,
      @NonNull ScrollView scrollviewNotifyDetail, @NonNull ImageView imageNotifyIcon,
      @NonNull ImageView imageNotifyLogo, @NonNull TextView labelNotifyDetail,
      @NonNull LinearLayout layoutNotifyTitle, @NonNull RelativeLayout layoutRoot,
      @NonNull TitleBarItem titlebarNotifyDetail, @NonNull TextView typeNotifyDetail,
      @NonNull AutoFitTextView typeNotifyField, @NonNull TextView typeNotifyText,
      @NonNull AutoFitTextView typeNotifyTime) {
    this.rootView = rootView;
    this.fieldFirst = fieldFirst;
    this.fieldSecond = fieldSecond;
    this.fieldThird = fieldThird;
    this.fieldFourth = fieldFourth;
    this.fieldFifth = fieldFifth;
    this.fieldSixth = fieldSixth;
    this.fieldSeventh = fieldSeventh;
    this.fieldEighth = fieldEighth;
    this.fieldNinth = fieldNinth;
    this.fieldTenth = fieldTenth;
    this.fieldEleventh = fieldEleventh;
    this.fieldTwelfth = fieldTwelfth;
    this.fieldThirteenth = fieldThirteenth;
    this.fieldFourteenth = fieldFourteenth;
    this.fieldFifteenth = fieldFifteenth;
    this.fieldSixteenth = fieldSixteenth;
    this.fieldSeventeenth = fieldSeventeenth;
    this.fieldEighteenth = fieldEighteenth;
    this.scrollviewNotifyDetail = scrollviewNotifyDetail;
    this.imageNotifyIcon = imageNotifyIcon;
    this.imageNotifyLogo = imageNotifyLogo;
    this.titlebarNotifyDetail = titlebarNotifyDetail;
    this.typeNotifyField = typeNotifyField;
    this.typeNotifyText = typeNotifyText;
    this.typeNotifyTime = typeNotifyTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so root-level layout attributes in the XML are
    // ignored until the view is added to a parent with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; attachment, when asked for, goes through
    // addView, so bind() always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.notify_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      // The card view is checked first, so a layout missing it fails here before any of the
      // eighteen field views is examined.
      id = R.id.cardview_notify_detail;
      CardView cardviewNotifyDetail = rootView.findViewById(id);
      if (cardviewNotifyDetail == null) {
        break missingId;
      }

      // The field views are looked up from first to eighteenth; when several are missing, only the
      // lowest-numbered one appears in the message.
      id = R.id.field_first;
      AutoFitTextView fieldFirst = rootView.findViewById(id);
      if (fieldFirst == null) {
        break missingId;
      }

      id = R.id.field_second;
      AutoFitTextView fieldSecond = rootView.findViewById(id);
      if (fieldSecond == null) {
        break missingId;
      }

      id = R.id.field_third;
      // findViewById's generic result is cast to the declared type on assignment, so changing this
      // view in the layout to a class that is not a TextView throws ClassCastException here rather
      // than the NullPointerException below.
      TextView fieldThird = rootView.findViewById(id);
      if (fieldThird == null) {
        break missingId;
      }

      id = R.id.field_fourth;
      AutoFitTextView fieldFourth = rootView.findViewById(id);
      if (fieldFourth == null) {
        break missingId;
      }

      id = R.id.field_fifth;
      AutoFitTextView fieldFifth = rootView.findViewById(id);
      if (fieldFifth == null) {
        break missingId;
      }

      id = R.id.field_sixth;
      TextView fieldSixth = rootView.findViewById(id);
      if (fieldSixth == null) {
        break missingId;
      }

      id = R.id.field_seventh;
      AutoFitTextView fieldSeventh = rootView.findViewById(id);
      if (fieldSeventh == null) {
        break missingId;
      }

      id = R.id.field_eighth;
      AutoFitTextView fieldEighth = rootView.findViewById(id);
      if (fieldEighth == null) {
        break missingId;
      }

      id = R.id.field_ninth;
      TextView fieldNinth = rootView.findViewById(id);
      if (fieldNinth == null) {
        break missingId;
      }

      id = R.id.field_tenth;
      AutoFitTextView fieldTenth = rootView.findViewById(id);
      if (fieldTenth == null) {
        break missingId;
      }

      id = R.id.field_eleventh;
      AutoFitTextView fieldEleventh = rootView.findViewById(id);
      if (fieldEleventh == null) {
        break missingId;
      }

      id = R.id.field_twelfth;
      TextView fieldTwelfth = rootView.findViewById(id);
      if (fieldTwelfth == null) {
        break missingId;
      }

      id = R.id.field_thirteenth;
      AutoFitTextView fieldThirteenth = rootView.findViewById(id);
      if (fieldThirteenth == null) {
        break missingId;
      }

      id = R.id.field_fourteenth;
      AutoFitTextView fieldFourteenth = rootView.findViewById(id);
      if (fieldFourteenth == null) {
        break missingId;
      }

      id = R.id.field_fifteenth;
      AutoFitTextView fieldFifteenth = rootView.findViewById(id);
      if (fieldFifteenth == null) {
        break missingId;
      }

      id = R.id.field_sixteenth;
      TextView fieldSixteenth = rootView.findViewById(id);
      if (fieldSixteenth == null) {
        break missingId;
      }

      id = R.id.field_seventeenth;
      AutoFitTextView fieldSeventeenth = rootView.findViewById(id);
      if (fieldSeventeenth == null) {
        break missingId;
      }

      id = R.id.field_eighteenth;
      TextView fieldEighteenth = rootView.findViewById(id);
      if (fieldEighteenth == null) {
        break missingId;
      }

      // Lookups continue past the numbered field views; a failure from here on means all eighteen
      // were found.
      id = R.id.scrollview_notify_detail;
      ScrollView scrollviewNotifyDetail = rootView.findViewById(id);
      if (scrollviewNotifyDetail == null) {
        break missingId;
      }

      id = R.id.image_notify_icon;
      ImageView imageNotifyIcon = rootView.findViewById(id);
      if (imageNotifyIcon == null) {
        break missingId;
      }

      id = R.id.image_notify_logo;
      ImageView imageNotifyLogo = rootView.findViewById(id);
      if (imageNotifyLogo == null) {
        break missingId;
      }

      // From here through layout_root, a missing view still aborts the whole binding, so deleting
      // any of these from the layout breaks every caller of bind() and inflate().
      id = R.id.label_notify_detail;
      TextView labelNotifyDetail = rootView.findViewById(id);
      if (labelNotifyDetail == null) {
        break missingId;
      }

      id = R.id.layout_notify_title;
      LinearLayout layoutNotifyTitle = rootView.findViewById(id);
      if (layoutNotifyTitle == null) {
        break missingId;
      }

      // For bind() to succeed, layout_root must be an inner RelativeLayout below the root, because
      // the root itself is later cast to LinearLayout.
      id = R.id.layout_root;
      RelativeLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      // titlebar is the same id used by other bindings in this package; here its view becomes
      // titlebarNotifyDetail, and findViewById takes the first match if the tree holds more than
      // one.
      id = R.id.titlebar;
      TitleBarItem titlebarNotifyDetail = rootView.findViewById(id);
      if (titlebarNotifyDetail == null) {
        break missingId;
      }

      id = R.id.type_notify_detail;
      TextView typeNotifyDetail = rootView.findViewById(id);
      if (typeNotifyDetail == null) {
        break missingId;
      }

      id = R.id.type_notify_field;
      AutoFitTextView typeNotifyField = rootView.findViewById(id);
      if (typeNotifyField == null) {
        break missingId;
      }

      id = R.id.type_notify_text;
      TextView typeNotifyText = rootView.findViewById(id);
      if (typeNotifyText == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return below means all thirty ids resolved.
      id = R.id.type_notify_time;
      AutoFitTextView typeNotifyTime = rootView.findViewById(id);
      if (typeNotifyTime == null) {
        break missingId;
      }

      // The root cast runs only after all thirty lookups, so a layout with a root that is not a
      // LinearLayout passes every check and then throws ClassCastException.
      return new NotifyDetailBinding((LinearLayout) rootView, cardviewNotifyDetail, fieldFirst,
          fieldSecond, fieldThird, fieldFourth, fieldFifth, fieldSixth, fieldSeventh, fieldEighth,
          fieldNinth, fieldTenth, fieldEleventh, fieldTwelfth, fieldThirteenth, fieldFourteenth,
          fieldFifteenth, fieldSixteenth, fieldSeventeenth, fieldEighteenth, scrollviewNotifyDetail,
          imageNotifyIcon, imageNotifyLogo, labelNotifyDetail, layoutNotifyTitle, layoutRoot,
          titlebarNotifyDetail, typeNotifyDetail, typeNotifyField, typeNotifyText, typeNotifyTime);
    }
    // Only the break statements lead here, with id holding the failed lookup; for example, a
    // missing type_notify_time gives a message ending in id/type_notify_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
