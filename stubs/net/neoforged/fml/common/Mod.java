// Stand-in for FML's @Mod (stubs/).
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
