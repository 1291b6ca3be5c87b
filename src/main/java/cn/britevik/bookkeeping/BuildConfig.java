package cn.britevik.bookkeeping;

/**
 * 自动生成的构建配置类。
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.britevik.bookkeeping";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi_21000086";
  public static final int VERSION_CODE = 201;
  public static final String VERSION_NAME = "2.0.1";
}
