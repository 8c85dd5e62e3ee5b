package outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import shape.ShapeModelDrawable;

/**
 * Custom {@code ViewOutlineProvider} implementation that builds the outline from the
 * {@link ShapeableImageView}'s shape and its {@code s} bounds.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
  /**
   * The outline comes from this view's fields z, y and s, not from the View argument.
   */
  public final ShapeableImageView view;
  /**
   * Reused on every call; each call overwrites its contents.
   */
  public final Rect rect = new Rect();

  public ShapeOutlineProvider(ShapeableImageView view) {
    this.view = view;
  }

  @Override
  public final void getOutline(View view, Outline outline) {
    // With no z, the outline passed in is left untouched.
    if (this.view.z == null) {
      return;
    }

    // Built from z once and kept on the view for later calls.
    if (this.view.y == null) {
      this.view.y = new ShapeModelDrawable(this.view.z);
    }

    // Rounding the bounds to whole pixels is required before setBounds.
    this.view.s.round(rect);
    this.view.y.setBounds(rect);
    this.view.y.getOutline(outline);
  }
}
