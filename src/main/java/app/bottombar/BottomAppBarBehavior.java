/*
 * Adds five public float fields to its parent, start and end X and Y translations plus an
 * elevation, with no methods of its own.
 */
package app.bottombar;

public class BottomAppBarBehavior extends shape.ShapeTreatment implements Cloneable {

  public float startTranslationX;
  public float endTranslationX;
  public float startTranslationY;
  public float endTranslationY;
  public float fabElevation;
}
