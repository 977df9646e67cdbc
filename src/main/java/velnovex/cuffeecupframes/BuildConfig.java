package velnovex.cuffeecupframes;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
