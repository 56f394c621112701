// Stand-in for Brigadier: a bounded float.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;

    private FloatArgumentType(float minimum) { this.minimum = minimum; }

    public static FloatArgumentType floatArg() { return floatArg(-Float.MAX_VALUE); }

    public static FloatArgumentType floatArg(float min) { return new FloatArgumentType(min); }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(String word) throws CommandSyntaxException {
        // Unlike Brigadier, which reads digits, dots and minus signs into Float.parseFloat, this
        // rejects forms such as "1.".
        if (!word.matches("-?[0-9]*\\.?[0-9]+")) throw new CommandSyntaxException("Invalid float '" + word + "'");
        float value = Float.parseFloat(word);
        if (value < minimum) throw new CommandSyntaxException("Float must not be less than " + minimum + ", found " + value);
        return value;
    }
}
