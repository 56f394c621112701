// Stand-in for the host: an attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
