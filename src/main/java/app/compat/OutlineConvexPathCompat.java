/*
 * Static bridge that sets an Outline's shape from a convex Path.
 */
package app.compat;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineConvexPathCompat {
    public static void setConvexPath(Outline outline, Path path) {
        outline.setConvexPath(path);
    }
}
