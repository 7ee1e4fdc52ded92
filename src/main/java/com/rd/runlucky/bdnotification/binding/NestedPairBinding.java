/*
 * Combines two nested rows into one binding. Each row's view is found by id and wrapped with its
 * own InfoRowBinding. Only bind is offered, so the outer root must already be inflated. The root
 * itself is not stored, and the binding holds just the two row bindings.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.rd.runlucky.bdnotification.R;

public final class NestedPairBinding {
  @NonNull
  public final InfoRowBinding first;

  @NonNull
  public final InfoRowBinding second;

  private NestedPairBinding(@NonNull LinearLayout root, @NonNull InfoRowBinding first,
      @NonNull InfoRowBinding second) {
    this.first = first;
    this.second = second;
  }

  @NonNull
  public static NestedPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first;
      // The row is fetched as a plain View because InfoRowBinding.bind does the typed lookups
      // inside it.
      View first = rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }
      // Each row is bound right after it is found. Anything InfoRowBinding.bind throws for the
      // first row surfaces before the second row is looked up.
      InfoRowBinding binding_first = InfoRowBinding.bind(first);

      id = R.id.second;
      View second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }
      InfoRowBinding binding_second = InfoRowBinding.bind(second);

      // The cast requires the outer root to be a LinearLayout, although that root is not stored.
      return new NestedPairBinding((LinearLayout) rootView, binding_first, binding_second);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
