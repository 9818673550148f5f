// Stand-in for the game.
package net.minecraft.world;

public enum InteractionResult {
    PASS, FAIL, SUCCESS;

    public boolean consumesAction() {
        return this == SUCCESS;
    }
}
