/*
 * Sends panel packets in with the base class's panel helper and checks the answering packets and
 * the files left in the plugin folder. It covers the mob list search, creating and deleting mobs,
 * editing a script and seeing the edit run on a spawned mob, and editing properties. It also
 * checks a restart that reloads saved data and the spawncrashmob script function.
 */
package com.meltador.crashmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltador.crashcore.editor.EditorFile;
import com.meltador.crashcore.model.CustomModel;
import com.meltador.crashcore.model.ModelEditor;
import com.meltador.crashcore.script.Vector;
import com.meltador.crashcore.storage.SLAPI;
import com.meltador.crashmob.data.Mob;
import com.meltador.crashmob.data.MobData;
import com.meltador.crashmob.data.Mobs;
import com.meltador.crashmob.data.Scripts;
import com.meltador.crashmob.models.MobModels;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

// The panel's packets through CrashCore's panel link
class PanelTest extends ServerTest {

    /**
     * This script's creation action records the new entity under "created".
     */
    static final String CREATED = "[{\"type\":\"createaction\",\"next\":[1]},{\"type\":\"record\",\"inputs\":[{\"data\":\"created\"},{\"node\":0,\"pin\":0}]}]";

    @Test
    void listsTheMobsWhoseNameHoldsTheText() {
        mob("[]").data.name = "Zombie_A";
        mob("[]").data.name = "horse";
        mob("[]").data.name = "big_zombie";

        // The session id comes back unchanged in the answer.
        final JsonObject info = panel("request", "custommobslist", "{\"sessionid\":7,\"text\":\"zombie\"}").getAsJsonObject("info");

        assertEquals(7, info.get("sessionid").getAsInt());
        // The create link ends with the next free id, which is 3 after the three mobs above.
        assertEquals("/crashpanel/network/0/serverdata/0/mobinformation/3", info.get("createlink").getAsString());
        final List<Integer> ids = new ArrayList<>();
        info.getAsJsonArray("elements").forEach(element -> ids.add(element.getAsJsonObject().get("id").getAsInt()));
        // The search ignores case, so both zombie names match, answered as id 2 and then id 0.
        assertEquals(List.of(2, 0), ids);
    }

    @Test
    void mobInformationCreatesTheNextMobUpToTwelve() throws Exception {
        // Asking for the next id, 0, creates the mob with the default name and the requester as
        // its creator.
        final JsonObject info = panel("request", "mobinformation", "{\"id\":\"0\",\"uuid\":\"" + USER + "\"}").getAsJsonObject("info");

        assertEquals("New_Entity", info.get("name").getAsString());
        assertEquals(USER, info.get("createdby").getAsString());
        // The mob's file is named by its id and its script's file by the edit link. iddata.dat
        // holds the next id, 1.
        assertTrue(data("mobs/0.dat").exists() && data("scripts/" + info.get("editlink").getAsString()).exists());
        assertEquals(1, (Integer) SLAPI.load(data("iddata.dat")));
        // A second request for an existing id returns the same info and creates nothing.
        assertEquals(info, panel("request", "mobinformation", "{\"id\":\"0\",\"uuid\":\"" + USER + "\"}").getAsJsonObject("info"));
        // A non-numeric id gets no answer, and so does 5, an id past the next free one.
        assertNull(panel("request", "mobinformation", "{\"id\":\"x\",\"uuid\":\"" + USER + "\"}"));
        assertNull(panel("request", "mobinformation", "{\"id\":\"5\",\"uuid\":\"" + USER + "\"}"));
        // Creating ids 1 to 11 brings the count to twelve mobs, and id 12 is then refused.
        for (int id = 1; id < 12; id++) {
            panel("request", "mobinformation", "{\"id\":\"" + id + "\",\"uuid\":\"" + USER + "\"}");
        }
        assertNull(panel("request", "mobinformation", "{\"id\":\"12\",\"uuid\":\"" + USER + "\"}"));
        assertEquals(12, Mobs.mobs.size());
    }

    @Test
    void deleteRemovesTheMobItsFileAndItsScripts() {
        final UUID script = mob("[]").data.scripts.get(0);

        // An info packet of type delete removes mob 0.
        panel("info", "mobinformation", "{\"type\":\"delete\",\"id\":\"0\"}");

        assertTrue(Mobs.mobs.isEmpty() && Scripts.scripts.isEmpty());
        assertFalse(data("mobs/0.dat").exists() || data("scripts/" + script).exists());
    }

