// Stand-in for the Paper server API (stubs/): a player who joined the stand-in server with a
// client brand and permissions. It keeps and prints what it is sent and why it was kicked.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final String clientBrand;
    private final Set<String> permissions;
    public final List<String> messages = new ArrayList<>();
    public String kickReason;

    public Player(String name, String clientBrand, Set<String> permissions) {
        this.name = name;
        this.clientBrand = clientBrand;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return kickReason == null;
    }

    public String getClientBrandName() {
        return clientBrand;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void kick(Component reason) {
        kickReason = ((TextComponent) reason).content();
        System.out.println(name + " was kicked: " + kickReason);
    }
}
