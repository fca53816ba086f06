// Stand-in for FML's ModContainer (stubs/).
package net.neoforged.fml;

public class ModContainer {
}
