// Stand-in for the Paper server API (stubs/): a command declared in plugin.yml.
package org.bukkit.command;

public class Command {
    protected final String name;
    protected final String usage;

    protected Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }
}
