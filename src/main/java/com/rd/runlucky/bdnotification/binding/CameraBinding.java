/*
 * Collects the camera view and the three image views of the layout_camera layout into one holder
 * with final fields. Both inflate paths create the tree and then delegate to bind. bind finds each
 * child by id in declaration order and aborts with an exception naming the first absent id.
 * Because the constructor is private and is only reached after every check, a binding never
 * carries a missing view.
 */
package com.rd.runlucky.bdnotification.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rd.rdutils.view.RDCameraView;
import com.rd.runlucky.bdnotification.R;

public final class CameraBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RDCameraView cameraView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  private CameraBinding(@NonNull LinearLayout root, @NonNull RDCameraView cameraView,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird) {
    this.root = root;
    this.cameraView = cameraView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Each step reassigns id before calling findViewById. The break therefore always leaves id on
    // the view that failed, and a step that skipped the assignment would report the previous id
    // instead.
    int id;
    missingId: {
      id = R.id.cameraView;
      // A null result means no view with this id exists in the root or its descendants, and the
      // search stops here.
      RDCameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.imageFirst;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.imageThird;
      ImageView imageThird = rootView.findViewById(id);
      if (imageThird == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and stored for getRootView. A layout whose root has
      // another type fails here with ClassCastException rather than at a later use.
      return new CameraBinding((LinearLayout) rootView, cameraView, imageFirst, imageSecond,
          imageThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching. The caller must add the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // while still returning the root itself. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
