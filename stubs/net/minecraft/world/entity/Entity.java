// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.world.phys.*;

public class Entity {
    private static int nextId;

    private final int id = nextId++;
    /**
     * Starts null here, so getX() throws until it is set; Minecraft entities start at the origin.
     */
    public Vec3 position;

    public int getId() {
        return id;
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }
}
