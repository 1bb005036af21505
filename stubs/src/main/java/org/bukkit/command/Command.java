// Stand-in for the Paper server API (stubs/): a command declared in plugin.yml.
package org.bukkit.command;

public class Command {
    protected final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }
}
