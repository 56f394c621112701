// Stand-in for Forge: side-only code.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;
import standin.Loader;

public class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (Loader.dist == dist) toRun.get().run();
    }
}
