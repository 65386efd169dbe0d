package galbevia.project.app.galbevia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "galbevia.project.app.galbevia";
  public static final String BUILD_TYPE = "production";
  public static final int VERSION_CODE = 21061201;
  public static final String VERSION_NAME = "0.0.78";
  public static final String PUB_KEY = "smartptsl.pub";
  public static final String PRO_PRODUCT_ID = "smartptsl_repro";
}
