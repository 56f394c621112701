// Stand-in for the host: random numbers.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public float m_188501_() { return nextFloat(); }

    public boolean m_188499_() { return nextBoolean(); }
}
