// Stand-in for FML's @EventBusSubscriber (stubs/).
package net.neoforged.fml.common;

public @interface EventBusSubscriber {
    String modid();

    Bus bus();

    enum Bus { GAME }
}
