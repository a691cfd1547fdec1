/*
 * Holds permission name strings as constants, so code can refer to them without retyping them.
 */
package nl.wellenix.android.xlfinder;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "nl.wellenix.android.finder.rostmoves.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "nl.wellenix.android.finder.rostmoves.permission.MAPS_RECEIVE";
  }
}
