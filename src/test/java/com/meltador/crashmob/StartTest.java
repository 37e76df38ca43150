/*
 * Boots the server through its main method, with the README's first text block as console input.
 * It checks that CrashMob registered its command, its panel packet listeners and its script
 * functions. It also checks that the console output shows the example's steps in order.
 */
package com.meltador.crashmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltador.crashcore.net.ConnectionClientHandler;
import com.meltador.crashcore.script.FunctionsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void theStartEnablesCrashMobAndRunsTheReadmeExample() throws Exception {
        // Finds the first fenced text block in README.md, matching across lines, and uses it as
        // the input.
        final Matcher example = Pattern.compile("(?s)```text\n(.*?)```").matcher(Files.readString(Path.of("README.md")));
        assertTrue(example.find());
        final InputStream in = System.in;
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System input and output are swapped only for the run and restored in finally, so a
        // failing start does not leave the JVM's streams redirected.
        try {
            System.setIn(new ByteArrayInputStream(example.group(1).getBytes()));
            // Autoflush puts every printed line in the buffer by the time main returns.
            System.setOut(new PrintStream(printed, true));
            org.bukkit.craftbukkit.Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }

        assertNotNull(Bukkit.getServer().getPluginCommand("crashmob"));
        assertEquals(Set.of("custommobslist", "mobinformation", "editormobs", "mobdataproperties"), ConnectionClientHandler.requestPacketListeners.keySet());
        assertEquals(Set.of("mobinformation", "editormobs", "mobdataproperties"), ConnectionClientHandler.infoPacketListeners.keySet());
        assertTrue(FunctionsManager.functions.keySet().containsAll(Set.of("spawncrashmob", "setupvehicle", "setcustommodelentity", "pfmovetoposition")));
        final String lines = printed.toString();
        // The output must show the player spawning, the panel receiving a mobinformation packet
        // for New_Entity with key 0, and two summons, each followed by a spawned zombie.
        assertTrue(lines.matches("(?s)spawned PLAYER .*panel <- \\{\"type\":\"info\",\"name\":\"mobinformation\",\"info\":\\{\"name\":\"New_Entity\",\"key\":0,.*"
                + "player <- Mob summoned.\nspawned ZOMBIE .*player <- Mob summoned.\nspawned ZOMBIE .*"), lines);
    }

}
