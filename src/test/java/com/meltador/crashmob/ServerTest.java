package com.meltador.crashmob;

import com.meltador.crashcore.editor.EditorFile;
import com.meltador.crashcore.script.FunctionsManager;
import com.meltador.crashcore.script.Pins;
import com.meltador.crashmob.data.Mob;
import com.meltador.crashmob.data.Mobs;
import com.meltador.crashmob.data.Scripts;
import com.meltador.crashmob.models.MobModels;
import com.meltador.crashmob.vehicle.VehicleManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_19_R3.CraftServer;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// CrashMob enabled by the stand-in server as the start loads it, with its world and player
abstract class ServerTest {

    /**
     * Creator uuid for every mob made through mob() and the panel.
     */
    static final String USER = "00000000-0000-0000-0000-000000000001";

    @TempDir
    File folder;
    CraftServer server;
    World world;
    CraftPlayer player;
    // What the scripts' "record" nodes were handed, the first input naming the row
    final List<Object[]> recorded = new ArrayList<>();

    @BeforeEach
    void boot() throws Exception {
        // A server starts its plug-ins in a new JVM; these tests share one
        Mobs.mobs.clear();
        Mobs.idCounter = 0;
        Scripts.scripts.clear();
        Scripts.compiledScripts.clear();
        MobModels.models.clear();
        VehicleManager.vehicles.clear();
        // The plug-in keeps its files under folder/plugins/CrashMob, which data() resolves.
        server = org.bukkit.craftbukkit.Main.start(folder);
        world = server.worlds.get(0);
        player = (CraftPlayer) server.players.get(0);
        // Registered again on every boot, so each server start appends to this test's rows.
        FunctionsManager.addFunction("record", pins -> {
            recorded.add(pins.values);
            return new Pins();
        });
    }

    void tick(final int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /**
     * When a name has several rows, the last one wins. An unknown name gives null.
     */
    Object[] recorded(final String name) {
        Object[] last = null;
        for (final Object[] row : recorded) {
            if (row[0].equals(name)) last = row;
        }
        return last;
    }

    File data(final String path) {
        return new File(folder, "plugins/CrashMob/" + path);
    }

    // A packet from the panel; the packet the plug-in answers, or null
    JsonObject panel(final String type, final String name, final String info) {
        // The info text is inserted unquoted, so it must already be JSON.
        com.meltador.crashcore.Main.panel.writeInbound("{\"type\":\"" + type + "\",\"name\":\"" + name + "\",\"info\":" + info + "}");
        // Only one answer is read. Null means the plug-in sent nothing back.
        final String answer = com.meltador.crashcore.Main.panel.readOutbound();
        return answer == null ? null : JsonParser.parseString(answer).getAsJsonObject();
    }

    // The next mob, with a script of these editor nodes
    Mob mob(final String nodes) {
        // Asking for the id equal to the counter creates that mob. Its first script is then
        // replaced with the given nodes.
        final Mob mob = Mobs.getMob(Mobs.idCounter, UUID.fromString(USER));
        Scripts.save(mob.data.scripts.get(0), EditorFile.deserialize(JsonParser.parseString("{\"nodes\":" + nodes + "}").getAsJsonObject()));
        return mob;
    }

    Entity spawn(final EntityType type, final double x) {
        return world.spawnEntity(new Location(world, x, 64, 0), type);
    }

    // A script function as CrashMob registers it; its first output
    Object call(final String function, final Object... values) {
        final Pins pins = FunctionsManager.functions.get(function).apply(new Pins(values));
        // Null when the function returns null or has no outputs.
        return pins == null || pins.values.length == 0 ? null : pins.values[0];
    }

}
