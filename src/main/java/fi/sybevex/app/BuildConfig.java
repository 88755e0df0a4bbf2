package fi.sybevex.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fi.sybevex.app";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.8.3";
  public static final int VERSION_CODE = 11020147;
  public static final String BASE_USER_URL = "https://user-api.example/";
  public static final String BASE_SURVEY_URL = "https://question-api.example/";
  public static final String BASE_ID_AUTHORITY = "identity.example";
  public static final String BASE_ID_URL = "https://identity.example/";
}