    @Test
    void theEditorGetsTheScriptAndItsEditIsRunNext() throws Exception {
        final Mob mob = mob("[{\"type\":\"rightinteract\"}]");
        final String key = mob.data.scripts.get(0).toString();
        final Entity entity = mob.spawn(player.getLocation());

        // The script is requested by its UUID before the edit below.
        final JsonObject info = panel("request", "editormobs", "{\"id\":\"" + key + "\"}").getAsJsonObject("info");
        // Saving through the editor replaces the nodes, and the next right click on the already
        // spawned entity runs the new record node.
        panel("info", "editormobs", "{\"id\":\"" + key + "\",\"uuid\":\"" + UUID.randomUUID() + "\",\"data\":{\"nodes\":[{\"type\":\"rightinteract\",\"next\":[1]},"
                + "{\"type\":\"record\",\"inputs\":[{\"data\":\"clicked\"},{\"node\":0,\"pin\":0}]}]}}");
        server.pluginManager.callEvent(new PlayerInteractEntityEvent(player, entity));

        assertEquals("rightinteract", info.getAsJsonObject("data").getAsJsonArray("nodes").get(0).getAsJsonObject().get("type").getAsString());
        // The answer also lists the plugin's own node types, such as setupvehicle.
        assertTrue(info.getAsJsonArray("customnodes").toString().contains("\"setupvehicle\""));
        assertEquals(player, recorded("clicked")[1]);
        // After an edit sent under a random UUID, the mob's last modifier is no longer USER.
        assertFalse(mob.data.modifiedBy.toString().equals(USER));
        assertTrue(((EditorFile) SLAPI.load(data("scripts/" + key))).serialize().toString().contains("clicked"));
    }

    @Test
    void propertiesGiveAndSetTheNameAndType() throws Exception {
        mob("[]");
        final JsonObject fields = panel("request", "mobdataproperties", "{\"data\":\"0\"}").getAsJsonObject("info");
        final JsonObject edit = new JsonObject();
        // Edits come as "key:value". "Big Horse" is stored as big_horse, and "horse" sets the
        // type. The unknown "dragon" that follows leaves the type as horse.
        edit.addProperty("data", "{\"key\":\"0\",\"data\":[\"name:Big Horse\",\"type:horse\",\"type:dragon\"]}");
        edit.addProperty("uuid", USER);

        final JsonObject answer = panel("info", "mobdataproperties", edit.toString());

        // The field list shows the defaults, New_Entity and ZOMBIE, each as field type 1.
        assertEquals("[{\"key\":\"name\",\"name\":\"Name\",\"type\":1,\"value\":\"New_Entity\"},{\"key\":\"type\",\"name\":\"Type\",\"type\":1,\"value\":\"ZOMBIE\"}]", fields.get("data").toString());
        // The edit is answered with a mobinformation packet carrying the new name.
        assertEquals("mobinformation", answer.get("name").getAsString());
        assertEquals("big_horse", answer.getAsJsonObject("info").get("name").getAsString());
        final MobData saved = SLAPI.load(data("mobs/0.dat"));
        assertEquals("big_horse", saved.name);
        assertEquals(EntityType.HORSE, saved.type);
    }

    @Test
    void aRestartLoadsWhatWasSaved() throws Exception {
        final Mob mob = mob(CREATED);
        mob.data.name = "kept";
        // Saving before the restart puts the name "kept" in the file the boot reads.
        mob.save();
        final CustomModel model = new CustomModel();
        ModelEditor.models.put(model.data.uuid, model);
        model.data.poses.put("base", new com.meltador.crashcore.model.CustomModelData.Pose());
        final Entity zombie = spawn(EntityType.ZOMBIE, 1);
        call("setcustommodelentity", zombie, model.data.uuid.toString());

        // Booting again clears the static state and restarts the server on the same folder, so
        // what follows comes only from the saved files.
        boot();
        server.dispatchCommand(player, "crashmob kept");

        assertEquals(1, Mobs.idCounter);
        assertEquals(List.of("§aMob summoned."), player.messages);
        assertTrue(recorded("created")[1] instanceof Entity);
        // The zombie's model assignment is back after the restart.
        assertTrue(MobModels.models.containsKey(zombie.getUniqueId()));
    }

    @Test
    void spawnCrashMobSpawnsThatMobOrAZombie() {
        mob(CREATED).data.type = EntityType.HORSE;

        // The first input is a mob id given as a double. 0.0 spawns mob 0, a horse, and runs its
        // creation action, while 4.0 names no mob and yields a plain zombie with no script key.
        final Entity horse = (Entity) call("spawncrashmob", 0.0, world, new Vector(1, 2, 3));
        final Entity zombie = (Entity) call("spawncrashmob", 4.0, world, new Vector(1, 2, 3));

        assertEquals(EntityType.HORSE, horse.getType());
        assertEquals(horse, recorded("created")[1]);
        // The entity spawns at the vector's y of 2.
        assertEquals(2, horse.getLocation().getY());
        assertEquals(EntityType.ZOMBIE, zombie.getType());
        assertFalse(zombie.getPersistentDataContainer().has(Main.SCRIPT_KEY, PersistentDataType.STRING));
    }

}
