package nl.wellenix.android.xlfinder;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "nl.wellenix.android.finder.rostmoves";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rostmoves";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.14";
  public static final Boolean ShowUnreadMarker = Boolean.parseBoolean("false");
  public static final Boolean ActivityFullScreen = Boolean.parseBoolean("false");
  public static final Boolean AllowDocumentDrafts = Boolean.parseBoolean("false");
  public static final Boolean AutoFocusOnMarkers = Boolean.parseBoolean("false");
  public static final Boolean Autolink = Boolean.parseBoolean("true");
  public static final Boolean GoogleMapsShowPOIS = Boolean.parseBoolean("true");
  public static final Boolean MultiSelectSetDefault = Boolean.parseBoolean("false");
  public static final Boolean Production = Boolean.parseBoolean("true");
  public static final Boolean RequiresLogin = Boolean.parseBoolean("false");
  public static final Boolean ShouldAutoRenderSingleDocument = Boolean.parseBoolean("false");
  public static final Boolean ShouldObtainUserRootFolders = Boolean.parseBoolean("false");
  public static final Boolean ShowDocumentLoadingScreen = Boolean.parseBoolean("false");
  public static final Boolean ShowListviewHeaders = Boolean.parseBoolean("false");
  public static final Boolean ShowOnBoarding = Boolean.parseBoolean("false");
  public static final Boolean ShowTour = Boolean.parseBoolean("false");
  public static final Boolean StartwithAnonymousLogin = Boolean.parseBoolean("true");
  public static final Boolean UseLandscapeActivity = Boolean.parseBoolean("false");
  public static final Integer WaitTimeloadScreen = Integer.parseInt("20");
}
