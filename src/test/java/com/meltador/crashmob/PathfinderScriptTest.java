/*
 * Calls the path-finding script functions on zombies and checks the goal and target selectors of
 * the Minecraft entity, the targets chosen and where the mobs end up after some ticks. Helpers
 * spawn zombies along the x axis, unwrap the Minecraft entity and list goals as priority and class
 * name. Another helper measures the straight-line distance to the player.
 */
package com.meltador.crashmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltador.crashcore.script.Vector;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.ai.goal.PathfinderGoalFloat;
import net.minecraft.world.entity.ai.goal.PathfinderGoalSelector;
import net.minecraft.world.entity.ai.goal.PathfinderGoalWrapped;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftLivingEntity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.junit.jupiter.api.Test;

// The path-finding functions as ScriptFunctions.load registers them, on the stand-in server's AI
class PathfinderScriptTest extends ServerTest {

    Mob mob(final double x) {
        // Spawns a zombie at y 64 and z 0, at the given x.
        return (Mob) spawn(EntityType.ZOMBIE, x);
    }

    EntityInsentient handle(final Mob mob) {
        // Unwraps the Minecraft entity behind the Bukkit one, which holds both selectors.
        return (EntityInsentient) ((CraftLivingEntity) mob).getHandle();
    }

    // The goals by priority, as "priority:type"
    List<String> goals(final PathfinderGoalSelector selector) {
        final List<String> goals = new ArrayList<>();
        // Each goal comes wrapped together with its priority.
        for (final PathfinderGoalWrapped wrapped : selector.getAvailableGoals()) {
            goals.add(wrapped.priority + ":" + wrapped.goal.getClass().getSimpleName());
        }
        return goals;
    }

    double distance(final Mob mob) {
        final Location a = mob.getLocation(), b = player.getLocation();
        // Gives the three-dimensional Euclidean distance from the mob to the player.
        return Math.sqrt(Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2) + Math.pow(a.getZ() - b.getZ(), 2));
    }

    @Test
    void clearPathfindersLeavesFloatAndLookAtPlayer() {
        final Mob mob = mob(3);
        // Adds a leap goal to the goal selector and a float goal to the target selector; clearing
        // must remove both.
        call("pfleap", mob, 1.0, 0.4);
        handle(mob).targetSelector.a(1, new PathfinderGoalFloat(handle(mob)));

        call("clearpathfinders", mob);

        // After clearing, only a float goal at 0 and a look-at-player goal at 2 remain, and the
        // target selector is empty.
        assertEquals(List.of("0:PathfinderGoalFloat", "2:PathfinderGoalLookAtPlayer"), goals(handle(mob).goalSelector));
        assertTrue(handle(mob).targetSelector.getAvailableGoals().isEmpty());
    }

    @Test
    void targetGoalsTargetTheEntityOrOneOfTheTypeNearby() {
        final Mob unique = mob(30), near = mob(5), far = mob(40), unknown = mob(6);
        // The zombie at x 30 is given the player itself and targets it despite the distance. The
        // zombie at x 5 finds a player within 10 blocks, and the one at x 40 finds none. The
        // unknown type "dragon" adds no goal at all.
        call("pfuniquetarget", unique, 1.0, player);
        call("pfnearentities", near, 1.0, "minecraft:player", 10.0);
        call("pfnearentities", far, 1.0, "player", 10.0);
        call("pfnearentities", unknown, 1.0, "dragon", 10.0);

        tick(1);

        assertEquals(player, unique.getTarget());
        assertEquals(player, near.getTarget());
        assertNull(far.getTarget());
        assertTrue(handle(unknown).goalSelector.getAvailableGoals().isEmpty());
    }

    @Test
    void followGoalsWalkToTheTargetBetweenMinAndMax() {
        final Mob follower = mob(10), tooFar = mob(30), pet = mob(30);
        for (final Mob mob : List.of(follower, tooFar, pet)) {
            mob.setTarget(player);
        }
        // The follower at x 10 walks in and stops between 1.5 and 2 blocks away. The one at 30
        // stays put, and the pet follower closes the full distance to 0.
        call("pffollow", follower, 1.0, 1.0, 2.0, 20.0);
        call("pffollow", tooFar, 1.0, 1.0, 2.0, 20.0);
        call("pfpetfollow", pet, 1.0, 1.0, 2.0, 20.0);

        tick(60);

        assertTrue(distance(follower) > 1.5 && distance(follower) < 2);
        assertEquals(30, distance(tooFar));
        assertEquals(0, distance(pet));
    }

    @Test
    void moveToPositionWalksThere() {
        final Mob mob = mob(3);
        // From x 3 the zombie walks to (3, 64, 10) and stands at z 10 after 30 ticks.
        call("pfmovetoposition", mob, 1.0, new Vector(3, 64, 10), 2.0);

        tick(30);

        assertEquals(10, mob.getLocation().getZ(), 1e-6);
    }

    @Test
    void minecraftGoalsAreAddedAtTheirPriority() {
        final Mob mob = mob(3);
        // Each goal is listed at the priority given first, except that -3 is listed as 0.
        call("pfhurtbytarget", mob, -3.0);
        call("pfleap", mob, 2.0, 0.4);
        call("pfmeleeattack", mob, 3.0, 1.2);
        call("pfrandomstroll", mob, 4.0, 1.0, 120.0);

        assertEquals(List.of("0:PathfinderGoalHurtByTarget", "2:PathfinderGoalLeapAtTarget", "3:PathfinderGoalMeleeAttack", "4:PathfinderGoalRandomStroll"), goals(handle(mob).goalSelector));
    }

    @Test
    void avoidOnlyLogsItsWarning() {
        final Mob mob = mob(3);
        final List<String> logged = new ArrayList<>();
        // Collects every message logged to the CrashCore logger.
        Logger.getLogger("CrashCore").addHandler(new Handler() {
            public void publish(final LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });

        // pfavoid only writes its warning and leaves the goal selector empty.
        call("pfavoid", mob, 1.0, "player", 5.0, 1.0, 1.5);

        assertEquals(List.of("DO NOT USE {PF Avoid Entity} NODE"), logged);
        assertTrue(handle(mob).goalSelector.getAvailableGoals().isEmpty());
    }

}
