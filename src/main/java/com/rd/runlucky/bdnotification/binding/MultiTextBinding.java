/*
 * Groups the text views of the text_multi layout into named final fields. inflate builds the tree
 * and passes it to bind, which finds all seven views in a fixed sequence. The first missing id
 * stops the sequence and is reported by its resource name in a NullPointerException. A binding
 * therefore exists only when every view was found, and the root LinearLayout is kept for
 * getRootView.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.runlucky.bdnotification.R;

/**
 * Holds the seven text views of text_multi.
 */
public final class MultiTextBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView thirdText;

  /**
   * Parameters arrive in first-to-seventh order, while the fields are declared in another order.
   * Each assignment pairs a field with the parameter of the same name, so the order mismatch does
   * not matter.
   */
  private MultiTextBinding(@NonNull LinearLayout root, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText) {
    this.root = root;
    this.firstText = firstText;
    this.fifthText = fifthText;
    this.fourthText = fourthText;
    this.secondText = secondText;
    this.seventhText = seventhText;
    this.sixthText = sixthText;
    this.thirdText = thirdText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static MultiTextBinding bind(@NonNull View rootView) {
    // Set before every lookup so that the throw below always reports the id whose lookup returned
    // null.
    int id;
    missingId: {
      id = R.id.firstText;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      // secondText is looked up under R.id.nameText, not under a name matching the field.
      id = R.id.nameText;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      // Example: if the first three views exist and R.id.fourthText does not, the break leaves id
      // on fourthText. The last three lookups are skipped, and the exception names fourthText.
      id = R.id.fourthText;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fifthText;
      TextView fifthText = rootView.findViewById(id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.sixthText;
      TextView sixthText = rootView.findViewById(id);
      if (sixthText == null) {
        break missingId;
      }

      // seventhText is looked up under R.id.typefaceText.
      id = R.id.typefaceText;
      TextView seventhText = rootView.findViewById(id);
      if (seventhText == null) {
        break missingId;
      }

      // Arguments are passed in first-to-seventh order to match the constructor's parameter list.
      // Reordering them would silently swap views between fields, since all seven have the same
      // type.
      return new MultiTextBinding((LinearLayout) rootView, firstText, secondText, thirdText,
          fourthText, fifthText, sixthText, seventhText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MultiTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by addView when requested, so the return value
    // is always the layout root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.text_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
