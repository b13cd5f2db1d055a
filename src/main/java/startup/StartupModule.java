package startup;

/**
 * Startup module of the home screen; HomeActivity creates its one instance when it opens.
 */
public class StartupModule {
    /**
     * Static and public, so it outlives the activity until it is replaced.
     */
    public static StartupModule instance;
}
