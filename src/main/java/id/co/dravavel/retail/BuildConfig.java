package id.co.dravavel.retail;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "id.co.dravavel.retail";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "2.0.54";
  public static final String APP_API_KEY = "retail-stub-api-key";
}
