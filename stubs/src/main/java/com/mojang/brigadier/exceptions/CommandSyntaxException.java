// Stand-in for Brigadier: a refused command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain string; Brigadier's takes an exception type and a message.
     */
    public CommandSyntaxException(String message) { super(message); }
}
