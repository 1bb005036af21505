// Stand-in for the Paper server API (stubs/): colour code translation.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    /** altColorChar followed by a colour or format code becomes '§' and the code in lower case. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])")
                .matcher(textToTranslate).replaceAll(match -> "§" + match.group(1).toLowerCase());
    }
}
