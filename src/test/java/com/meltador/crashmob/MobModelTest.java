/*
 * Gives a zombie a custom model through the model script functions. It checks the saved file, the
 * passengers, the poses chosen while idling, walking or playing a state, and the cleanup when the
 * zombie dies. Each test starts from a model registered with the editor; each pose has a body
 * transformation built from "name:delay:duration" and an empty head.
 */
package com.meltador.crashmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltador.crashcore.model.CustomModel;
import com.meltador.crashcore.model.CustomModelData;
import com.meltador.crashcore.model.ModelEditor;
import com.meltador.crashcore.model.ModelEntity;
import com.meltador.crashmob.models.MobModels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MobModelTest extends ServerTest {

    CustomModel model;
    LivingEntity zombie;

    // Parts body and head; each pose lasts its longest delay + duration
    @BeforeEach
    void model() {
        model = new CustomModel();
        ModelEditor.models.put(model.data.uuid, model);
        // For idle.0, delay 1 plus duration 2 gives 3 ticks, and idle.1 lasts 0 + 2 = 2, so the
        // idle loop takes 5 ticks. attack.0 lasts 0 + 2 and attack.1 lasts 1 + 1, both 2 ticks.
        final String[] poses = { "base:0:1", "idle.0:1:2", "idle.1:0:2", "walk.0:0:2", "walk.1:0:1", "attack.0:0:2", "attack.1:1:1" };
        for (final String pose : poses) {
            final String[] values = pose.split(":");
            final CustomModelData.Pose p = new CustomModelData.Pose();
            p.transformations.put("body", new CustomModelData.PoseTransformation(Integer.parseInt(values[1]), Integer.parseInt(values[2])));
            p.transformations.put("head", null);
            model.data.poses.put(values[0], p);
        }
        // The zombie spawns at x 1, away from the player.
        zombie = (LivingEntity) spawn(EntityType.ZOMBIE, 1);
    }

    ModelEntity setModel() {
        // Passes the model's UUID as a string; the result is the model entity, or null when
        // refused.
        return (ModelEntity) call("setcustommodelentity", zombie, model.data.uuid.toString());
    }

    @Test
    void setGetAndClearTheModelOfAnEntity() {
        final ModelEntity entity = setModel();
        final File file = data("models/" + zombie.getUniqueId() + ".dat");
        tick(1);

        assertTrue(zombie.isInvisible() && zombie.isSilent() && file.exists());
        // The model adds two passengers to the zombie, and the first is an armor stand.
        assertEquals(2, zombie.getPassengers().size());
        assertEquals(EntityType.ARMOR_STAND, zombie.getPassengers().get(0).getType());
        assertSame(entity, call("getcustommodelentity", zombie));
        // Three targets are refused with null: a string that is not a UUID, a UUID that names no
        // model, and an arrow.
        assertNull(call("setcustommodelentity", zombie, "model"));
        assertNull(call("setcustommodelentity", zombie, zombie.getUniqueId().toString()));
        assertNull(call("setcustommodelentity", spawn(EntityType.ARROW, 2), model.data.uuid.toString()));

        // Clearing returns true the first time and false once nothing is left. It removes the
        // saved file and the passengers, and it undoes the invisibility.
        assertEquals(true, call("clearcustommodelentity", zombie));
        assertFalse(zombie.isInvisible() || file.exists() || zombie.getPassengers().get(0).isValid());
        assertNull(call("getcustommodelentity", zombie));
        assertEquals(false, call("clearcustommodelentity", zombie));
    }

    @Test
    void theModelIdlesWhileItsMobStandsAndWalksWithIt() {
        final ModelEntity entity = setModel();
        // After 40 ticks the model rides the zombie and idles. Eight more ticks land in idle.1,
        // and three after that land back in idle.0, within the 5-tick loop.
        tick(40);
        assertSame(zombie, entity.vehicle);
        assertEquals("idle.0", entity.pose);
        tick(8);
        assertEquals("idle.1", entity.pose);
        tick(3);
        assertEquals("idle.0", entity.pose);

        final Location at = zombie.getLocation();
        at.setYaw(90);
        for (int i = 0; i < 3; i++) {
            // Three half-block steps toward -x, while facing yaw 90, make the model use a walk
            // pose.
            zombie.teleport(at.add(-0.5, 0, 0));
            tick(1);
        }
        assertTrue(entity.pose.startsWith("walk."));
        // The model's origin follows the zombie, raised half a block, and its first rotation value
        // takes the zombie's yaw.
        assertEquals(at.getX(), entity.data.origin[0], 1e-6);
        assertEquals(at.getY() + 0.5, entity.data.origin[1], 1e-6);
        assertEquals(90, entity.data.rotation[0]);
    }

    @Test
    void aStatePlaysItsPosesForItsDuration() {
        final ModelEntity entity = setModel();
        tick(40);
        // A 4-tick attack state plays attack.0 for its 2 ticks, then attack.1 for its 2. On the
        // fifth tick the model has left the state.
        call("setmobmodelstate", zombie, "attack", 4.0);
        final List<String> poses = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tick(1);
            poses.add(entity.pose);
        }
        assertEquals(List.of("attack.0", "attack.0", "attack.1", "attack.1"), poses.subList(0, 4));
        assertFalse(poses.get(4).startsWith("attack"));

        // A 100-tick state ends early once removemobmodelstate is called.
        call("setmobmodelstate", zombie, "attack", 100.0);
        tick(1);
        call("removemobmodelstate", zombie);
        tick(3);
        assertFalse(entity.pose.startsWith("attack"));
    }

    @Test
    void theModelGoesWithItsMob() {
        final ModelEntity entity = setModel();
        tick(1);

        // The zombie's death removes its model entry, the editor's entity, the passenger and the
        // saved file.
        server.pluginManager.callEvent(new EntityDeathEvent(zombie, new ArrayList<>(), 0));

        assertTrue(MobModels.models.isEmpty() && !ModelEditor.entities.containsValue(entity));
        assertFalse(zombie.getPassengers().get(1).isValid());
        assertFalse(data("models/" + zombie.getUniqueId() + ".dat").exists());
    }

}
